package com.priletec.supermarket.utils;

import android.text.TextUtils;

/**
 * Small checks for the push messages the main screen receives.
 */
public class ExampleUtil {

    /** Whether the text is null, empty or only blanks. */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }
}
