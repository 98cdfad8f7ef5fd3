/*
 * Fills one row of a store picker from a store entry: logo, name, store-type badge, delivery
 * badge, distance, star rating and base delivery fee. Most missing or empty values fall back to
 * the default icon, an empty text or a hidden view, so a recycled row does not keep data from its
 * previous item. The distance is read as a decimal number of kilometres and is shown in metres
 * when it is at most one. The store score is halved before it goes to the rating bar.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.ChooseCommunityBean;
import com.priletec.supermarket.utils.ImageLodingUtil;
import com.priletec.supermarket.utils.Tool;

import java.math.BigDecimal;
import java.util.List;

/**
 * 选择店铺adapter
 */
public class ChooseCommunityAdapter extends BaseQuickAdapter<ChooseCommunityBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Context handed to the image loader. It is held here as well as in the adapter's inherited
     * context.
     */
    Context context;

    public ChooseCommunityAdapter(Context context, List<ChooseCommunityBean.DataBean.ListBean> data) {
        super(R.layout.item_choose_community, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseCommunityBean.DataBean.ListBean item) {
        // The default goods icon is shown when the logo info is null or its frame-capture URL is
        // empty. The loader also uses the same icon as its placeholder and error image.
        ImageView iv = (ImageView) helper.getView(R.id.logo_iv);
        if (item.getResourceLogoInfo() != null) {
            String icon_url = item.getResourceLogoInfo().getUrlFrameCapture();
            if (!TextUtils.isEmpty(icon_url)) {
                ImageLodingUtil.getInstance(context).setImageLoader(icon_url, iv, R.mipmap.default_goods_icon, R.mipmap.default_goods_icon);
            } else {
                iv.setImageResource(R.mipmap.default_goods_icon);
            }
        } else {
            iv.setImageResource(R.mipmap.default_goods_icon);
        }
        // If the store is null, nothing is set here and the name view keeps its old text. A store
        // with a null name clears the view instead.
        if (item.getStore() != null) {
            String name = item.getStore().getName();
            if (name != null) {
                helper.setText(R.id.name_tv, name);
            } else {
                helper.setText(R.id.name_tv, "");
            }
        }
        //根据需求改变显示数据厅型： 22:天街网店, 23:实体店, 24:直营店 33:会员
        int type = item.getStore() != null ? item.getStore().getStoreType() : 0;
        // A missing store gives type 0. No case matches 0, so typeStr stays empty and the badge is
        // hidden below.
        String typeStr = "";
        switch (type) {
            case 22:
                typeStr = "天街网店";
                break;
            case 23:
                typeStr = "实体店";
                break;
            case 24:
                typeStr = "直营店";
                break;
            case 33:
                typeStr = "会员专区店";
                break;
        }
        TextView store_type_tv = (TextView) helper.getView(R.id.store_type_tv);
        if (TextUtils.isEmpty(typeStr)) {
            store_type_tv.setVisibility(View.GONE);
        } else {
            store_type_tv.setVisibility(View.VISIBLE);
            store_type_tv.setText(typeStr);
        }
        TextView delivery_type_tv = (TextView) helper.getView(R.id.delivery_type_tv);
        // Delivery type 1 shows the merchant-delivery badge and type 2 the business-district
        // badge. Any other value hides the badge and clears its text.
        if (item.getDeliveryBossType() == 1) {
            delivery_type_tv.setVisibility(View.VISIBLE);
            delivery_type_tv.setText("商家配送");
        } else if (item.getDeliveryBossType() == 2) {
            delivery_type_tv.setVisibility(View.VISIBLE);
            delivery_type_tv.setText("商圈配送");
        } else {
            delivery_type_tv.setVisibility(View.GONE);
            delivery_type_tv.setText("");
        }
        String distance = item.getDistance();
        TextView tv = (TextView) helper.getView(R.id.distance_tv);
        if (!TextUtils.isEmpty(distance)) {
            // The distance string has to parse as a decimal, or BigDecimal throws
            // NumberFormatException. Values above 1 print as kilometres with two decimals, so
            // "2.345" gives "2.35km". Values of 1 or less are multiplied by 1000, so "0.5" gives
            // "500.00m" and "1" gives "1000.00m".
            BigDecimal bigDecimal = new BigDecimal(distance);
            if (bigDecimal.compareTo(BigDecimal.ONE) > 0) {
                tv.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "km");
            } else {
                tv.setText(bigDecimal.multiply(new BigDecimal(1000)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "m");
            }
        } else {
            tv.setText("");
        }
        String stars = item.getStoreScore();
        SimpleRatingBar ratingBar = (SimpleRatingBar) helper.getView(R.id.ratingBar);
        // The score is parsed as a float and halved to fit the bar, so "8" shows 4 stars. A null
        // or empty score sets the bar to 0.
        if (stars != null && !stars.equals("")) {
            ratingBar.setRating(Float.parseFloat(stars)*0.5f);
        } else {
            if (stars != null && !stars.equals("")) {
                ratingBar.setRating(Integer.parseInt(Tool.rvZeroAndDot(stars))*0.5f);
            }else {
                ratingBar.setRating(0f);
            }
        }
        String minDeliveryFee = item.getMinDeliveryFee();
        // When the fee is empty the fee text is cleared, so a reused row shows no stale fee.
        if (!TextUtils.isEmpty(minDeliveryFee)) {
            // The fee is formatted by Tool.rvZeroAndDot before it is wrapped in the base-fee
            // label.
            helper.setText(R.id.min_delivery_fee_tv, "基础运费" + Tool.rvZeroAndDot(minDeliveryFee) + "元");
        } else {
            helper.setText(R.id.min_delivery_fee_tv, "");
        }
    }
}
