/*
 * Wraps the private SharedPreferences file "preferences" and reads string values from it.
 */
package com.solrora.wastickerapp.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, such as "LOGGED" and "ID_USER".
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored string, or "" when the key is unset.
     */
    public String get(String key) {
        // Callers never get null here, and a key that holds a non-string value makes getString
        // throw ClassCastException.
        return preferences.getString(key, "");
    }
}
