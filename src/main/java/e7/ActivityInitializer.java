/*
 * Constructing it copies five values from the default shared preferences into the static
 * DisplaySettings. The defaults are English and every section shown. It must run before a screen
 * reads DisplaySettings, or the settings stay null and false.
 */
package e7;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// Loads the display settings from the activity's preferences
public final class ActivityInitializer {
    public ActivityInitializer(Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        DisplaySettings.language = preferences.getString("language", "en");
        DisplaySettings.showPersianMeaning = preferences.getBoolean("showPersianMeaning", true);
        DisplaySettings.showExample = preferences.getBoolean("showExample", true);
        DisplaySettings.showImage = preferences.getBoolean("showImage", true);
        DisplaySettings.showEnglishMeaning = preferences.getBoolean("showEnglishMeaning", true);
    }
}
