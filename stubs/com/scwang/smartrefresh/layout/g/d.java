/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls). The refresh listener under its shortened name.
 */
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when a pull-down refresh starts. Callers override either form; the layout calls the
 * RefreshLayout form, which hands over to the shortened one unless overridden.
 */
public interface d {

    default void a_(i layout) {
    }

    default void a_(RefreshLayout layout) {
        a_((i) layout);
    }
}
