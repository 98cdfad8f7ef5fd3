/*
 * Renders star-level filter chips for product reviews. The chip at selectedPosition gets a red
 * border and the base color, and every other chip gets the unselected shape and word color.
 * selectedPosition is public and the chip is a registered child click, so the owner updates
 * selectedPosition on a tap and must refresh the adapter for the highlight to move.
 */
package com.priletec.supermarket.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.AppCommodityEvaluationBean;

import java.util.List;

public class StarLevelAdapter extends BaseQuickAdapter<AppCommodityEvaluationBean.DataBean.AppCommodityStartVoBean, BaseViewHolder> {
    /**
     * Compared against the holder's layout position; the default of 0 highlights the first chip.
     */
    public int selectedPosition = 0;
    public StarLevelAdapter(List<AppCommodityEvaluationBean.DataBean.AppCommodityStartVoBean> data) {
        super(R.layout.item_startvo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppCommodityEvaluationBean.DataBean.AppCommodityStartVoBean item) {
        TextView tvItem = helper.getView(R.id.comment_all_tv);
        if(selectedPosition == helper.getLayoutPosition()) {
            tvItem.setBackgroundResource(R.drawable.red_border);
            tvItem.setTextColor(mContext.getResources().getColor(R.color.mybasecolor));
        } else {
            tvItem.setBackgroundResource(R.drawable.mark_selected_shape);
            tvItem.setTextColor(mContext.getResources().getColor(R.color.mywordcolor1));
        }
        // The label is the star level and its count joined by a single space.
        tvItem.setText(item.getStartLevel()+" "+item.getStartLevelNum());
        helper.addOnClickListener(R.id.comment_all_tv);
    }
}
