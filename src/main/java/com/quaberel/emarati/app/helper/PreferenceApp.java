package com.quaberel.emarati.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in one SharedPreferences file.
 */
public class PreferenceApp {

    private final SharedPreferences preferences;

    public PreferenceApp(Context context) {
        preferences = context.getSharedPreferences("HelpMePreferences", Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or "" when none is stored.
     */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
