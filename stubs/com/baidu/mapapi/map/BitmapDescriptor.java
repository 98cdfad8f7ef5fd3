// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * A marker icon: a bitmap or a drawable resource id.
 */
public final class BitmapDescriptor {

    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
