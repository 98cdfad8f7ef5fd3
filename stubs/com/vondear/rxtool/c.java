/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 * RxDataTool under its shortened name.
 */
package com.vondear.rxtool;

/** String checks. */
public class c {

    /** Whether the string is null, empty or the text "null" (isNullString). */
    public static boolean a(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }
}
