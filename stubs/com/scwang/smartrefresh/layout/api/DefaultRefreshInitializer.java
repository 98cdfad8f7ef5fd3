/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Runs once for every layout built, before its header and footer are made. */
public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
