/*
 * Stand-in for the BaseRecyclerViewAdapterHelper library, written for this app (only the members
 * the app calls).
 */
package com.chad.library.adapter.base;

import android.view.View;

/**
 * The view holder under its full name: the shortened holder's setters plus the full names
 * setText and getView.
 */
public class BaseViewHolder extends com.chad.library.a.a.b_2 {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        a(viewId, value);
        return this;
    }

    public <V extends View> V getView(int viewId) {
        return d(viewId);
    }
}
