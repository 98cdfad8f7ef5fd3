/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 * RxPermissionsTool under its shortened name.
 */
package com.vondear.rxtool;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: collect the permissions wanted, then ask the user for those not granted.
 */
public class g {

    /** Starts a request for an activity (with). */
    public static Builder a(Activity activity) {
        return new Builder(activity);
    }

    /** The permissions of one request. */
    public static class Builder {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Adds a permission to ask for (addPermission). */
        public Builder a(String permission) {
            permissions.add(permission);
            return this;
        }

        /** Asks the user for the permissions not yet granted (initPermission). */
        public List<String> a() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
            }
            return missing;
        }
    }
}
