/*
 * Reads and writes single values in a named private SharedPreferences file, where KEY names the
 * file and prefKey names the entry. Every write opens a new editor and calls commit, which writes
 * synchronously, so these calls block the calling thread until the value is stored. Reads return
 * fixed defaults for a missing entry: false, 0, 0f, or null for strings and string sets.
 */
package com.tallavik.android.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import org.json.JSONObject;

public class SharedPrefHelper {

    public SharedPrefHelper() {
    }

    public static void saveData(String KEY, Context context, String prefKey, String prefVal) {
        // getSharedPreferences returns the same instance for a given name within a process, so
        // fetching it on every call does not reload the file.
        SharedPreferences.Editor sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, prefVal);
        sp.commit();
    }

    public static void saveData(String KEY, Context context, String prefKey, JSONObject prefVal) {
        // A null JSONObject leaves any stored value untouched rather than removing it. Otherwise
        // the object is stored as its JSON text and can be read back with getStringData.
        if (prefVal == null) return;

        SharedPreferences.Editor sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, prefVal.toString());
        sp.commit();
    }

    public static void saveData(String KEY, Context context, String prefKey, boolean prefVal) {
        SharedPreferences.Editor sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        sp.putBoolean(prefKey, prefVal);
        sp.commit();
    }

    public static void saveData(String KEY, Context context, String prefKey, float prefVal) {
        SharedPreferences.Editor sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        sp.putFloat(prefKey, prefVal);
        sp.commit();
    }

    public static void saveData(String KEY, Context context, String prefKey, int prefVal) {
        SharedPreferences.Editor sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        sp.putInt(prefKey, prefVal);
        sp.commit();
    }

    public static void saveData(String KEY, Context context, String prefKey, long prefVal) {
        SharedPreferences.Editor sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        sp.putLong(prefKey, prefVal);
        sp.commit();
    }

    public static void saveData(String KEY, Context context, String prefKey, Set<String> prefVal) {
        SharedPreferences.Editor sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        // A null or empty set removes the entry, so getStringSetData later returns null rather
        // than an empty set.
        if (prefVal == null || prefVal.size() <= 0)
            sp.remove(prefKey);
        else
            sp.putStringSet(prefKey, prefVal);
        sp.commit();
    }

    /// Remove data
    public static void deleteData(String KEY, Context context, String prefKey) {
        SharedPreferences.Editor sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        sp.remove(prefKey);
        sp.commit();
    }

    /// Get data
    public static boolean getBooleanData(String KEY, Context context, String prefKey) {
        SharedPreferences sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        // A missing entry and a stored false both return false, so callers cannot tell the two
        // apart; the numeric getters behave the same way with 0.
        return sp.getBoolean(prefKey, false);
    }

    public static float getFloatData(String KEY, Context context, String prefKey) {
        SharedPreferences sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getFloat(prefKey, 0f);
    }

    /**
     * The getter must match the type the value was saved with; reading an entry stored as another
     * type throws ClassCastException.
     */
    public static int getIntData(String KEY, Context context, String prefKey) {
        SharedPreferences sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getInt(prefKey, 0);
    }

    public static long getLongData(String KEY, Context context, String prefKey) {
        SharedPreferences sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getLong(prefKey, 0);
    }

    public static String getStringData(String KEY, Context context, String prefKey) {
        SharedPreferences sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getString(prefKey, null);
    }

    public static Set<String> getStringSetData(String KEY, Context context, String prefKey) {
        SharedPreferences sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getStringSet(prefKey, null);
    }
}
