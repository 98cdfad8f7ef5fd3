/*
 * A view holder for list-style views. It inflates its layout once, stores itself in the item
 * view's tag and caches child views by id in a SparseArray. get either reuses the holder found on
 * a convertView's tag or builds a new one. findView fills the cache on first use, and the two
 * setters build on it and return this, so calls can be chained.
 */
package com.priletec.supermarket.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder {
    private View itemView;
    private int position;
    private SparseArray<View> views;

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag lets get recover this holder later from a recycled convertView.
        itemView.setTag(this);
    }


    /**
     * 判断缓存是否存在以及是否需要更新
     *
     * @param convertView 缓存
     * @param parent      父布局
     * @param layoutId    布局id
     * @param position    位置
     * @param update      更新
     */
    public static BaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position, boolean update) {
        BaseViewHolder viewHolder = null;
        //判断缓存是否存在以及是否需要更新
        if (convertView == null || update) {
            viewHolder = new BaseViewHolder(context, parent, layoutId, position);
        } else {

            try {
                viewHolder = (BaseViewHolder) convertView.getTag();
                // The reused holder was built for another position, so its position is refreshed.
                viewHolder.position = position;
            } catch (Exception e) {
                // A tag that is not a BaseViewHolder fails the cast. A null tag fails on the
                // position assignment. Both cases fall back to a new holder.
                e.printStackTrace();
                viewHolder = new BaseViewHolder(context, parent, layoutId, position);
            }
        }

        return viewHolder;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A view is made visible only on its first lookup. Later lookups return the cached
            // view and leave its visibility as it is.
            view.setVisibility(View.VISIBLE);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real view class, or the failure
        // shows up at the caller's assignment.
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public BaseViewHolder setText2(int viewId, String str) {
        TextView view = findView(viewId);
        view.setText(str);
        return this;
    }

    public BaseViewHolder setImageResource2(int viewId, int iconId) {
        ImageView view = findView(viewId);
        view.setImageResource(iconId);
        return this;
    }
}
