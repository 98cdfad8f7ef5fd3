/*
 * Lists balance trade records, showing each record's note, finish time and actual amount in the
 * item_balance_detail layout.
 */
package com.priletec.supermarket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.GetTradeRecordListBean;

import java.util.List;

public class TradeRecordAdapter extends BaseQuickAdapter<GetTradeRecordListBean.DataBean.ListBean, BaseViewHolder> {
    public TradeRecordAdapter(List data) {
        super(R.layout.item_balance_detail, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GetTradeRecordListBean.DataBean.ListBean item) {
        // The switch has only a default branch, so every trade type is drawn the same way.
        switch (item.getTradeType()) {
            default:
                helper.setText(R.id.title_tv, item.getNote());
                helper.setText(R.id.time_tv, item.getFinnshedTime());
                // Appending "" turns the amount into text through Java string conversion.
                helper.setText(R.id.money_tv, item.getTradeTrueAmount() + "");
                break;
        }
    }
}
