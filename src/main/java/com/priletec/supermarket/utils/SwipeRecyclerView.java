package com.priletec.supermarket.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.priletec.supermarket.R;

/**
 * A list whose rows slide left to show their right-hand menu, the row's view with id
 * {@code tv_item_delete} (e.g. "删除"). A tap on that menu while it is on screen goes to the
 * {@link OnRightClickListener} with the row's position, not to the menu view itself. Sliding
 * another row, or tapping elsewhere, closes an open row.
 */
public class SwipeRecyclerView extends RecyclerView {

    /** Told a tap on a row's menu; returns whether it was handled. */
    public interface OnRightClickListener {
        boolean onRightClick(int position, String id);
    }

    private OnRightClickListener rightClickListener;
    private final int touchSlop;
    private View touchedItem;
    private View openItem;
    private float downX, downY, lastX;
    private boolean swiping;
    private boolean swallowGesture;

    public SwipeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Finger movement within this many pixels still counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // a recycled row comes back closed
                view.scrollTo(0, 0);
                // The open row is forgotten, so the next touch does not try to close a row that is
                // gone.
                if (view == openItem) {
                    openItem = null;
                }
            }
        });
    }

    public void setRightClickListener(OnRightClickListener listener) {
        rightClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastX follows each move, so every move scrolls the row by the finger's step
                // since the last event.
                downX = lastX = x;
                downY = y;
                swiping = false;
                swallowGesture = false;
                // This is null when the touch lands on no row; menuWidth(null) is 0, so no swipe
                // starts then.
                touchedItem = findChildViewUnder(x, y);
                if (openItem != null && touchedItem != openItem) {
                    // a touch outside the open row only closes it
                    openItem.scrollTo(0, 0);
                    openItem = null;
                    // Returning true without super means the children never get this down. The
                    // rest of the gesture is then dropped as well, so nothing is clicked.
                    swallowGesture = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallowGesture) {
                    return true;
                }
                // A swipe starts only on a row with a menu. The drag must pass the slop and be
                // more horizontal than vertical; vertical drags stay list scrolling.
                if (!swiping && menuWidth(touchedItem) > 0
                        && Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    swiping = true;
                    // The children already got the down, so they are cancelled to stop a click or
                    // pressed state on the row.
                    cancelChildren(ev);
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // This keeps the parent, for example a pager, from taking over the
                        // horizontal drag.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (swiping) {
                    // Moving left raises scrollX. At scrollX 40 with lastX 300 and x 280 the
                    // scroll is 60, then it is clamped to 0..menu width.
                    int scroll = (int) (touchedItem.getScrollX() + lastX - x);
                    touchedItem.scrollTo(Math.max(0, Math.min(scroll, menuWidth(touchedItem))), 0);
                    lastX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swallowGesture) {
                    swallowGesture = false;
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    int width = menuWidth(touchedItem);
                    // Past half the menu the row snaps open, else it closes. With a 160 px menu
                    // the row opens above scrollX 80.
                    if (touchedItem.getScrollX() > width / 2) {
                        touchedItem.scrollTo(width, 0);
                        openItem = touchedItem;
                    } else {
                        touchedItem.scrollTo(0, 0);
                        openItem = null;
                    }
                    return true;
                }
                // Only a tap that stays within the slop, on the part of the menu now drawn, counts
                // as a menu tap.
                if (touchedItem != null && Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop
                        && onMenu(touchedItem, x, y)) {
                    // Cancelled first, so the row's own click listener does not fire for the menu
                    // tap.
                    cancelChildren(ev);
                    View item = touchedItem;
                    // The position is read before the row closes. It is NO_POSITION while the
                    // adapter is changing, and then the listener is skipped.
                    int position = getChildAdapterPosition(item);
                    item.scrollTo(0, 0);
                    openItem = null;
                    if (rightClickListener != null && position != NO_POSITION) {
                        // The id passed is always "".
                        rightClickListener.onRightClick(position, "");
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A swipe cut short by the parent ends with the row closed.
                if (swiping && touchedItem != null) {
                    touchedItem.scrollTo(0, 0);
                }
                swiping = false;
                swallowGesture = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Ends the gesture for the children (and the list's own scrolling). */
    private void cancelChildren(MotionEvent ev) {
        // A copy, so the original event goes on unchanged; the copy is recycled after use.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /** The width of the row's menu; 0 when the row has none. */
    private static int menuWidth(View item) {
        View menu = item == null ? null : item.findViewById(R.id.tv_item_delete);
        // A hidden menu, or one not yet laid out (width 0), turns swiping off for that row.
        return menu == null || menu.getVisibility() != VISIBLE ? 0 : menu.getWidth();
    }

    /** Whether the point (list coordinates) is on the row's menu where it is drawn now. */
    private boolean onMenu(View item, float x, float y) {
        View menu = item.findViewById(R.id.tv_item_delete);
        if (menu == null || menu.getVisibility() != VISIBLE || menu.getWidth() == 0) {
            return false;
        }
        float left = menu.getLeft();
        float top = menu.getTop();
        // Offsets from the menu up to the row are added. The menu must sit inside the row, not be
        // the row itself, or the walk never reaches item.
        for (View parent = (View) menu.getParent(); parent != item; parent = (View) parent.getParent()) {
            left += parent.getLeft() - parent.getScrollX();
            top += parent.getTop() - parent.getScrollY();
        }
        // Row scroll moves the menu into view. With a row 1080 wide, the menu at left 1080 and
        // scrollX 160, left becomes 920.
        left += item.getLeft() - item.getScrollX();
        // Translations are added so rows moved by item animations are hit where they are drawn.
        top += item.getTop() + item.getTranslationY();
        left += item.getTranslationX();
        float right = left + menu.getWidth();
        // only the part of the menu inside the row is on screen
        return x >= Math.max(left, item.getLeft()) && x < Math.min(right, item.getRight())
                && y >= top && y < top + menu.getHeight();
    }
}
