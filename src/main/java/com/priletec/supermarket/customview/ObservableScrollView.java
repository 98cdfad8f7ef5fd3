/*
 * Extends ScrollView so a screen can follow the scroll position: each change the view reports is
 * passed on, with the view itself, to the one listener set, if any.
 */
package com.priletec.supermarket.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.priletec.supermarket.listener.ScrollListener;

/**
 * ScrollView that reports each scroll change to its ScrollListener.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollListener scrollViewListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * super runs first so the ScrollView's own handling is done before the listener hears of it;
     * passing this lets one listener tell several views apart.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
