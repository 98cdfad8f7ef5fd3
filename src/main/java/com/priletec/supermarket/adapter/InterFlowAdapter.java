/*
 * Lists InterFlow entries as name and time rows, and hides the connecting line below the last row
 * so the timeline ends there.
 */
package com.priletec.supermarket.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.InterFlowBean;

import java.util.List;

/**
 * InterFlow列表adapter，最后一项隐藏下方连线
 */

public class InterFlowAdapter extends BaseQuickAdapter<InterFlowBean,BaseViewHolder> {
    /**
     * The same list the base adapter holds. Its size decides which row counts as the last one.
     */
    private List interFlowList;
    public InterFlowAdapter(List data) {
        super(R.layout.item_interflow_layout,data);
        interFlowList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, InterFlowBean item) {
        helper.setText(R.id.name_tv,item.getName());
        helper.setText(R.id.year_tv,item.getTime());
        // Rows are compared by layout position. With 4 entries the row at position 3 hides
        // v_down_line, and the other rows leave its visibility unchanged.
        if (helper.getLayoutPosition() == interFlowList.size() - 1){
            helper.getView(R.id.v_down_line).setVisibility(View.GONE);
        }
    }
}
