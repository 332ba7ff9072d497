// Stand-in for Realm's query over the words (see Realm.java).
package io.realm;

import c7.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Realm's equalTo, which names a field, equalTo here matches its argument against each
 * word.
 */
public class RealmQuery {
    public List<Word> words;

    RealmQuery(List<Word> words) {
        this.words = words;
    }

    // casing 1 ignores case
    public RealmQuery equalTo(String word, int casing) {
        List<Word> kept = new ArrayList<>();
        for (Word w : words)
            if (casing == 1 ? w.getWord().equalsIgnoreCase(word) : w.getWord().equals(word))
                kept.add(w);
        words = kept;
        return this;
    }

    public Word findFirst() {
        return words.isEmpty() ? null : words.get(0);
    }
}
