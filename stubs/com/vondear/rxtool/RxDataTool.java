/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 */
package com.vondear.rxtool;

/** The string checks under their full names; the same as the shortened {@link c}. */
public class RxDataTool extends c {

    public static boolean isNullString(String str) {
        return a(str);
    }
}
