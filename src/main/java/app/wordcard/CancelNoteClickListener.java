/*
 * Dialog button listener that cancels its dialog, so the typed text is not kept.
 */
package app.wordcard;

import android.content.DialogInterface;

public final class CancelNoteClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
