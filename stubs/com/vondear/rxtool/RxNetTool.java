/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 */
package com.vondear.rxtool;

import android.content.Context;

/** Network state under its full name; the same check as the shortened {@link f}. */
public class RxNetTool extends f {

    public static boolean isNetworkAvailable(Context context) {
        return a(context);
    }
}
