/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when a pull-down refresh starts. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
