/*
 * Binds one mine_order_add_item row per ordered goods item, formatting prices through
 * Tool.get2MoneyhasZero and loading the picture with GlideLoadUtils and the default goods icon.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.MineOrderDetailBean;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.Tool;

import java.util.List;

/**
 * The goods of an order on its detail screen, one row each (the goods row of the submit screen):
 * picture, name, unit price, quantity and line total.
 */
public class OrderGoodsAdapter extends BaseQuickAdapter<MineOrderDetailBean.DataBean.ShopOrderGoodsDetailsListBean, BaseViewHolder> {

    public OrderGoodsAdapter(List<MineOrderDetailBean.DataBean.ShopOrderGoodsDetailsListBean> data, Context context) {
        super(R.layout.mine_order_add_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineOrderDetailBean.DataBean.ShopOrderGoodsDetailsListBean item) {
        helper.setText(R.id.goodNameTv, item.getGoodsName());
        helper.setText(R.id.goodPriceTv, "￥ " + Tool.get2MoneyhasZero(item.getGoodsPrice()));
        helper.setText(R.id.goodNumTv, "x " + item.getBuyNum());
        // The line total is worked out on the device as unit price times quantity, for example
        // 12.5 x 3 = 37.5, then formatted the same way as the unit price.
        helper.setText(R.id.store_total_price, "￥ " + Tool.get2MoneyhasZero(item.getGoodsPrice() * item.getBuyNum()));
        // Goods without resource info pass an empty URL, with the default goods icon handed to
        // GlideLoadUtils alongside it.
        String url = item.getResourceInfo() == null ? "" : item.getResourceInfo().getUrlFrameCapture();
        GlideLoadUtils.getInstance().glideLoad(mContext, url, (ImageView) helper.getView(R.id.orderGoodIv),
                R.mipmap.default_goods_icon);
    }
}
