/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls). The classic header.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** Header with a spinner and "pull down to refresh" / "refreshing" text. */
public class ClassicsHeader extends InternalClassics implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context, "下拉可以刷新", "正在刷新...");
    }
}
