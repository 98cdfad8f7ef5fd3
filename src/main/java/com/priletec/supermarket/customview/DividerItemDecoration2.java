package com.priletec.supermarket.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priletec.supermarket.utils.Tool;

/**
 * A thin grey line (1 dp, inset 15 dp at the start) between the rows of a record list, or
 * between the columns of a horizontal one.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    /** Rows one under another: a line under each row but the last. */
    public static final int VERTICAL_LIST = 0;
    /** Items side by side: a line after each item but the last. */
    public static final int HORIZONTAL_LIST = 1;

    private final int orientation;
    private final int size;
    private final int inset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration2(Context context, int orientation) {
        this.orientation = orientation;
        // The line is at least 1 px, so it does not vanish where 0.5 dp comes out as 0.
        size = Math.max(1, Tool.dip2px(context, 0.5f));
        inset = Tool.dip2px(context, 15);
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets no space, so the list ends flush.
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == VERTICAL_LIST) {
                // Adding the translation keeps the line under its row while that row is moved,
                // added or removed with animation.
                int top = child.getBottom() + (int) child.getTranslationY();
                canvas.drawRect(parent.getPaddingLeft() + inset, top,
                        parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + (int) child.getTranslationX();
                canvas.drawRect(left, parent.getPaddingTop() + inset, left + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    private static boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // A view with no adapter position (NO_POSITION) counts as last and gets neither space nor
        // line. With an empty adapter, count - 1 is -1 and every view counts as last.
        return position == RecyclerView.NO_POSITION || position >= count - 1;
    }
}
