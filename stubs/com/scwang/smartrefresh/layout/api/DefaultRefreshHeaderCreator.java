/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Builds the header of every layout that has none of its own. */
public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
