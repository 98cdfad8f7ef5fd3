/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 * RxSPTool under its shortened name.
 */
package com.vondear.rxtool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads the app's settings in one SharedPreferences file. Strings read as "" when
 * absent, booleans as false.
 */
public class i {

    static final String FILE = "JSON_CACHE";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Reads a string (getContent). */
    public static String a(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** Stores a string (putContent). */
    public static void b(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Stores a string; the same store as {@link #b(Context, String, String)}. */
    public static void a(Context context, String key, String value) {
        b(context, key, value);
    }

    /** Reads a boolean (getBoolean). */
    public static boolean b(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** Stores a boolean (putBoolean). */
    public static void a(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
