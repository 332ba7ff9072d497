/*
 * Confirm-button listener of the note dialog. It stores the typed note on the word inside a realm
 * transaction, updates the card's note line, then posts the note to the adapter's save-notes
 * address in the background. The local save and the display happen first, so a failed upload only
 * logs a warning and the note stays on the word.
 */
package app.wordcard;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import c7.Word;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class SaveNoteClickListener implements DialogInterface.OnClickListener {
    public final CardPagerAdapter adapter;
    public final EditText noteText;
    public final Word word;
    public final TextView userNoteText;

    public SaveNoteClickListener(CardPagerAdapter adapter, EditText noteText, Word word, TextView userNoteText) {
        this.adapter = adapter;
        this.noteText = noteText;
        this.word = word;
        this.userNoteText = userNoteText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String note = noteText.getText().toString();
        adapter.realm.beginTransaction();
        word.setUserNote(note);
        adapter.realm.commitTransaction();
        userNoteText.setText(note);
        // An empty note hides the note line instead of leaving a blank gap.
        userNoteText.setVisibility(note.equals("") ? View.GONE : View.VISIBLE);
        // Network access runs on its own thread because Android rejects it on the main thread.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(adapter.saveNotesUrl).openConnection();
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    // The body is form-encoded, e.g. word 1 with the note "big and busy" becomes
                    // wordId=1&note=big+and+busy.
                    out.write(("wordId=" + word.getId() + "&note=" + URLEncoder.encode(note, "UTF-8")).getBytes(StandardCharsets.UTF_8));
                }
                // Asking for the response code makes the connection finish sending the request and
                // wait for the server's answer.
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                Log.w("SaveNoteClickListener", "The note was not sent", e);
            }
        }).start();
    }
}
