/*
 * Reads and writes boolean flags in the private preferences file named after the package. Each
 * getInstance call builds a new wrapper, but all of them share that one file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private SharedPreferences preferences;

    private PrefsHelper(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
