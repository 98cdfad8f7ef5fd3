/*
 * ImageView that moves itself to the x and y of a PointF passed to either position setter, so a
 * property animator can animate it along a path of points.
 */
package com.priletec.supermarket.customview;

import android.content.Context;
import android.graphics.PointF;
import android.widget.ImageView;

public class FlyingImageView extends ImageView {
    private PointF point;

    public FlyingImageView(Context context) {
        super(context);
    }

    public void setMPointF(PointF point) {
        setX(point.x);
        setY(point.y);
    }

    public PointF getmPointF() {
        return point;
    }

    public void setmPointF(PointF point ) {
        setX(point.x);
        setY(point.y);
    }

}
