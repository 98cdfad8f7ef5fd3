// Stand-in for the JPush SDK (cn.jpush), written for this app.
// Plain stand-in: only the members the app calls; there is no push service.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Push entry point. The device is never registered, so it has no registration id.
 */
public final class JPushInterface {

    private JPushInterface() {
    }

    /** Always "", as the real SDK answers before registration. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
