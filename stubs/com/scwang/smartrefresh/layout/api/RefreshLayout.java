/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls).
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as the default creators, the initializer and the listeners see it.
 */
public interface RefreshLayout {

    /** Sets the primary colours by resource id: background first, then text. */
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
