/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 * RxNetTool under its shortened name.
 */
package com.vondear.rxtool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state. */
public class f {

    /** Whether there is a connected network, as ConnectivityManager tells (isNetworkAvailable). */
    public static boolean a(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
