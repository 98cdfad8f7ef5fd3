/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Builds the footer of every layout that has none of its own. */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
