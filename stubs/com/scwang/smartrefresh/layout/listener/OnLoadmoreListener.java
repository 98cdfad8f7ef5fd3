/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls). The load-more listener.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when a pull-up load-more starts. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
