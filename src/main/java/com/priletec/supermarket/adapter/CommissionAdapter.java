/*
 * Fills one item_my_commission_layout row per commission record: convert sets five text views,
 * replacing each null field with an empty or zero text, and stateName turns the settlement code
 * into its label.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SelectMyCommissionListBean;

import java.util.List;

/**
 * Lists the commission records of my promotion: who ordered, the order number, the commission,
 * the time and whether it is settled ("1" 已结算, "2" 未结算, like the screen's two tabs).
 */
public class CommissionAdapter extends BaseQuickAdapter<SelectMyCommissionListBean.DataBean.ListBean, BaseViewHolder> {

    public CommissionAdapter(Context context, List<SelectMyCommissionListBean.DataBean.ListBean> data) {
        super(R.layout.item_my_commission_layout, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectMyCommissionListBean.DataBean.ListBean item) {
        helper.setText(R.id.name_tv, item.getNickname() == null ? "" : item.getNickname());
        helper.setText(R.id.commission_order_no_tv, "订单号：" + (item.getOrderNo() == null ? "" : item.getOrderNo()));
        // A missing commission shows as "+0"; any other value is shown as sent, with no number
        // formatting.
        helper.setText(R.id.money_tv, "+" + (item.getCommission() == null ? "0" : item.getCommission()));
        helper.setText(R.id.time_tv, item.getCreateTime() == null ? "" : item.getCreateTime());
        helper.setText(R.id.commission_state_tv, stateName(item.getSettlementStatus()));
    }

    /**
     * Only "1" and "2" map to labels; any other code is shown as it is and null as empty text, so
     * a new status code still appears on screen.
     */
    private static String stateName(String status) {
        if ("1".equals(status)) {
            return "已结算";
        } else if ("2".equals(status)) {
            return "未结算";
        }
        return status == null ? "" : status;
    }
}
