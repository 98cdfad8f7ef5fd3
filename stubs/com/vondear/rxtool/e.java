/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 * RxImageTool under its shortened name.
 */
package com.vondear.rxtool;

import android.content.res.Resources;

/** Size conversion for the screen. */
public class e {

    /** Converts dp to whole pixels, rounded (dp2px). */
    public static int a(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
