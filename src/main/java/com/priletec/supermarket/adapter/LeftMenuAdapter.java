/*
 * Draws the left category menu. A row whose layout position equals selectedPosition gets a white
 * background and every other row a grey one. An icon is chosen by matching the item's id against
 * three fixed labels, and row taps go to the child click listener. selectedPosition is public and
 * is only read here, so a caller that changes it must bind the rows again before the highlight
 * moves.
 */
package com.priletec.supermarket.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.MarkLeftBean;

import java.util.List;

public class LeftMenuAdapter extends BaseQuickAdapter<MarkLeftBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted until a caller changes it.
     */
    public int selectedPosition = 0; // 选中的位置

    public LeftMenuAdapter(List<MarkLeftBean> data) {
        super(R.layout.left_menu_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarkLeftBean item) {

        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.left_menu_item, R.drawable.bg_white);
        } else {
            helper.setBackgroundRes(R.id.left_menu_item, R.drawable.bg_gray);
        }
        ImageView iv = helper.getView(R.id.menu_iv);
        // Made visible first because a recycled row may have hidden it. The final else hides it
        // again for any id other than the three labels.
        iv.setVisibility(View.VISIBLE);
        if ("秒杀".equals(item.getId())) {
            iv.setImageResource(R.mipmap.ic_seckill);
        } else if ("促销".equals(item.getId())) {
            iv.setImageResource(R.mipmap.ic_promotion);
        } else if ("折扣".equals(item.getId())) {
            iv.setImageResource(R.mipmap.ic_discount);
        } else {
            iv.setVisibility(View.GONE);
        }

        helper.setText(R.id.left_menu_textview, item.getName());
        helper.addOnClickListener(R.id.left_menu_item);
    }

}
