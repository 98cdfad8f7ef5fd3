/*
 * Stand-in for the ImmersionBar (barlibrary) library, written for this app (only the members the
 * app calls). ImmersionBar under its shortened name.
 */
package com.gyf.barlibrary;

import android.app.Activity;

/**
 * The same status bar helper as {@link ImmersionBar}; callers use its static a(activity, view).
 */
public class e extends ImmersionBar {

    protected e(Activity activity) {
        super(activity);
    }
}
