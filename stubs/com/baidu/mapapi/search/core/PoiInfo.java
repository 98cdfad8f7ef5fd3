// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A place found by a search.
 */
public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
