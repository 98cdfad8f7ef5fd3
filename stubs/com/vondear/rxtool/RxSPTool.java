/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 */
package com.vondear.rxtool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads the app's settings in one SharedPreferences file. Strings read as "" when
 * absent, booleans as false.
 */
public class RxSPTool {

    static final String FILE = "JSON_CACHE";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Reads a string. */
    public static String getContent(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** Stores a string. */
    public static void putContent(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Reads a string; the same store as {@link #getContent(Context, String)}. */
    public static String getString(Context context, String key) {
        return getContent(context, key);
    }

    /** Stores a string; the same store as {@link #putContent(Context, String, String)}. */
    public static void putString(Context context, String key, String value) {
        putContent(context, key, value);
    }

    /** Reads a boolean. */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** Stores a boolean. */
    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
