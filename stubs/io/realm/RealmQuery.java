// Stand-in for Realm's query (the Realm database is native and does not run off a device): a query over the words.
package io.realm;

import c7.Word;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery {
    public List<Word> words;

    RealmQuery(List<Word> words) {
        this.words = words;
    }

    // Keeps the words equal to the given one; casing 1 ignores case
    public RealmQuery e(String word, int casing) {
        List<Word> kept = new ArrayList<>();
        for (Word w : words)
            if (casing == 1 ? w.getWord().equalsIgnoreCase(word) : w.getWord().equals(word))
                kept.add(w);
        words = kept;
        return this;
    }

    public Word g() {
        return words.isEmpty() ? null : words.get(0);
    }
}
