/*
 * Binds one shop per row in an industry listing, using the same row layout as the search adapters.
 * Bond, store-type and delivery tags are hidden when the field is null or empty and made visible
 * otherwise. Distance, origin price and minimum delivery fee are formatted into text, the logo is
 * loaded with Glide, and the composite score drives the rating bar. The adapter has no click
 * handling and no nested goods views.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.QueryShopInTradeBean;
import com.priletec.supermarket.utils.Tool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 行业类型 店铺适配器
 */
public class ShopInTradeAdapter extends BaseQuickAdapter<QueryShopInTradeBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * The constructor stores the raw list here, but convert never reads it.
     */
    List<QueryShopInTradeBean.DataBean.ListBean> shops =new ArrayList<QueryShopInTradeBean.DataBean.ListBean>();
    public ShopInTradeAdapter( List shops,Context context) {
        // Only the layout reaches the base adapter; the list given to the constructor is kept in
        // shops and not passed on.
        super(R.layout.item_goods_list_base_layout1);
        this.context=context;
        this.shops=shops;
    }

    @Override
    protected void convert(BaseViewHolder helper,QueryShopInTradeBean.DataBean.ListBean item) {
        final String shopName = item.getName();
        item.getId();
        String colligateScores =item.getColligateScores();
        int grossSales = item.getGrossSales();

        ((TextView) helper.getView(R.id.index_num_tv)).setText("月销" + grossSales + "单");
        // A bond value other than "0" or "1" leaves the tag visible with no text set in this call.
        if(item.getIsPayBond() ==null||"".equals(item.getIsPayBond())){
            helper.getView(R.id.index_type1_tv).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.index_type1_tv).setVisibility(View.VISIBLE);
            if(item.getIsPayBond().equals("0")){
                helper.setText(R.id.index_type1_tv,"未保");
            }else if(item.getIsPayBond().equals("1")){
                helper.setText(R.id.index_type1_tv,"已保");
            }
        }
        if(item.getStoreType() ==null ||"".equals(item.getStoreType())){
            helper.getView(R.id.index_type2_tv).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.index_type2_tv).setVisibility(View.VISIBLE);
            // Store types are compared as strings, and "33" is handled here as well as "22" to
            // "24".
            if(item.getStoreType().equals("22")){
                helper.setText(R.id.index_type2_tv,"天街网店");
            }else if (item.getStoreType().equals("23")){
                helper.setText(R.id.index_type2_tv,"实体店");
            }else if(item.getStoreType().equals("24")){
                helper.setText(R.id.index_type2_tv,"直营店铺");
            }else if(item.getStoreType().equals("33")){
                helper.setText(R.id.index_type2_tv,"会员专区店");
            }
        }
        if(item.getDeliveryBossType() ==null ||"".equals(item.getDeliveryBossType())){
            helper.getView(R.id.index_type3_tv).setVisibility(View.GONE);
        }else{
            // Each tag is made visible again when its shop has one, so a recycled row shows it.
            helper.getView(R.id.index_type3_tv).setVisibility(View.VISIBLE);
            if(item.getDeliveryBossType().equals("1")){
                helper.setText(R.id.index_type3_tv,"商家配送");
            }else if (item.getDeliveryBossType().equals("2")){
                helper.setText(R.id.index_type3_tv,"商圈配送");
            }
        }
        String distance = "";

        // Every non-empty distance gets get2distance plus "m"; there is no km branch here.
        // Non-numeric text makes new BigDecimal throw NumberFormatException.
        if(item.getDistance() !=null&&!"".equals(item.getDistance())){
            BigDecimal big=new BigDecimal(item.getDistance());

            distance = Tool.get2distance(big.doubleValue())+"m";

        }else{
            distance ="0m";
        }

        String freePrice ="";
        String myFreePrice="";
        // A missing origin price or fee is shown as "0". Otherwise the text must parse as a
        // BigDecimal.
        if(item.getOriginPrice()!=null&&!"".equals(item.getOriginPrice())){
            BigDecimal freesprice=new BigDecimal(item.getOriginPrice());
            freePrice=Tool.get2distance(freesprice.doubleValue());
        }else{
            freePrice="0";
        }
        if(item.getMinDeliveryFee()!=null&&!"".equals(item.getMinDeliveryFee())){
            BigDecimal mydistance=new BigDecimal(item.getMinDeliveryFee());
            myFreePrice=Tool.get2distance(mydistance.doubleValue());
        }else{
            myFreePrice="0";
        }
        helper.setText(R.id.distance_tv, Tool.rvZeroAndDot(distance));
        helper.setText(R.id.index_content_tv,Tool.rvZeroAndDot(freePrice+"")+"元起送,基础运费"+Tool.rvZeroAndDot(myFreePrice)+"元");

        ((TextView) helper.getView(R.id.index_name_tv)).setText(shopName);
        ImageView indexIcon = (ImageView) helper.getView(R.id.index_icon_iv);
        // getLogoInfo() is dereferenced unchecked, so a null logo info throws
        // NullPointerException. The corner radius here is 5, and an empty URL falls back to the
        // default icon.
        if(!TextUtils.isEmpty(item.getLogoInfo().getUrlFrameCapture())){
            String logo=item.getLogoInfo().getUrlFrameCapture();
            if (context != null) {
                Glide.with(context)
                        .load(logo)
                       .apply(RequestOptions.bitmapTransform(new Tool.GlideRoundTransform(context,5)).placeholder(R.mipmap.default_goods_icon) .error(R.mipmap.default_goods_icon) .dontAnimate().centerCrop())
                        .into(indexIcon);
            }
        }else{
            indexIcon.setImageResource(R.mipmap.default_goods_icon);
        }
        SimpleRatingBar simpleRatingBar = (SimpleRatingBar) helper.getView(R.id.index_comm_rb);
        // Each point is half a star, so 8 becomes 4.0 and 9.6 becomes 4.8.
        if(colligateScores == null||colligateScores.equals("")){
            simpleRatingBar.setRating(0);
        }else{
            simpleRatingBar.setRating(0.5f * (Float.parseFloat(Tool.rvZeroAndDot(colligateScores))));
        }
    }

}
