package com.priletec.supermarket.listener;

import com.priletec.supermarket.customview.ObservableScrollView;

/**
 * Receives scroll changes of an ObservableScrollView as new and previous x and y offsets.
 */
public interface ScrollListener {
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
