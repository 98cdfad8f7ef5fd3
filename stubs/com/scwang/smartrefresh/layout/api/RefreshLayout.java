/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls).
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.i;

/**
 * The refresh layout as the default creators and initializer see it; the same object as the
 * shortened {@link i}.
 */
public interface RefreshLayout extends i {

    /** Sets the primary colours by resource id: background first, then text (setPrimaryColorsId). */
    RefreshLayout c(int... colorIds);
}
