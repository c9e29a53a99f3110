package com.tallavik.android.auth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the account SDK's ConfigurationHelper: the SDK's settings (ids, flags, app info),
 * kept in one SharedPreferences file that AuthCore and UiCore fill.
 */
public class ConfigurationHelper {
    private static ConfigurationHelper instance;
    private final SharedPreferences preferences;

    private ConfigurationHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("mkit_configuration", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigurationHelper getInstance(Context context) {
        if (instance == null) instance = new ConfigurationHelper(context);
        return instance;
    }

    public SharedPreferences getPreferences() { return preferences; }

    public String getString(String key) { return preferences.getString(key, null); }

    public int getInt(String key) { return preferences.getInt(key, 0); }

    public boolean getBoolean(String key) { return preferences.getBoolean(key, false); }

    public long getLong(String key) { return preferences.getLong(key, 0L); }
}
