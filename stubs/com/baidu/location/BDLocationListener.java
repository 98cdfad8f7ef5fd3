// Stand-in for the Baidu location SDK (com.baidu.location), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.location;

/**
 * Receives the fixes a {@link LocationClient} reports.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
