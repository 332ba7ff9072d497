// Stand-in for the Realm database (native, it does not run off a device): the words, kept in one file in the app's files folder.
package io.realm;

import android.content.Context;

import c7.Word;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Realm {
    private static File file;
    private static Realm instance;
    public ArrayList<Word> words = new ArrayList<>();

    // The next getDefaultInstance() reads this app's file
    public static void init(Context context) {
        file = new File(context.getFilesDir(), "words.realm");
        instance = null;
    }

    public static Realm getDefaultInstance() {
        if (instance == null) {
            instance = new Realm();
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    instance.words = (ArrayList<Word>) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return instance;
    }

    public void beginTransaction() {
    }

    // Writes the words to the file
    public void commitTransaction() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(words);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // The one instance stays open
    public void close() {
    }

    public RealmQuery where() {
        return new RealmQuery(words);
    }
}
