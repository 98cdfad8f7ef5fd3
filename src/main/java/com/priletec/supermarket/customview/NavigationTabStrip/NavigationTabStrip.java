package com.priletec.supermarket.customview.NavigationTabStrip;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's tab strip: the NavigationTabStrip library's view, with its members also under their
 * full names (setViewPager, setTabIndex, StripType, StripGravity) as the screens call them.
 */
public class NavigationTabStrip extends com.gigamole.navigationtabstrip.NavigationTabStrip {

    /** The strip's shape. */
    public enum StripType {
        LINE, POINT
    }

    /** Where the strip sits. */
    public enum StripGravity {
        BOTTOM, TOP
    }

    private float stripFactor = 2.5f;

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStripType(StripType type) {
        // This maps the app's enum onto the library's. Anything but POINT, null included, becomes
        // LINE.
        setStripType(type == StripType.POINT ? com.gigamole.navigationtabstrip.NavigationTabStrip.StripType.POINT : com.gigamole.navigationtabstrip.NavigationTabStrip.StripType.LINE);
    }

    public void setStripGravity(StripGravity gravity) {
        // Anything but TOP, null included, becomes BOTTOM.
        setStripGravity(gravity == StripGravity.TOP ? com.gigamole.navigationtabstrip.NavigationTabStrip.StripGravity.TOP : com.gigamole.navigationtabstrip.NavigationTabStrip.StripGravity.BOTTOM);
    }

    /** Binds a pager: its page follows the tab and the tab follows its page. */
    public void setViewPager(ViewPager viewPager, int index) {
        super.setViewPager(viewPager, index);
    }

    /** Selects a tab (and turns the bound pager to it). */
    public void setTabIndex(int index, boolean force) {
        super.setTabIndex(index, force);
    }

    /** How fast the strip follows a change of tab (kept; the strip here moves at once). */
    public void setStripFactor(float factor) {
        stripFactor = factor;
    }

    /** The same space (pixels) at both ends of the row of titles. */
    public void setPadding(float padding) {
        // The float is cut to whole pixels, so 2.9 becomes 2. The top and bottom padding stay as
        // they were.
        setPadding((int) padding, getPaddingTop(), (int) padding, getPaddingBottom());
    }
}
