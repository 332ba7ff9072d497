package c7;

import io.realm.v_2;
import io.realm.y;

import java.util.HashSet;

public class WordQueries {
    public static int selectedWordId;

    public static v_2<Word> getBookWords(y realm, String bookId) {
        v_2<Word> bookWords = new v_2<>();
        for (Word word : realm.words) {
            HashSet<String> bookIds = WordReferences.bookIdsByWord.get(word.getId());
            if (bookIds != null && bookIds.contains(bookId))
                bookWords.add(word);
        }
        return bookWords;
    }
}
