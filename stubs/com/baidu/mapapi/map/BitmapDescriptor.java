// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.mapapi.map;

/**
 * A marker icon. Nothing is drawn, so it keeps no bitmap or resource.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
