/*
 * Runnable tied to one example text view and its HTML source. When run, it hands
 * BaseActivity.speak either the selected span or the whole example with its markup stripped.
 */
package d7;

import android.text.Html;

import com.poursoleiman.mehdi.leitner.Elements.SelectableTextView;
import com.poursoleiman.mehdi.leitner.Pages.BaseActivity;

public final class SpeakRunnable implements Runnable {
    public final SelectableTextView textView;
    public final String formattedText;

    public SpeakRunnable(SelectableTextView textView, String formattedText) {
        this.textView = textView;
        this.formattedText = formattedText;
    }

    // Speaks the selected part of the example, else all of it
    @Override
    public void run() {
        // The two selection ends can come in either order and are -1 when nothing is selected;
        // e.g. selecting from 10 back to 4 gives start 4 and end 10.
        int start = Math.min(textView.getSelectionStart(), textView.getSelectionEnd());
        int end = Math.max(textView.getSelectionStart(), textView.getSelectionEnd());
        if (start >= 0 && start < end)
            BaseActivity.speak(textView.getText().subSequence(start, end).toString());
        else
            BaseActivity.speak(Html.fromHtml(formattedText).toString());
    }
}
