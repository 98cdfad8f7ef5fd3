/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 */
package com.vondear.rxtool;

/** String checks. */
public class RxDataTool {

    /** Whether the string is null, empty or the text "null". */
    public static boolean isNullString(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }
}
