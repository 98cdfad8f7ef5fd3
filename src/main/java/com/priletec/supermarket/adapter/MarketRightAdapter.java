/*
 * Binds a market goods entry to a row. The row shows an activity badge, the first resource image,
 * the name, the current price and a struck-through original price, a cart count badge and an
 * out-of-stock marker. Both prices are formatted by Tool.get2Money before they are compared, so
 * the test is on formatted strings. Taps on top_rl and right_add go to the child click listener.
 */
package com.priletec.supermarket.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.MarketRightBean;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.Tool;

import java.math.BigDecimal;
import java.util.List;

public class MarketRightAdapter extends BaseQuickAdapter<MarketRightBean.DataBean.ListBean, BaseViewHolder> {

    public MarketRightAdapter(List<MarketRightBean.DataBean.ListBean> data) {
        super(R.layout.market_right_item_bottom, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketRightBean.DataBean.ListBean item) {
        TextView textView;
        //设置活动类型
        helper.setVisible(R.id.market_goods_state_tv, true);
        switch (item.getActivityType()) {
            default:
                //未参与活动
                helper.setVisible(R.id.market_goods_state_tv, false);
                break;
            case 1:
                helper.setText(R.id.market_goods_state_tv, "促销");
                break;
            case 2:
                //参与活动
                helper.setText(R.id.market_goods_state_tv, "秒杀");
                break;
            case 3:
                //参与活动
                helper.setText(R.id.market_goods_state_tv, "折扣");
                break;
        }

        //加载图片
        ImageView imageView = helper.getView(R.id.market_icon_iv);
        // Only the first resource's frame-capture URL is used. When it is missing, no load is made
        // and the ImageView keeps its previous image.
        if (item.getResourceInfos() != null && item.getResourceInfos().size() > 0 && !TextUtils.isEmpty(item.getResourceInfos().get(0).getUrlFrameCapture())) {
            GlideLoadUtils.getInstance().glideLoad(mContext, item.getResourceInfos().get(0).getUrlFrameCapture(), imageView, R.mipmap.default_goods_icon);
        }
        //设置商品名称
        helper.setText(R.id.right_dish_name, item.getGoodsName());
        //设置价格
        String price = Tool.get2Money(item.getGoodsPrice());
        String promotionPrice = Tool.get2Money(item.getGoodsPromotionPrice());
        //促销价格
        textView = helper.getView(R.id.market_promotionprice_tv);
        TextView market_price_tv = helper.getView(R.id.market_price_tv);
        // Equal formatted strings, for example "12.00" and "12.00", mean there is no discount, so
        // only one price is shown.
        if (price.equals(promotionPrice)) {
            market_price_tv.setVisibility(View.GONE);
            textView.setText("￥" + price);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText("￥" + promotionPrice);
            //原价格
            market_price_tv.setVisibility(View.VISIBLE);
            // setFlags replaces the paint's whole flag set with this one flag.
            market_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            market_price_tv.setText("￥" + price);
        }
        //加载个数
        textView = helper.getView(R.id.right_add);
        // A null count or "0" shows empty text over the add icon. Any other value shows the number
        // on a red circle.
        if (item.getCartNum() != null && !"0".equals(item.getCartNum())) {
            textView.setText(item.getCartNum());
            textView.setBackgroundResource(R.drawable.bg_red_cyclo);
        } else {
            textView.setText("");
            textView.setBackgroundResource(R.mipmap.add1);
        }
        TextView storage_tv = helper.getView(R.id.goods_storage_tv);
        //库存判断是否可用
        if (!TextUtils.isEmpty(item.getGoodsStorage())) {
            // Parsed as BigDecimal so that decimal strings compare by value: "0.00" and "-1" both
            // count as out of stock and show the marker.
            BigDecimal bigDecimal = new BigDecimal(item.getGoodsStorage());
            if (bigDecimal.compareTo(BigDecimal.ZERO) <= 0) {
                storage_tv.setVisibility(View.VISIBLE);
            } else {
                storage_tv.setVisibility(View.GONE);
            }
        } else {
            storage_tv.setVisibility(View.GONE);
        }
        //注册点击事件
        helper.addOnClickListener(R.id.top_rl);
        helper.addOnClickListener(R.id.right_add);
    }
}
