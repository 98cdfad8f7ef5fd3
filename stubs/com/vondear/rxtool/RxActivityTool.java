/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 */
package com.vondear.rxtool;

import android.app.Activity;

/**
 * The activity stack under its full name; the same stack as the shortened {@link a_2}.
 */
public class RxActivityTool extends a_2 {

    /** Adds an activity to the stack that {@link a_2#b()} finishes. */
    public static void addActivity(Activity activity) {
        if (!STACK.contains(activity)) {
            STACK.add(activity);
        }
    }
}
