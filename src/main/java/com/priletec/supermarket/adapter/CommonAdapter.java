package com.priletec.supermarket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priletec.supermarket.adapter.base.BaseViewHolder;
import com.priletec.supermarket.utils.Tool;

import java.util.List;

/**
 * A ListView adapter over one row layout: each row's views are set in {@link #convert}. An empty
 * list shows a single "暂无数据" row unless {@link #setNotShowNoData()} was called.
 *
 * @param <T> the item type
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;
    private final int layoutId;
    private boolean showNoData = true;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    /** Sets the views of one row from its item. */
    public abstract void convert(BaseViewHolder helper, T item);

    /** An empty list shows nothing instead of the "暂无数据" row. */
    public void setNotShowNoData() {
        showNoData = false;
    }

    private boolean isEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    @Override
    public int getCount() {
        if (isEmpty(data)) {
            // When the list is empty, one extra row stands in for it. getItem returns null for
            // that row, so callers must not treat position 0 as an item then.
            return showNoData ? 1 : 0;
        }
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // The position is not checked against the list; only the empty case is handled.
        return isEmpty(data) ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the no-data TextView and the item rows in separate recycling pools.
        // Returning 1 would let ListView pass a TextView back as convertView for an item row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty(data) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty(data)) {
            // Only a recycled TextView is reused; view type 1 keeps item rows out of this branch.
            TextView noData = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            noData.setText("暂无数据");
            noData.setTextColor(Color.parseColor("#999999"));
            noData.setGravity(Gravity.CENTER);
            // ListView children need AbsListView.LayoutParams. The placeholder fills the width and
            // is 60 dp tall.
            noData.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Tool.dip2px(context, 60)));
            return noData;
        }
        BaseViewHolder holder = BaseViewHolder.get(context, convertView, parent, layoutId, position, false);
        // The data is not empty here, so position always indexes a real item.
        convert(holder, data.get(position));
        return holder.getItemView();
    }
}
