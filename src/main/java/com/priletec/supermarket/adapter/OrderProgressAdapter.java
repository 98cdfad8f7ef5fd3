/*
 * Renders the steps of an order's progress: each row shows the step name, its time and the bean's
 * order id, plus a dial button when a phone number is present. A state icon is chosen by an exact
 * match on the step name. The connector line below a row is hidden when the row's name equals the
 * name of the last entry in the list.
 */
package com.priletec.supermarket.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.oderFlowBean;

import java.util.ArrayList;
import java.util.List;

public class OrderProgressAdapter extends BaseQuickAdapter<oderFlowBean, BaseViewHolder> {
    /**
     * The same list object given to the base adapter; convert reads its last entry to decide on
     * the connector line.
     */
    private List<oderFlowBean> flowList = new ArrayList<>();

    public OrderProgressAdapter(List flows) {
        super(R.layout.order_process_item_layout, flows);
        flowList = flows;
    }

    @Override
    protected void convert(BaseViewHolder helper, final oderFlowBean bean) {

        helper.setText(R.id.name_tv, bean.getName());
        helper.setText(R.id.order_time_tv, bean.getTime());
        helper.setText(R.id.year_tv, bean.getOrderid());
        // Only a non-empty phone number shows the dial icon; otherwise the icon is hidden.
        if (bean.getPhone() != null && !bean.getPhone().equals("")) {
            helper.getView(R.id.tel_iv).setVisibility(View.VISIBLE);
            helper.getView(R.id.tel_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + bean.getPhone()));
                    mContext.startActivity(intent);
                }
            });
        } else {
            helper.getView(R.id.tel_iv).setVisibility(View.GONE);
            // Cleared so a recycled row without a phone number cannot dial the number of the row
            // it was previously bound to.
            helper.getView(R.id.tel_iv).setOnClickListener(null);
        }
        // A name matching none of these strings leaves the icon the view already had; "订单申请退款"
        // uses the same icon as "配送员已抢单".
        if (bean.getName().equals("订单创建成功")) {
            ImageView iv = helper.getView(R.id.iv_state);
            iv.setImageResource(R.mipmap.order_create_icon);
        } else if (bean.getName().equals("订单支付成功")) {
            ImageView iv = helper.getView(R.id.iv_state);
            iv.setImageResource(R.mipmap.order_pay_success_icon);
        } else if (bean.getName().equals("订单待发货")) {
            ImageView iv = helper.getView(R.id.iv_state);
            iv.setImageResource(R.mipmap.order_daifahuo_icon);
        } else if (bean.getName().equals("配送员已抢单")) {
            ImageView iv = helper.getView(R.id.iv_state);
            iv.setImageResource(R.mipmap.order_has_get_icon);
        } else if (bean.getName().equals("配送员已取货")) {
            ImageView iv = helper.getView(R.id.iv_state);
            iv.setImageResource(R.mipmap.order_picked_up_icon);
        } else if (bean.getName().equals("订单已完成")) {
            ImageView iv = helper.getView(R.id.iv_state);
            iv.setImageResource(R.mipmap.order_delivery_success_icon);
        } else if (bean.getName().equals("订单申请退款")) {
            ImageView iv = helper.getView(R.id.iv_state);
            iv.setImageResource(R.mipmap.order_has_get_icon);
        }
        int size = flowList.size();
        // Compares names, not positions: for example, if the last entry is "订单已完成", any row with
        // that name hides its connector line.
        if (flowList.get(size - 1).getName().equals(bean.getName())) {
            helper.getView(R.id.v_down_line).setVisibility(View.GONE);
        }
    }

}
