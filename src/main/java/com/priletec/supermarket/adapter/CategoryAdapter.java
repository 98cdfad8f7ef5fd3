/*
 * Shows one category block: a title and a nested three-column grid of sub-categories filled by
 * SubCategoryAdapter. Callers add data with appendItems and empty it with clearItems. Each bind
 * builds a fresh SubCategoryAdapter over the shared items list.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SelectAppSonGoodsClassPtBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Accumulated sub-categories; the same list object is handed to every SubCategoryAdapter
     * created in bindHolder.
     */
    protected List<SelectAppSonGoodsClassPtBean.DataBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    private String title;

    public CategoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The count is 1 whenever the list is non-null, whatever its size, so the single block
        // stays shown with an empty grid after clearItems.
        return items != null ? 1 : 0;
    }

    /**
     * Items are appended to what is already there, while the title is replaced. Example: two calls
     * with 3 and 4 items leave 7 cells under the second title.
     */
    public void appendItems(List<SelectAppSonGoodsClassPtBean.DataBean> items, String title) {
        this.items.addAll(items);
        this.title = title;
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_catgroy_content, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * position is not used, because the only row always shows the whole list.
     */
    public void bindHolder(CategoryViewHolder holder, int position) {
        holder.titleView.setText(title);
        SubCategoryAdapter adapter1 = new SubCategoryAdapter(context, items);
        holder.subList.setAdapter(adapter1);
    }

    /**
     * Non-static inner class so it can use the adapter's context to build the grid layout manager.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        RecyclerView subList;

        public CategoryViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title_tv);
            subList = (RecyclerView) view.findViewById(R.id.recycler_view);
            // The grid cannot scroll vertically, so the nested list does not take scroll gestures
            // from the outer list.
            subList.setLayoutManager(new GridLayoutManager(context, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

        }
    }

}
