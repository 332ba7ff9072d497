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

public class y {
    private static File file;
    private static y instance;
    public ArrayList<Word> words = new ArrayList<>();

    // Opens this app's database: the next i() reads its file
    public static void init(Context context) {
        file = new File(context.getFilesDir(), "words.realm");
        instance = null;
    }

    public static y i() {
        if (instance == null) {
            instance = new y();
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

    // Begins a transaction
    public void a() {
    }

    // Commits the transaction: writes the words to the file
    public void d() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(words);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // The one instance stays open
    public void close() {
    }

    public RealmQuery l() {
        return new RealmQuery(words);
    }
}
