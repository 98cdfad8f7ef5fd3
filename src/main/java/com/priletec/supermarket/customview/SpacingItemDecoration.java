package com.priletec.supermarket.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space around the cards of a vertical list: {@code verticalSpacing} above each card and below
 * the last, {@code horizontalSpacing} at both sides (pixels).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpacing;
    private final int horizontalSpacing;

    public SpacingItemDecoration(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // A view without an adapter position (NO_POSITION) never counts as last. With an empty
        // adapter, count - 1 is -1 and nothing matches.
        boolean last = position != RecyclerView.NO_POSITION && position == count - 1;
        // For example, with vertical spacing 10 there are 10 px above the first card, 10 px
        // between cards (on top of the next one) and 10 px below the last.
        outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, last ? verticalSpacing : 0);
    }
}
