package com.priletec.supermarket.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.MapView;

/**
 * {@link BaiduMapHelper} for maps inside scrolling screens: dragging the map surface keeps the
 * scrolling parent from taking over the gesture.
 */
public class BaiduMapHelperForScrollView extends BaiduMapHelper {

    private static BaiduMapHelperForScrollView instance;

    private BaiduMapHelperForScrollView() {
    }

    public static synchronized BaiduMapHelperForScrollView getInstance() {
        if (instance == null) {
            instance = new BaiduMapHelperForScrollView();
        }
        return instance;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public BaiduMapHelper init(final MapView mapView) {
        super.init(mapView);
        if (mapView != null && mapView.getChildCount() > 0) {
            mapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean up = event.getActionMasked() == MotionEvent.ACTION_UP
                            || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                    mapView.getParent().requestDisallowInterceptTouchEvent(!up);
                    return false;
                }
            });
        }
        return this;
    }
}
