/*
 * Shows the given layout while the switch is checked and removes it from layout (GONE) while it is
 * unchecked.
 */
package app.wordcard;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public final class ReferencesToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final LinearLayout layout;

    public ReferencesToggleListener(final LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked)
            layout.setVisibility(View.VISIBLE);
        else
            layout.setVisibility(View.GONE);
    }
}
