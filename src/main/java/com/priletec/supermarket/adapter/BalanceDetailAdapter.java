/*
 * Turns each recharge record into one list row. The status code picks a fixed title, and the
 * finish time and the true trade amount fill the other two text views.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.GetRechargePayListBean;

import java.util.List;

public class BalanceDetailAdapter extends BaseQuickAdapter<GetRechargePayListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * The layout is fixed to the balance-detail item, and the given context is kept in the
     * adapter's inherited context field.
     */
    public BalanceDetailAdapter(Context context, List data) {
        super(R.layout.item_balance_detail, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GetRechargePayListBean.DataBean.ListBean item) {
        // Status 1, 2 and 3 give the success, failure and in-progress titles. Any other code sets
        // no title, so the title view keeps the text from its last binding.
        switch (item.getStatus()) {
            case 1:
                viewHolder.setText(R.id.title_tv, "充值成功");
                break;
            case 2:
                viewHolder.setText(R.id.title_tv, "充值失败");
                break;
            case 3:
                viewHolder.setText(R.id.title_tv, "正在充值中");
                break;
        }

        viewHolder.setText(R.id.time_tv, item.getFinnshedTime());
        // Appending an empty string turns the amount into its string form for the text view.
        viewHolder.setText(R.id.money_tv, item.getTradeTrueAmount() +"");

    }
}
