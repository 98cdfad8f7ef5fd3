/*
 * Stand-in for the TwinklingRefreshLayout library, written for this app (only the members the
 * app calls).
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame around scrolling content. The app only uses it in pure scroll mode, where it neither
 * refreshes nor loads more and just holds the content, so this stand-in has no refresh of its own.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns pure scroll mode on: no refresh and no load-more. */
    public void setPureScrollModeOn() {
        // Unlike the library, this gives no elastic bounce.
        setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
    }
}
