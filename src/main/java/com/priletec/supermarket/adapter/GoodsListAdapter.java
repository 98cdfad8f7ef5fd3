/*
 * Shows goods result rows: image, store name, goods name, introduction, optional monthly sales and
 * collect counts, the promotion price and the struck-through goods price. The list given to the
 * constructor goes to the base adapter and is also kept in goodsList.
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
import com.priletec.supermarket.bean.QueryGoodsInTradeBean;
import com.priletec.supermarket.utils.ImageLodingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表adapter
 */

public class GoodsListAdapter extends BaseQuickAdapter<QueryGoodsInTradeBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * The constructor assigns the caller's list here, so the empty list from this initializer is
     * dropped.
     */
    private List<QueryGoodsInTradeBean.DataBean.ListBean> goodsList = new ArrayList<>();

    public GoodsListAdapter(List data) {
        super(R.layout.item_shop_list_base_layout1,data);
        this.goodsList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryGoodsInTradeBean.DataBean.ListBean item) {

        ImageView img = (ImageView) helper.getView(R.id.index_icon_iv);
        // The image is loaded without cache only when a frame-capture URL exists and the adapter
        // has a context. A missing image info or URL shows the default icon, which is also the
        // placeholder and error image.
        if(item.getGoodsImageInfo() != null && item.getGoodsImageInfo().getUrlFrameCapture()!=null) {
            String image = item.getGoodsImageInfo().getUrlFrameCapture();
            if(null != mContext) {
                ImageLodingUtil.getInstance(mContext).setImageLoaderNoCache(image, img, R.mipmap.default_goods_icon, R.mipmap.default_goods_icon);
            }
        }else{
            img.setImageResource(R.mipmap.default_goods_icon);
        }
        helper.setText(R.id.index_address_tv,item.getStoreName());
        helper.setText(R.id.index_name_tv,item.getGoodsName());
        helper.setText(R.id.index_func_tv,item.getGoodsIntroduce());
        // When monthly sales are empty the view is hidden; otherwise it is made visible again.
        if(!TextUtils.isEmpty(item.getMonthSellNum())){
            // Sales text is the prefix followed by the raw month sell number.
            helper.getView(R.id.index_num_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.index_num_tv,"销量" + item.getMonthSellNum());
        }else{
            helper.getView(R.id.index_num_tv).setVisibility(View.GONE);
        }

        String collect = item.getCollectNum();
        if(!TextUtils.isEmpty(collect)){
            helper.getView(R.id.index_collect_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.index_collect_tv,"收藏" + collect);
        }else{
            // The collect count is hidden and shown the same way as the sales count.
            helper.getView(R.id.index_collect_tv).setVisibility(View.GONE);
        }

        // Both prices get the full-width yen sign. The strike-through call uses setFlags, which
        // replaces all paint flags with STRIKE_THRU_TEXT_FLAG alone instead of adding it to the
        // existing ones.
        helper.setText(R.id.index_price_tv,"￥" + item.getGoodsPromotionPrice());
        // The goods price goes into the struck-through "old price" view, and the promotion price
        // goes into the main price view.
        helper.setText(R.id.index_oldprice_tv,"￥" + item.getGoodsPrice());
        ((TextView)helper.getView(R.id.index_oldprice_tv)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
