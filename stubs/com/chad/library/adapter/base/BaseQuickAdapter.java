/*
 * Stand-in for the BaseRecyclerViewAdapterHelper library, written for this app (only the members
 * the app calls).
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.View;

import com.chad.library.a.a.a_2;

import java.util.Collection;
import java.util.List;

/**
 * The adapter under its full name: the shortened adapter, binding rows through
 * {@link #convert(BaseViewHolder, Object)} with a BaseViewHolder.
 *
 * @param <T> the item type
 * @param <K> the view holder type
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends a_2<T, K> {

    /** The context of the RecyclerView, set when the first row is made. */
    protected Context mContext;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setNewData(List<T> newData) {
        a(newData);
    }

    public void addData(Collection<? extends T> newData) {
        a(newData);
    }

    /** Sets the views of one row from its item. */
    protected abstract void convert(K helper, T item);

    @Override
    @SuppressWarnings("unchecked")
    protected final void a(a_2.b_2 helper, T item) {
        convert((K) helper, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        mContext = view.getContext();
        return (K) new BaseViewHolder(view);
    }

    /**
     * The adapter as a BaseQuickAdapter, for the listeners below. An adapter made from the
     * shortened a_2 alone is shown through a BaseQuickAdapter over the same item list, so the
     * listener reads the same items from it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static BaseQuickAdapter asQuickAdapter(final a_2 adapter) {
        if (adapter instanceof BaseQuickAdapter) {
            return (BaseQuickAdapter) adapter;
        }
        return new BaseQuickAdapter(0, adapter.getData()) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
            }
        };
    }

    /** The item click listener, told the adapter as a BaseQuickAdapter. */
    public interface b_2 extends a_2.b_2 {

        void a(BaseQuickAdapter adapter, View view, int position);

        @Override
        default void a(a_2 adapter, View view, int position) {
            a(asQuickAdapter(adapter), view, position);
        }
    }

    /** The item-child click listener, told the adapter as a BaseQuickAdapter. */
    public interface a_3 extends a_2.a_3 {

        void a(BaseQuickAdapter adapter, View view, int position);

        @Override
        default void a(a_2 adapter, View view, int position) {
            a(asQuickAdapter(adapter), view, position);
        }
    }
}
