// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.mapapi.map;

/**
 * Describes an overlay before {@link BaiduMap#addOverlay} puts it on the map.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
