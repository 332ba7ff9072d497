/*
 * Application start-up. It reads the server address, initializes the realm and loads the bundled
 * words.json asset, filling the static book list and the word-to-books index. On first run it then
 * copies the words into the realm. These statics must be filled before any screen queries books or
 * words, and Application.onCreate runs before any activity.
 */
package com.poursoleiman.mehdi.leitner;

import android.app.Application;

import com.mehdi.poursoleiman.leitner.TopNotchSecond.R;

import c7.LeitnerBook;
import c7.Word;
import c7.WordReferences;

import io.realm.Realm;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class G extends Application {
    public static String serverUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        serverUrl = getString(R.string.server_url);
        // Must come before getDefaultInstance below.
        Realm.init(this);
        try (InputStream in = getAssets().open("words.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray books = data.getJSONArray("books");
            // onCreate may run again (the note test calls it), and clearing first keeps books and
            // references from being listed twice.
            LeitnerBook.books.clear();
            WordReferences.bookIdsByWord.clear();
            for (int i = 0; i < books.length(); i++) {
                JSONObject json = books.getJSONObject(i);
                LeitnerBook book = new LeitnerBook(json.getString("id"), json.getString("name"), json.getString("imageName"));
                LeitnerBook.books.add(book);
                JSONArray wordIds = json.getJSONArray("words");
                for (int j = 0; j < wordIds.length(); j++)
                    WordReferences.bookIdsByWord.computeIfAbsent(wordIds.getInt(j), id -> new HashSet<>()).add(book.id);
            }
            // Words go in only once, so that the notes saved on them stay
            Realm realm = Realm.getDefaultInstance();
            if (realm.words.isEmpty()) {
                realm.beginTransaction();
                JSONArray words = data.getJSONArray("words");
                for (int i = 0; i < words.length(); i++)
                    realm.words.add(new Word(words.getJSONObject(i)));
                realm.commitTransaction();
            }
        } catch (Exception e) {
            // Any failure reading or parsing the asset stops the app from starting instead of
            // letting it run with empty lists.
            throw new RuntimeException(e);
        }
    }

    /**
     * Turns HTML non-breaking spaces into plain spaces, drops line breaks and trims, e.g. "
     * a&nbsp;b\n" becomes "a b".
     */
    public static String cleanText(String text) {
        return text.replace("&nbsp;", " ").replace('\u00a0', ' ').replace("\n", "").replace("\r", "").trim();
    }
}
