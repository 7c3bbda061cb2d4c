/*
 * Process-wide wrapper around the SharedPreferences file named after the package plus
 * "_preferences", created lazily from the application context. The from and getTinyDB methods are
 * aliases of getInstance, and the put methods write through apply.
 */
package app.extensions;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    public final SharedPreferences preferences;

    public static PreferenceStore instance;


    public PreferenceStore(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.preferences = sharedPref;
    }

    /**
     * Synchronized so two concurrent first calls cannot create two instances.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the singleton does not hold on to an Activity.
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    public static PreferenceStore from(Context context) {
        return getInstance(context);
    }

    public static PreferenceStore getTinyDB(Context context) {
        return getInstance(context);
    }

    public final SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public final int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public final String getString(String key) {
        // A missing key reads as an empty string, not null.
        return preferences.getString(key, "");
    }

    public final void putBoolean(String key, boolean value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public final void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public final void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
