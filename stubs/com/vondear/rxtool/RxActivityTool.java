/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 */
package com.vondear.rxtool;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a stack of the activities added to it, so that all of them can be finished at once.
 */
public class RxActivityTool {

    static final List<Activity> STACK = new ArrayList<>();

    /** Adds an activity to the stack that {@link #finishAllActivity()} finishes. */
    public static void addActivity(Activity activity) {
        if (!STACK.contains(activity)) {
            STACK.add(activity);
        }
    }

    /** Finishes an activity and drops it from the stack. */
    public static void finishActivity(Activity activity) {
        STACK.remove(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every activity in the stack and empties it. */
    public static void finishAllActivity() {
        List<Activity> all = new ArrayList<>(STACK);
        STACK.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
