/*
 * Lists classification entries by the name of each entry's first-level goods class. Only the row
 * at selectedPosition is checked, and a tap on the row container goes to the adapter's child click
 * callback.
 */
package com.priletec.supermarket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.HomeClassifyBean;

import java.util.List;

/**
 * 分类列表adapter，标记选中的一项
 */

public class ClassifyAdapter extends BaseQuickAdapter<HomeClassifyBean.DataBean,BaseViewHolder> {

    /** 选中的position*/
    public int selectedPosition = 0;

    public ClassifyAdapter(List data) {
        super(R.layout.item_classify_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeClassifyBean.DataBean item) {

        // getGoodsClassPt1 must not be null, because its name is read directly.
        helper.setText(R.id.name,item.getGoodsClassPt1().getName());

        // The checked state changes only when a row is rebound. After selectedPosition changes,
        // both the old and the new row have to be refreshed to show the new selection.
        if(selectedPosition == helper.getLayoutPosition()){
            helper.setChecked(R.id.name,true);
        }else{
            helper.setChecked(R.id.name,false);
        }
        helper.addOnClickListener(R.id.classify_rl);
    }
}
