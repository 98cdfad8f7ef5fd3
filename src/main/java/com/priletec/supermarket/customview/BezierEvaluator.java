/*
 * Evaluates a quadratic Bezier curve for a property animator: the animator supplies start and end
 * PointF values, and the control point fixed in the constructor bends the path between them.
 */
package com.priletec.supermarket.customview;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {

    /**
     * Reused for every frame, so each call returns this same instance; a caller that keeps a point
     * must copy it.
     */
    PointF resultPoint = new PointF();
    PointF controlPoint;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (PointF)startValue, (PointF)endValue);
    }

    public BezierEvaluator(PointF controlPoint) {
        super();
        this.controlPoint = controlPoint;
    }

    public PointF interpolate(float t, PointF p0, PointF p2) {
        // 二次贝塞尔曲线
        return computeBezier(p0, p2, controlPoint, t);
    }

    private PointF computeBezier(PointF p0, PointF p2, PointF controlPoint, float t) {
        // Example: t=0.5, p0.x=0, controlPoint.x=100, p2.x=200 gives 0.25*0 + 0.5*100 + 0.25*200 =
        // 100.
        resultPoint.x = (1 - t) * (1 - t) * p0.x + 2 * t * (1 - t) * controlPoint.x + t * t * p2.x;
        resultPoint.y = (1 - t) * (1 - t) * p0.y + 2 * t * (1 - t) * controlPoint.y + t * t * p2.y;
        return resultPoint;
    }

}
