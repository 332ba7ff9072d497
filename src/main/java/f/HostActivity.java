/*
 * Activity exposing its framework fragment manager for showing dialog fragments.
 */
package f;

import android.app.Activity;
import android.app.FragmentManager;

public class HostActivity extends Activity {
    public FragmentManager getDialogFragmentManager() {
        return getFragmentManager();
    }
}
