/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 */
package com.vondear.rxtool;

import android.content.res.Resources;

/** Size conversion for the screen. */
public class RxImageTool {

    /** Converts dp to whole pixels, rounded. */
    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
