/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls). The load-more listener under its shortened name.
 */
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when a pull-up load-more starts. Callers override either form; the layout calls the
 * RefreshLayout form, which hands over to the shortened one unless overridden.
 */
public interface b_2 {

    default void a(i layout) {
    }

    default void a(RefreshLayout layout) {
        a((i) layout);
    }
}
