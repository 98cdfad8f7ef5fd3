/*
 * Lists the user's consumption coupons, one row per store, showing store logo, store name and
 * balance. Four views in each row are registered as child-click targets, and the hosting screen
 * handles them through the base adapter's item-child click listener.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SelectCashCouponBean;
import com.priletec.supermarket.utils.ImageLodingUtil;

import java.util.List;

/**
 * 消费积分卷   列表适配器
 */
public class CashCouponAdapter extends BaseQuickAdapter<SelectCashCouponBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Passed to ImageLodingUtil to load store logos.
     */
    private Context context;

    public CashCouponAdapter(Context context, List<SelectCashCouponBean.DataBean.ListBean> list) {
        super(R.layout.item_consumption_coupons, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCashCouponBean.DataBean.ListBean item) {

        // The remote logo loads only when a logo object with a non-empty frame-capture URL exists.
        // Otherwise ic_vipstore is set directly, so a recycled row does not keep another store's
        // logo.
        if (null != item.getStoreLogo() && !TextUtils.isEmpty(item.getStoreLogo().getUrlFrameCapture())) {
            String mSrc = item.getStoreLogo().getUrlFrameCapture();
            ImageLodingUtil.getInstance(context).setImageLoader(mSrc, helper.getView(R.id.store_log_iv), R.mipmap.ic_vipstore, R.mipmap.ic_vipstore);
        } else {
            ((ImageView) helper.getView(R.id.store_log_iv)).setImageResource(R.mipmap.ic_vipstore);
        }
        // Every branch writes a value, so a row reused from another store is fully overwritten.
        if (!TextUtils.isEmpty(item.getStoreName())) {
            helper.setText(R.id.store_name_tv, item.getStoreName());
        } else {
            helper.setText(R.id.store_name_tv, "");
        }
        // A missing or empty balance is shown as "0".
        if (!TextUtils.isEmpty(item.getBalance())) {
            helper.setText(R.id.coupon_balance_tv, item.getBalance());
        } else {
            helper.setText(R.id.coupon_balance_tv, "0");
        }
        // Child views are only registered here; what each tap does is decided by the listener set
        // on this adapter.
        helper.addOnClickListener(R.id.buy_coupon_tv);   //购买消费券
        helper.addOnClickListener(R.id.convert_btn);   //兑换按钮
        helper.addOnClickListener(R.id.consumer_details_ll); //消费明细
        helper.addOnClickListener(R.id.store_ll); //店铺


    }
}
