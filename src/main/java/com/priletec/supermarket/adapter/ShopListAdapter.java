/*
 * Binds store goods into list rows through BaseQuickAdapter's convert, one call per item. Each
 * bind sizes a square image from the screen width and loads the cover. It shows the store name,
 * goods name and promotion price, plus the market price struck through only when it differs. It
 * also shows the introduction, monthly sales and collect count, hiding the views whose text is
 * empty. The cart icon is registered as a child click for the adapter's owner to handle, and the
 * context must be an Activity because convert casts it.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.IndexTenFuncBean;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.Tool;

import java.util.List;

/**
 * 店铺商品列表
 */

public class ShopListAdapter extends BaseQuickAdapter<IndexTenFuncBean.DataBean.AppAdvertisingVoListBean,BaseViewHolder> {

    Context context;

    /**
     * data is a raw List that BaseQuickAdapter holds as the row items.
     */
    public ShopListAdapter(Context context ,List data) {
        super(R.layout.item_shop_list_base_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexTenFuncBean.DataBean.AppAdvertisingVoListBean item) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        ImageView img = helper.getView(R.id.index_icon_iv);
        ViewGroup.LayoutParams linearParams = img.getLayoutParams(); //取控件当前的布局参数
        // For example, with widthPixels 1080 and a 60px result for 20dp, the image is 300 by 300
        // pixels.
        linearParams.width = dm.widthPixels/3- Tool.dip2px(context,20);// 宽为屏幕宽度的三分之一减去20dp
        linearParams.height = dm.widthPixels/3- Tool.dip2px(context,20);// 高与宽相同
        img.setLayoutParams(linearParams);
        if (item.getResourceMasterInfo() != null && !item.getResourceMasterInfo().equals("")
                && !TextUtils.isEmpty(item.getResourceMasterInfo().getUrlFrameCapture())){
            // two_banner_bg is passed as the fallback image; no load is started without a URL.
            GlideLoadUtils.getInstance().glideLoad(context,item.getResourceMasterInfo().getUrlFrameCapture(),
                    helper.getView(R.id.index_icon_iv),R.mipmap.two_banner_bg);
        }

        // The store name is shown in index_address_tv.
        if(!TextUtils.isEmpty(item.getStoreName())){
            helper.setText(R.id.index_address_tv,item.getStoreName());
            helper.getView(R.id.index_address_tv).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.index_address_tv).setVisibility(View.GONE);
        }
        if (item.getGoods() != null && !item.getGoods().equals("")){
            if (!TextUtils.isEmpty(item.getGoods().getGoodsName())) {
                helper.setText(R.id.index_name_tv, item.getGoods().getGoodsName());
                helper.getView(R.id.index_name_tv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.index_name_tv).setVisibility(View.GONE);
            }
            // When goods exist, the old price is hidden first on every bind and shown only in the
            // differing-price branch, so a recycled row does not keep an earlier item's old price.
            helper.getView(R.id.index_oldprice_tv).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getGoods().getGoodsPromotionPrice())) {
                helper.setText(R.id.index_price_tv, "¥" + item.getGoods().getGoodsPromotionPrice());
                if (!TextUtils.isEmpty(item.getGoods().getGoodsMarketPrice())){
                    // This is a string comparison, so "5" and "5.00" count as different prices.
                    if (item.getGoods().getGoodsPromotionPrice().equals(item.getGoods().getGoodsMarketPrice())){
                        // Equal prices keep the old price hidden.
                        helper.getView(R.id.index_oldprice_tv).setVisibility(View.GONE);
                    }else{
                        helper.setText(R.id.index_oldprice_tv, "¥" + item.getGoods().getGoodsMarketPrice());
                        helper.getView(R.id.index_oldprice_tv).setVisibility(View.VISIBLE);
                        ((TextView)helper.getView(R.id.index_oldprice_tv)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//字体添加删除线
                    }
                }

            } else {
                // An empty promotion price clears the price text but leaves the view visible.
                helper.setText(R.id.index_price_tv, "");
            }


        }
        if(!TextUtils.isEmpty(item.getGoodsIntroduce())){
            helper.setText(R.id.index_func_tv,item.getGoodsIntroduce());
            helper.getView(R.id.index_func_tv).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.index_func_tv).setVisibility(View.GONE);
        }
        // Sales are shown with the 销量 prefix and collects with the 收藏 prefix; either view is
        // hidden when its text is empty.
        if(TextUtils.isEmpty(item.getGoodsMonthlySales())){
            helper.getView(R.id.index_num_tv).setVisibility(View.GONE);
        }else{
            helper.setText(R.id.index_num_tv,"销量"+item.getGoodsMonthlySales());
            helper.getView(R.id.index_num_tv).setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(item.getCollect())){
            helper.getView(R.id.index_collect_tv).setVisibility(View.GONE);
        }else{
            helper.setText(R.id.index_collect_tv,"收藏"+item.getCollect());
            helper.getView(R.id.index_collect_tv).setVisibility(View.VISIBLE);
        }




        // Registers the cart icon for BaseQuickAdapter's child click callback.
        helper.addOnClickListener(R.id.index_shopcar_iv);
    }
}
