// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Turns screen points into map positions. Nothing is drawn, so every point maps to the centre of
 * the map (0,0 before the map has been moved anywhere).
 */
public final class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        // Baidu's converts each point separately.
        return map.getMapStatus().target;
    }
}
