/*
 * Stand-in for the BaseRecyclerViewAdapterHelper library, written for this app (only the members
 * the app calls). The view holder (BaseViewHolder) under its shortened name.
 */
package com.chad.library.a.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's views, found by id once and kept, and offers the setters the adapters' convert
 * methods use. It also gives the holder methods declared by {@link a_2.b_2}, which is what the
 * simple name b_2 means inside subclasses of a_2.
 */
public class b_2 extends RecyclerView.ViewHolder implements a_2.b_2 {

    private final SparseArray<View> views = new SparseArray<>();
    /** The adapter that made this holder; set by it, used for child clicks. */
    a_2 adapter;

    public b_2(View view) {
        super(view);
    }

    /** Finds a view of this row by id (getView). */
    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V d(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /** The holder's position in the layout (getLayoutPosition). */
    @Override
    public int d() {
        return getLayoutPosition();
    }

    /** The holder's position in the adapter (getAdapterPosition). */
    @Override
    public int e() {
        return getAdapterPosition();
    }

    /** Sets the text of a TextView (setText). */
    @Override
    public b_2 a(int viewId, CharSequence value) {
        TextView view = d(viewId);
        view.setText(value);
        return this;
    }

    /** Shows the view, or makes it invisible while keeping its place (setVisible). */
    @Override
    public b_2 b(int viewId, boolean visible) {
        d(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** Sets the image of an ImageView from a resource (setImageResource). */
    public b_2 b(int viewId, int imageResId) {
        ImageView view = d(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** Sets a view's background from a resource (setBackgroundRes). */
    @Override
    public b_2 c(int viewId, int backgroundRes) {
        d(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Checks or unchecks a Checkable view (setChecked); any other view is marked selected or not,
     * so its state drawables follow.
     */
    public b_2 c(int viewId, boolean checked) {
        View view = d(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
        return this;
    }

    /**
     * Makes a child view clickable so a tap on it reaches the adapter's item-child click listener
     * with this row's position (addOnClickListener).
     */
    @Override
    public b_2 c(int viewId) {
        View view = d(viewId);
        if (view != null) {
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapter.onChildClick(b_2.this, v);
                    }
                }
            });
        }
        return this;
    }
}
