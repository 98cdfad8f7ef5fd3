// Stand-in for the app-update library (com.vector.update_app), written for this app.
// Plain stand-in: only the members the app calls; it checks the version but never downloads.
package com.vector.update_app.b;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Update utilities.
 */
public final class a_2 {

    private a_2() {
    }

    /** The app's version name, or "" when it cannot be read. */
    public static String a(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
