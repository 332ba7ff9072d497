/*
 * Dialog fragment that builds its own plain dialog: untitled, full width, pinned to the bottom and
 * holding one padded text view. It scans the realm's words for WordQueries.selectedWordId, so that
 * id must be set before the sheet is shown.
 */
package d7;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import c7.Word;
import c7.WordQueries;

import io.realm.Realm;

// Shows the word WordQueries.selectedWordId at the bottom of the screen
public class CartBottomSheet extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setPadding(48, 48, 48, 48);
        // With no matching id the text stays empty; if several words share the id, the last match
        // wins.
        for (Word word : Realm.getDefaultInstance().words)
            if (word.getId() == WordQueries.selectedWordId)
                text.setText(word.getWord() + "\n" + word.getPhonetic() + "\n" + word.getMeaning());
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(text);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
