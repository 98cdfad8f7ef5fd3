/*
 * Lists withdrawal records in the item_balance_detail layout with a status title, creation date
 * and formatted amount. Tapping a row opens the withdrawal details for that record through
 * SkipUtils.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SelectTackCashByPageInfoBean;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;

import java.util.List;

public class WithdrawRecordAdapter extends BaseQuickAdapter<SelectTackCashByPageInfoBean.DataBean.ListBean, BaseViewHolder> {
    public WithdrawRecordAdapter(Context context, List data) {
        super(R.layout.item_balance_detail, data);
        // Sets the base adapter's mContext so the click handler has a context for navigation.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SelectTackCashByPageInfoBean.DataBean.ListBean item) {
        // States 1, 2 and 3 show in-progress, failed and succeeded. Any other value leaves the
        // title as is.
        switch (item.getCashState()) {
            case 1:
                helper.setText(R.id.title_tv, "提现中");
                break;
            case 2:
                helper.setText(R.id.title_tv, "提现失败");

                break;
            case 3:
                helper.setText(R.id.title_tv, "提现成功");

                break;

            default:
                break;
        }
        helper.setText(R.id.time_tv, item.getCashCreateDate());
        // The amount is formatted by Tool.get2MoneyhasZero before it is shown.
        helper.setText(R.id.money_tv, Tool.get2MoneyhasZero(item.getCashAmount()));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record tapped is passed along as it is, so the next screen gets that row's
                // data.
                SkipUtils.toWithDraw(mContext, item);

            }
        });
    }
}
