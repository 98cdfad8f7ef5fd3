/*
 * Shows each hot-search keyword as a row and registers the keyword text view for the adapter's
 * child click callback, so the owning screen handles the tap.
 */
package com.priletec.supermarket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;

import java.util.List;

/**
 * 热搜列表adapter
 */

public class HotSearchAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public HotSearchAdapter(List data) {
        super(R.layout.item_hot_solo_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.name_tv,item);
        helper.addOnClickListener(R.id.name_tv);
    }
}
