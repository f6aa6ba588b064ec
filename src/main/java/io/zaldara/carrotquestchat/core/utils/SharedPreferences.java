/*
 * Wraps one private preferences file in static typed getters and savers; every call looks the file
 * up again through the Context it is given, and every save uses apply, so later reads see the new
 * value at once while the disk write happens in the background.
 */
package io.zaldara.carrotquestchat.core.utils;

import android.content.Context;

import java.util.Set;

/**
 * Static access to the app's single preferences file. Missing values read as "", 0 or false.
 */
public class SharedPreferences {
    private static final String PREFS_NAME = "carrot_prefs";

    private static android.content.SharedPreferences prefs(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Reading a key that was saved with another type, such as one written by saveInt, throws
        // ClassCastException instead of returning the default.
        return prefs(context).getString(key, "");
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // Delegates with false, so an absent key and a stored false read the same.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void saveStringSet(Context context, String key, Set<String> value) {
        prefs(context).edit().putStringSet(key, value).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static Set<String> getStringSet(Context context, String key) {
        return prefs(context).getStringSet(key, null);
    }
}
