/*
 * Binds flash-sale goods into list rows through BaseQuickAdapter, which calls convert once per
 * item. Each bind sizes a square image from the screen width and loads the cover through
 * GlideLoadUtils. It then fills in the name, the promotion price, the struck-through market price,
 * the end time and a sold-percentage bar from item.getGoods(), hiding each view whose field is
 * empty. The buy button is registered as a child click, so whoever owns the adapter handles it
 * through BaseQuickAdapter's child click listener. The context must be an Activity, because
 * convert casts it to read the display metrics.
 */
package com.priletec.supermarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.IndexTenFuncBean;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.Tool;

import java.math.BigDecimal;
import java.util.List;

/**
 * 限时抢购商品列表
 */

public class LimitTimeGoodsAdapter extends BaseQuickAdapter<IndexTenFuncBean.DataBean.AppAdvertisingVoListBean,BaseViewHolder> {

    Context context;
    String promotionPrice = "";
    String marketPrice = "";

    /**
     * data is a raw List that BaseQuickAdapter holds as the row items, one row per element.
     */
    public LimitTimeGoodsAdapter(Context context ,List data) {
        super(R.layout.item_shop_limit_time_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexTenFuncBean.DataBean.AppAdvertisingVoListBean item) {
        // The display metrics are read again on every bind.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        ImageView img = helper.getView(R.id.index_icon_iv);
        ViewGroup.LayoutParams linearParams = img.getLayoutParams(); //取控件当前的布局参数
        // For example, if widthPixels is 1080 and Tool.dip2px returns 60 for 20dp, each side comes
        // to 360 - 60 = 300px.
        linearParams.width = dm.widthPixels/3- Tool.dip2px(context,20);// 宽为屏幕宽度的三分之一减去20dp
        linearParams.height = dm.widthPixels/3- Tool.dip2px(context,20);// 高与宽相同
        img.setLayoutParams(linearParams);
        // A load is started only when there is a frame-capture URL; default_goods_icon is passed
        // as the fallback image.
        if (item.getResourceMasterInfo() != null && !item.getResourceMasterInfo().equals("")
                && !TextUtils.isEmpty(item.getResourceMasterInfo().getUrlFrameCapture())){
            GlideLoadUtils.getInstance().glideLoad(context,item.getResourceMasterInfo().getUrlFrameCapture(),
                    helper.getView(R.id.index_icon_iv),R.mipmap.default_goods_icon);
        }
        // All goods fields below are read only when getGoods() is non-null.
        if (item.getGoods() != null && !item.getGoods().equals("")){
            if (!TextUtils.isEmpty(item.getGoods().getGoodsName())) {
                helper.setText(R.id.index_name_tv, item.getGoods().getGoodsName());
                helper.getView(R.id.index_name_tv).setVisibility(View.VISIBLE);
            } else {
                // Views hidden here are made visible again when a later item bound to the recycled
                // row has the field.
                helper.getView(R.id.index_name_tv).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getGoods().getGoodsPromotionPrice())) {
                helper.setText(R.id.index_price_tv, "¥" + item.getGoods().getGoodsPromotionPrice());
                helper.getView(R.id.index_price_tv).setVisibility(View.VISIBLE);
                promotionPrice = item.getGoods().getGoodsPromotionPrice();
            } else {
                helper.getView(R.id.index_price_tv).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getGoods().getGoodsMarketPrice())) {
                helper.setText(R.id.index_oldprice_tv, "¥" + item.getGoods().getGoodsMarketPrice());
                helper.getView(R.id.index_oldprice_tv).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.index_oldprice_tv)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//字体添加删除线
                marketPrice =   item.getGoods().getGoodsMarketPrice();
                // Hides the old price when the two price strings match, for example "9.90" and
                // "9.90"; because the comparison is textual, "9.9" and "9.90" count as different
                // and the old price stays visible.
                if (!TextUtils.isEmpty(promotionPrice)){
                    if (!TextUtils.isEmpty(marketPrice)){
                        if (promotionPrice.equals(marketPrice)){
                            helper.getView(R.id.index_oldprice_tv).setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                helper.getView(R.id.index_oldprice_tv).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getGoods().getSeckillEndTime())){
                helper.setText(R.id.finish_time_tv,"结束时间 " + item.getGoods().getSeckillEndTime());
                helper.getView(R.id.finish_time_tv).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.finish_time_tv).setVisibility(View.GONE);
            }

            // Both counts must be present; the BigDecimal constructor throws NumberFormatException
            // for text that is not a number.
            if (!TextUtils.isEmpty(item.getGoods().getSeckillTotalNum())
                    && !TextUtils.isEmpty(item.getGoods().getSeckillTotalPayNum())){
                BigDecimal totleAll = new BigDecimal(item.getGoods().getSeckillTotalNum());
                BigDecimal buyAll = new BigDecimal(item.getGoods().getSeckillTotalPayNum());
                BigDecimal hundred = new BigDecimal("100");
                // Ratio is rounded to two places before scaling, so 1 of 3 gives 0.33 then 33.0; a
                // total of zero gives 0.
                double decimal = totleAll.signum() == 0 ? 0
                        : buyAll.divide(totleAll,2,BigDecimal.ROUND_HALF_UP).multiply(hundred).doubleValue();
                String valueString = String.valueOf(decimal);
                // The double's text, such as "33.0", is cut at the dot to "33", because parseInt
                // rejects a decimal point.
                if (valueString.contains(".")){
                    valueString = String.valueOf(decimal).substring(0, String.valueOf(decimal).indexOf("."));
                }
                int value = Integer.parseInt(valueString);
                ProgressBar progressBar = helper.getView(R.id.progress);
                // The same whole percentage drives the bar and the label; for example, 33 shows
                // 已抢购33%.
                progressBar.setProgress(value);
                progressBar.setVisibility(View.VISIBLE);
                helper.getView(R.id.progress_much).setVisibility(View.VISIBLE);
                helper.setText(R.id.progress_much,"已抢购"+value+"%");
            }else {
                helper.getView(R.id.progress).setVisibility(View.GONE);
                helper.getView(R.id.progress_much).setVisibility(View.GONE);
            }
        }

        // Registers the buy button for BaseQuickAdapter's child click callback rather than
        // handling the tap here.
        helper.addOnClickListener(R.id.bug_btn);


    }
}
