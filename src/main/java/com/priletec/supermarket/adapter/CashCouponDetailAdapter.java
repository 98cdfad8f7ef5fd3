/*
 * Lists the history entries of one consumption coupon. An entry of type "RECHARGE" shows its
 * exchange code and a positive amount. Any other type hides the code, shows an order-detail link
 * that is registered as a child-click target, and shows a negative amount.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SelectCashCouponDetailBean;

import java.util.List;

/**
 * 消费积分卷   消费明细列表适配器
 */
public class CashCouponDetailAdapter extends BaseQuickAdapter<SelectCashCouponDetailBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    public CashCouponDetailAdapter(Context context, List<SelectCashCouponDetailBean.DataBean.ListBean> list) {
        super(R.layout.item_consumer_details, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCashCouponDetailBean.DataBean.ListBean item) {
        // Empty remarks and times are written as "", clearing text left in a recycled row.
        if (!TextUtils.isEmpty(item.getRemarks())) {
            helper.setText(R.id.type_tv, item.getRemarks());
        } else {
            helper.setText(R.id.type_tv, "");
        }

        if (TextUtils.isEmpty(item.getHappenTime())) {
            helper.setText(R.id.date_tv, "");
        } else {
            helper.setText(R.id.date_tv, item.getHappenTime());
        }

        // Each branch sets the visibility of both views, so a recycled row switches cleanly
        // between the two layouts.
        TextView tv = helper.getView(R.id.excode_tv);
        TextView order_tv = helper.getView(R.id.order_detail_tv);
        String balance = item.getBalance();
        if ("RECHARGE".equals(item.getType())) {
            tv.setVisibility(View.VISIBLE);
            order_tv.setVisibility(View.GONE);
            // A null associated number is shown as "兑换码:0".
            if (item.getAssociatedNo() != null) {
                tv.setText("兑换码:" + item.getAssociatedNo());
            } else {
                tv.setText("兑换码:0");
            }

            // Example: balance "12.50" shows "+ 12.50". An empty balance or exactly the string "0"
            // shows "0" with no sign; any other text such as "0.00" keeps the sign.
            if (!TextUtils.isEmpty(balance) && !balance.equals("0")) {
                helper.setText(R.id.money_tv, "+ " + balance);
            } else {
                helper.setText(R.id.money_tv, "0");
            }

        } else {
            tv.setVisibility(View.GONE);
            order_tv.setVisibility(View.VISIBLE);
            // Same rule as the recharge branch with a minus sign: "12.50" shows "- 12.50".
            if (!TextUtils.isEmpty(balance) && !balance.equals("0")) {
                helper.setText(R.id.money_tv, "- " + balance);
            } else {
                helper.setText(R.id.money_tv, "0");
            }

        }


        // Registered on every row, but the view is visible only for entries that are not
        // recharges.
        helper.addOnClickListener(R.id.order_detail_tv);


    }
}
