/*
 * A text view the user can always select text in, which SpeakRunnable relies on to read only the
 * selection.
 */
package com.poursoleiman.mehdi.leitner.Elements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SelectableTextView extends TextView {
    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(true);
    }
}
