/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls).
 */
package com.scwang.smartrefresh.layout.api;

/** The view shown below the content while pulling up and loading more. */
public interface RefreshFooter extends RefreshInternal {

    /** Shows whether there is no more data to load. */
    void setNoMoreData(boolean noMoreData);
}
