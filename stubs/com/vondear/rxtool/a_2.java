/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 * RxActivityTool under its shortened name.
 */
package com.vondear.rxtool;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a stack of the activities added to it, so that all of them can be finished at once.
 */
public class a_2 {

    static final List<Activity> STACK = new ArrayList<>();

    /** Finishes an activity and drops it from the stack (finishActivity). */
    public static void a(Activity activity) {
        STACK.remove(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every activity in the stack and empties it (finishAllActivity). */
    public static void b() {
        List<Activity> all = new ArrayList<>(STACK);
        STACK.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
