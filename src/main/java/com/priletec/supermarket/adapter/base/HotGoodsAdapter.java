/*
 * Binds hot goods entries. It loads the master resource image and, when goods data exists, the
 * name, unit, promotion price and a struck-through market price, hiding each one that is empty.
 * Both the buy button and the whole item open the goods details through SkipUtils, with
 * "shop_goods" and the goods id. An entry without goods data leaves the recycled text views and
 * listeners as they were.
 */
package com.priletec.supermarket.adapter.base;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.CommunityDataHotGoodsBean;
import com.priletec.supermarket.utils.ImageLodingUtil;
import com.priletec.supermarket.utils.SkipUtils;

import java.util.List;

public class HotGoodsAdapter extends BaseQuickAdapter<CommunityDataHotGoodsBean.DataBean.ListBean, BaseViewHolder> {
    Context context;
    private int currentPage;

    public HotGoodsAdapter(List data, Context context) {
        super(R.layout.item_hot_goods_base_layout, data);
        currentPage = currentPage;
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommunityDataHotGoodsBean.DataBean.ListBean item) {
        //适配图片
        if (item.getResourceMasterInfo() != null && !item.getResourceMasterInfo().equals("") && this.context != null) {
            // An image loads only for a non-empty URL token. An empty token hides the image view
            // instead.
            if (!TextUtils.isEmpty(item.getResourceMasterInfo().getUrlToken())) {
                ImageLodingUtil.getInstance(context).setImageLoader(item.getResourceMasterInfo().getUrlToken(),
                        (ImageView) helper.getView(R.id.hot_goods_icon_iv), R.mipmap.default_goods_icon, R.mipmap.default_goods_icon);
                // Shown again because the empty-token branch may have hidden this view on a
                // recycled row.
                helper.getView(R.id.hot_goods_icon_iv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.hot_goods_icon_iv).setVisibility(View.GONE);
            }

        } else {
            ((ImageView) helper.getView(R.id.hot_goods_icon_iv)).setImageResource(R.mipmap.default_goods_icon);
        }
        //适配数据:
        if (item.getGoods() != null && !item.getGoods().equals("")) {
            // 名称适配
            if (!TextUtils.isEmpty(item.getGoods().getGoodsName())) {
                // Made visible after being set, because the empty branch below hides it on other
                // rows.
                helper.setText(R.id.hot_goods_name_tv, item.getGoods().getGoodsName());
                helper.getView(R.id.hot_goods_name_tv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.hot_goods_name_tv).setVisibility(View.GONE);
            }
            //单位适配
            if (!TextUtils.isEmpty(item.getGoods().getGoodsUnit())) {
                helper.setText(R.id.hot_goods_unit_tv, item.getGoods().getGoodsUnit());
                helper.getView(R.id.hot_goods_unit_tv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.hot_goods_unit_tv).setVisibility(View.GONE);
            }

            // 现价适配
            if (!TextUtils.isEmpty(item.getGoods().getGoodsPromotionPrice())) {
                // The promotion price is shown as received, with a "¥" prefix and no formatting.
                helper.setText(R.id.index_price_tv, "¥" + item.getGoods().getGoodsPromotionPrice());
                helper.getView(R.id.index_price_tv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.index_price_tv).setVisibility(View.GONE);
            }
            //原价适配
            if (!TextUtils.isEmpty(item.getGoods().getGoodsMarketPrice())) {
                // Promotion price may be null here; equals() on the market price copes. Equal
                // prices hide the crossed-out old price.
                if (item.getGoods().getGoodsMarketPrice().equals(item.getGoods().getGoodsPromotionPrice())) {
                    helper.getView(R.id.index_oldprice_tv).setVisibility(View.GONE);
                } else {
                    // A market price of "12.00" against a promotion price of "9.90" shows a
                    // struck-through "¥12.00".
                    helper.setText(R.id.index_oldprice_tv, "¥" + item.getGoods().getGoodsMarketPrice());
                    ((TextView) helper.getView(R.id.index_oldprice_tv)).getPaint().setFlags(Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);
                    helper.getView(R.id.index_oldprice_tv).setVisibility(View.VISIBLE);
                }
            } else {
                helper.getView(R.id.index_oldprice_tv).setVisibility(View.GONE);
            }

            // Listeners are replaced on each bind and hold the item, so a tap opens the details of
            // whatever item was last bound to this row.
            helper.getView(R.id.buy_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转至商品详情界面
                    SkipUtils.toGoodsDetails(context, "shop_goods", item.getGoods().getId());
                }
            });
            // Opens the same goods details screen as the buy button.
            helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转至商品详情界面
                    SkipUtils.toGoodsDetails(context, "shop_goods", item.getGoods().getId());
                }
            });
        }
    }
}
