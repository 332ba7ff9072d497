/*
 * Filters the realm's words down to one book by looking each word's id up in WordReferences,
 * leaving out words that have no entry. selectedWordId holds the word that the bottom sheet shows.
 */
package c7;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashSet;

public class WordQueries {
    public static int selectedWordId;

    public static RealmResults<Word> getBookWords(Realm realm, String bookId) {
        RealmResults<Word> bookWords = new RealmResults<>();
        for (Word word : realm.words) {
            HashSet<String> bookIds = WordReferences.bookIdsByWord.get(word.getId());
            if (bookIds != null && bookIds.contains(bookId))
                bookWords.add(word);
        }
        return bookWords;
    }
}
