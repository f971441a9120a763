/*
 * Returns the package's default SharedPreferences from PreferenceManager; get and prefs are other
 * names for getPreferences, so every caller reads and writes the same settings.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The app's settings: the default SharedPreferences of the package. */
public final class SharedPrefs {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences get(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences prefs(Context context) {
        return getPreferences(context);
    }
}
