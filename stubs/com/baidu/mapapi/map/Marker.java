// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.mapapi.map;

/**
 * A marker kept in the map's memory. Nothing is drawn, so it keeps no position or icon.
 */
public final class Marker extends Overlay {

    Marker() {
    }
}
