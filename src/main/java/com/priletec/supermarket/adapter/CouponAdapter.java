/*
 * Shows a coupon list in which one status, fixed for the whole adapter (unused, used or expired),
 * decides how every row looks. Unused coupons get the unused background, a remaining-days count
 * and a use-now button that opens the coupon's store. Used and expired coupons get the used
 * background and hide the button and the remaining-days text. Every status fills in the discount
 * amount, the minimum spend and the store restriction.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.MineCouponBean;
import com.priletec.supermarket.utils.SkipUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 优惠券列表adapter
 */
public class CouponAdapter extends BaseQuickAdapter<MineCouponBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Set only through the constructor. A value other than 0, 1 or 2 matches no branch in convert,
     * so those rows only have the use-now view looked up and nothing filled in.
     */
    private int status = 0;//0是未使用，1是已使用，2是已过期；默认是0
    private Context context;

    public CouponAdapter(Context context, List list, int status) {
        super(R.layout.item_coupon, list);
        this.context = context;
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCouponBean.DataBean.ListBean item) {
        TextView useNow = (TextView) helper.getView(R.id.coupou_use_now_tv);
        if (status == 0) {
            helper.setText(R.id.coupou_discounts_price_tv, item.getMoney() + "");
            helper.setText(R.id.coupou_use_condition_tv, "满" + item.getUseCondition() + "元使用");
            helper.getView(R.id.background_ll).setBackgroundResource(R.mipmap.unused);
            helper.setText(R.id.coupou_time_tv, item.getEndTime() + "到期");
            // The remaining days come from the current date and the end time of the coupon.
            helper.setText(R.id.coupou_reduce_time_tv, "(仅剩" + getRemainDays(item) + "天)");
            // A new click listener is attached on every bind and replaces the one from the row's
            // previous item. A tap therefore always opens the store of the coupon now shown.
            useNow.setVisibility(View.VISIBLE);
            //立即使用  跳店铺页面
            useNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipUtils.toMarketDetail(context, item.getStoreId());
                }
            });
            helper.setText(R.id.store_name_tv, "仅限在" + item.getStoreName() + "使用");
        } else if (status == 1) {
            helper.getView(R.id.background_ll).setBackgroundResource(R.mipmap.has_used);
            useNow.setVisibility(View.GONE);
            helper.getView(R.id.coupou_reduce_time_tv).setVisibility(View.GONE);
            helper.setText(R.id.coupou_discounts_price_tv, item.getMoney() + "");
            helper.setText(R.id.coupou_use_condition_tv, "满" + item.getUseCondition() + "元使用");
            helper.setText(R.id.coupou_time_tv, item.getEndTime() + " 已使用");
            helper.setText(R.id.store_name_tv, "仅限在" + item.getStoreName() + "使用");
        } else if (status == 2) {
            helper.getView(R.id.background_ll).setBackgroundResource(R.mipmap.has_used);
            useNow.setVisibility(View.GONE);
            helper.getView(R.id.coupou_reduce_time_tv).setVisibility(View.GONE);
            helper.setText(R.id.coupou_discounts_price_tv, item.getMoney() + "");
            helper.setText(R.id.coupou_use_condition_tv, "满" + item.getUseCondition() + "元使用");
            helper.setText(R.id.coupou_time_tv, item.getEndTime() + " 已过期");
            helper.setText(R.id.store_name_tv, "仅限在" + item.getStoreName() + "使用");
        }

    }

    /**
     * 计算剩余多少天有效期
     *
     * @return 剩余有效期天数
     */
    private BigDecimal getRemainDays(MineCouponBean.DataBean.ListBean item) {
        // Dates are parsed as year-month-day, a literal T, then hour:minute:second.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
        Date begin = null;
        Date end = null;
        try {
            begin = parser.parse(item.getBeginTime());
            end = parser.parse(item.getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division by the milliseconds in a day truncates toward zero. 2.9 days left gives
        // 2, and an end time 1.5 days in the past gives -1.
        long diff = end.getTime() - System.currentTimeMillis();//这样得到的差值是毫秒级别
        long days = diff / (1000 * 60 * 60 * 24);//在除以天，得到天的整数

        BigDecimal bigDecimal = new BigDecimal(days);
        // The whole-day count is given one decimal place, so 2 days prints as "2.0" in the row
        // text.
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bigDecimal;
    }
}
