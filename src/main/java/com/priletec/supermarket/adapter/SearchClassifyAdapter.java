/*
 * Binds one store search result per list row: logo, name, bond, store-type and delivery tags, a
 * half-star rating, monthly sales, distance, a price-and-fee line, and a strip of goods
 * thumbnails. BaseQuickAdapter calls convert with holders that may already have shown another
 * store, so each varying view is set or reset on every call. The thumbnail strip is cleared and
 * re-inflated on each bind. Tapping the store area opens the store detail. Tapping a thumbnail
 * opens the goods detail and then finishes the hosting Activity.
 */
package com.priletec.supermarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SearchClassifyResultBean;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类搜索结果 店铺适配器
 */
public class SearchClassifyAdapter extends BaseQuickAdapter<SearchClassifyResultBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Used for Glide loads, inflating thumbnails and navigation, and cast to Activity in the
     * thumbnail click handler, so it must be an Activity there or the cast throws
     * ClassCastException.
     */
    private Context context;
    /**
     * Reassigned at the start of every convert call before any use, so it only ever points at the
     * container of the row being bound.
     */
    private LinearLayout goodsContainer;

    /**
     * The initial empty list is replaced by the constructor argument, which is also what the base
     * adapter receives.
     */
    List<SearchClassifyResultBean.DataBean.ListBean> items =new ArrayList<SearchClassifyResultBean.DataBean.ListBean>();
    public SearchClassifyAdapter(List<SearchClassifyResultBean.DataBean.ListBean> items, Context context) {
        super(R.layout.item_goods_list_base_layout1,items);
        this.items=items;
        this.context=context;

    }


    /**
     * Runs for each row the base adapter binds; every later step assumes item.getStore() is
     * non-null, since it is dereferenced without a check.
     */
    @Override
    protected void convert(BaseViewHolder helper,SearchClassifyResultBean.DataBean.ListBean item) {
            goodsContainer = helper.getView(R.id.search_result_add_view_ll);
            goodsContainer.setVisibility(View.VISIBLE);
        TextView nameTv = helper.getView(R.id.index_name_tv);
        TextView type1Tv = helper.getView(R.id.index_type1_tv);
        TextView type2Tv = helper.getView(R.id.index_type2_tv);
        TextView type3Tv = helper.getView(R.id.index_type3_tv);
        SimpleRatingBar simpleRatingBar = helper.getView(R.id.index_comm_rb);
        TextView numTv = helper.getView(R.id.index_num_tv);
        TextView contentTv = helper.getView(R.id.index_content_tv);
        ImageView headerIv = helper.getView(R.id.index_icon_iv);

        // With no logo info the default icon is shown in place of any earlier image.
        if (item.getResourceLogoInfo() != null) {
            if (context != null) {
                // Loads the logo's frame-capture URL with corner radius 15, using the default icon
                // as both placeholder and error image; with a null context no request is made.
                Glide.with(context)
                        .load(item.getResourceLogoInfo().getUrlFrameCapture())
                        .apply(RequestOptions.bitmapTransform(new Tool.GlideRoundTransform(context,15)).placeholder(R.mipmap.default_goods_icon) .error(R.mipmap.default_goods_icon) .dontAnimate().centerCrop())
                        .into(headerIv);
            }
        } else {
            Glide.with(headerIv).clear(headerIv);
            headerIv.setImageResource(R.mipmap.default_goods_icon);
        }
        nameTv.setText(item.getStore().getName());
        // The literal goes first so a null bond value simply fails both checks and hides the tag
        // instead of throwing.
        if("1".equals(item.getStore().getIsPayBond())){
            type1Tv.setVisibility(View.VISIBLE);
            type1Tv.setText("已保");
        }else if("0".equals(item.getStore().getIsPayBond())){
            type1Tv.setVisibility(View.VISIBLE);
            type1Tv.setText("未保");
        }else {
            type1Tv.setVisibility(View.GONE);
        }
        // Store type 0 and unlisted codes leave the tag text empty.
        type2Tv.setText("");
        if( item.getStore().getStoreType()!=0){
            int storeType=item.getStore().getStoreType();
            Log.e("11",storeType+"666");
            switch (storeType){
                case 22:
                    type2Tv.setText("天街网店");
                    break;
                case 23:
                    type2Tv.setText("实体店");
                    break;
                case 24:
                    type2Tv.setText("直营店铺");
                    break;
            }
        }

        // Codes 1 and 2 each show the delivery tag with their own label; 0 or any other code hides
        // it, so a recycled row never keeps an old tag.
        switch (item.getDeliveryBossType()){
            case 1:
                type3Tv.setVisibility(View.VISIBLE);
                type3Tv.setText("商家配送");
                break;
            case 2:
                type3Tv.setVisibility(View.VISIBLE);
                type3Tv.setText("商圈配送");
                break;
            default:
                type3Tv.setVisibility(View.GONE);
                break;
        }

        String storeScore = item.getStoreScore();

        if(storeScore == null||storeScore.equals("")){
            simpleRatingBar.setRating(0);
        }else if (storeScore == null||storeScore.equals("")){
            simpleRatingBar.setRating(0.5f * (Integer.parseInt(Tool.rvZeroAndDot(storeScore))));
        }else {
            // The score is halved into stars, so "8" gives 4.0 and "9.5" gives 4.75; non-numeric
            // text makes parseFloat throw NumberFormatException.
            simpleRatingBar.setRating(Float.parseFloat(storeScore)*0.5f);
        }

        if (item.getStoreMonthlySales() != null) {
            numTv.setText("月销"+item.getStoreMonthlySales()+"单");
        }else {
            numTv.setText("月销"+"0单");
        }
        double startMoneyPrice=0;
        // A non-empty free price must be numeric or parseDouble throws; the parsed value is not
        // shown anywhere.
        if(!TextUtils.isEmpty(item.getStore().getFreePrice())){
             startMoneyPrice = Double.parseDouble(item.getStore().getFreePrice());
        }

        String distance = "";
        // Tracing the branches: "2.5" takes the km branch and "0.4" the metre branch. Exactly 1,
        // zero or a negative value matches neither and leaves the text empty. Null or empty gives
        // "0m", and non-numeric text makes new BigDecimal throw.
        if(item.getDistance()!=null&&!"".equals(item.getDistance())) {
            BigDecimal big = new BigDecimal(item.getDistance());
            if (big.doubleValue() > 1) {
                distance = Tool.get2distance(big.doubleValue()) + "km";

            } else if (big.doubleValue() > 0 && big.doubleValue() < 1) {
                distance = Tool.get3distance(big.doubleValue()) + "m";
            }
        }else{
            distance="0m";
        }
        helper.setText(R.id.distance_tv, Tool.rvZeroAndDot(distance));
        String freePrice ="";
        String myFreePrice="";
        // Origin price and minimum delivery fee each become "0" when null or empty. Otherwise they
        // go through BigDecimal, which throws on non-numeric text, and get2distance before being
        // joined into the single content line.
        if(item.getStore().getOriginPrice()!=null&&!"".equals(item.getStore().getOriginPrice())){
            BigDecimal freesprice=new BigDecimal(item.getStore().getOriginPrice());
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

        helper.setText(R.id.index_content_tv, Tool.rvZeroAndDot(freePrice + "")+"元起送,基础运费"+Tool.rvZeroAndDot(myFreePrice)+"元");
        LinearLayout linearLayout=helper.getView(R.id.shop_ll);
        // A new listener is set on every bind, so a recycled row opens the store of the item it
        // now shows.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipUtils.toMarketDetail(context, item.getStoreId());
                com.orhanobut.logger.Logger.d("跳转到ID为" + item.getStoreId() + "的店铺");
            }
        });

        // Clearing first keeps thumbnails from this holder's earlier binds from piling up next to
        // the new ones.
        if(goodsContainer.getChildCount() > 0){
            goodsContainer.removeAllViews();
        }
        final List<SearchClassifyResultBean.DataBean.ListBean.AppGoodsAndResourceVosBean> goodlist = item.getAppGoodsAndResourceVos();
        if(goodlist !=null&& goodlist.size()>0){
            helper.getView(R.id.scroll_view).setVisibility(View.VISIBLE);

            for(int i=0;i< goodlist.size();i++){
                // Example: a 1080 px window where 20 dp is 60 px gives (1080 - 60) / 3.15 = 323.8,
                // truncated to 323 px per thumbnail.
                final int itemWidth = (int) ((Tool.getwindowWidth(context) - Tool.dip2px(context, 20)) / 3.15);
                // Inflating with a null parent drops the layout root's own params, which is why
                // params are built and set next. The left and bottom margins are raw 10 px, while
                // the right margin is 10 dp.
                View itemview = LayoutInflater.from(context).inflate(R.layout.item_compution_img_layout1,null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10,0,Tool.dip2px(context,10),10);
                itemview.setLayoutParams(params);
                ImageView goodsImg = (ImageView) itemview.findViewById(R.id.cover);
                // Without master info no image is requested, and the freshly inflated cover keeps
                // its layout default.
                if(goodlist.get(i).getResourceMasterInfo() !=null){
                    if (context != null) {
                        Glide.with(context)
                                .load(goodlist.get(i).getResourceMasterInfo().getUrlFrameCapture())
                                .apply(RequestOptions.bitmapTransform(new Tool.GlideRoundTransform(context,15)).placeholder(R.mipmap.default_goods_icon) .error(R.mipmap.default_goods_icon) .dontAnimate().centerCrop())
                                .into(goodsImg);
                    }
                }
             final   SearchClassifyResultBean.DataBean.ListBean.AppGoodsAndResourceVosBean.GoodsBean goods=goodlist.get(i).getGoods();
                if(goods!=null){
                    TextView textName = itemview.findViewById(R.id.name);
                    textName.setText(goods.getGoodsName());
                    String goodsPrice = "";
                    if(!TextUtils.isEmpty(goods.getGoodsPrice())){
                        goodsPrice = Tool.rvZeroAndDot(goods.getGoodsPrice());
                    }
                    String goodsPromotionPrice = "";
                    if(!TextUtils.isEmpty(goods.getGoodsPromotionPrice())){
                        goodsPromotionPrice = Tool.rvZeroAndDot(goods.getGoodsPromotionPrice());
                    }
                    TextView goodsPriceTv = (TextView) itemview.findViewById(R.id.goodsPrice_tv);
                    // Both prices are compared after rvZeroAndDot. If they are equal, one price
                    // shows and the promotion view is blanked; otherwise the original is struck
                    // through beside the promotion price. Two empty prices count as equal and show
                    // a bare "￥". The strike flag cannot reach another item, because each
                    // thumbnail view is new.
                    if(goodsPrice.equals(goodsPromotionPrice)){
                        goodsPriceTv.setText("￥"+goodsPrice);
                        TextView goodsPromotionPriceTv = (TextView) itemview.findViewById(R.id.goodsPromotionPrice_tv);
                        goodsPromotionPriceTv.setText("");
                    }else{
                        goodsPriceTv.setText("￥"+goodsPrice);
                        goodsPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        TextView goodsPromotionPriceTv = (TextView) itemview.findViewById(R.id.goodsPromotionPrice_tv);
                        goodsPromotionPriceTv.setText("￥"+goodsPromotionPrice);
                    }
                }

                itemview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Thumbnails without goods data are still clickable but do nothing.
                        if (goods == null) {
                            return;
                        }
                        SkipUtils.toGoodsDetails(context, "shop_goods", goods.getId());
                        // Navigation is started before the current Activity is finished.
                        com.vondear.rxtool.RxActivityTool.finishActivity((Activity) context);
                    }
                });

                //数据加入到容器中
                goodsContainer.addView(itemview);
            }
        }

    }

}
