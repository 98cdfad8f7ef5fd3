/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls). The classic footer.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** Footer with a spinner and "pull up to load more" / "loading" / "no more data" text. */
public class ClassicsFooter extends InternalClassics implements RefreshFooter {

    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        super(context, "上拉加载更多", "正在加载...");
    }

    /** Sets the size of the footer's spinner in dp. */
    public ClassicsFooter setDrawableSize(float sizeDp) {
        setSpinnerSize(sizeDp);
        return this;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            progress.setVisibility(GONE);
            text.setText("没有更多数据了");
        } else {
            onRunning(false);
        }
    }

    @Override
    public void onRunning(boolean running) {
        if (!noMoreData || running) {
            super.onRunning(running);
        }
    }
}
