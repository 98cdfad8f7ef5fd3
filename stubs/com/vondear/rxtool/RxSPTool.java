/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 */
package com.vondear.rxtool;

import android.content.Context;

/**
 * The settings store under its full name; the same file as the shortened {@link i}.
 */
public class RxSPTool extends i {

    public static String getString(Context context, String key) {
        return a(context, key);
    }

    public static void putString(Context context, String key, String value) {
        b(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return b(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        a(context, key, value);
    }
}
