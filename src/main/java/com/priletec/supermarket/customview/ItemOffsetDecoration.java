/*
 * Gives every RecyclerView item a one-pixel offset on its left and top, leaving a thin gap on
 * those sides.
 */
package com.priletec.supermarket.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(1, 1, 0, 0);
    }
}
