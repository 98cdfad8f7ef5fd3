/*
 * Binds each saved favourite to a row of item_mine_collect_layout and picks one of two row forms
 * from the entry's page value: 0 shows a shop row with a star rating and a description, and 1
 * shows a goods row with a price. BaseQuickAdapter calls convert for every row it binds. Rows are
 * recycled, so every branch sets the visibility of the views it uses. Three click listeners on
 * each row open and close an overlay layer, and taps on the whole row go to the adapter's child
 * click listener.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.CollectBean;
import com.priletec.supermarket.utils.ImageLodingUtil;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {
    private List<CollectBean> collects;
    private Context context;
    /**
     * Holds only the page value of the row bound most recently. convert overwrites it before
     * reading it, so it carries nothing from one row to the next.
     */
    private int page;

    public CollectAdapter(List<CollectBean> data, Context context) {
        super(R.layout.item_mine_collect_layout, data);
        this.context = context;
        this.collects = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CollectBean item) {
        // A null entry returns at once, so a recycled row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        //加载图片
        if (item.getIconUrl() != null && this.context != null) {
            // Loads without a cache and passes the default goods icon for both of the loader's
            // fallback images.
            ImageLodingUtil.getInstance(context).setImageLoaderNoCache(item.getIconUrl(),
                    (ImageView) helper.getView(R.id.collect_icon_iv), R.mipmap.default_goods_icon, R.mipmap.default_goods_icon);
        }
        //获取数据源
        page = item.getWhichPage();
        //商品名称
        helper.setText(R.id.good_name_tv, item.getName());
        //月销售额
        if (item.getMonthSales() != null && !item.getMonthSales().equals("")) {
            // An empty string counts as no sales data, the same as null.
            helper.setText(R.id.mouth_sale_num_tv, item.getMonthSales());
            helper.getView(R.id.mouth_sale_num_tv).setVisibility(View.VISIBLE);
            helper.getView(R.id.vertail_line).setVisibility(View.VISIBLE);
        } else {
            // Hidden here; the branch above shows them again when a recycled row has sales data.
            helper.getView(R.id.mouth_sale_num_tv).setVisibility(View.GONE);
            helper.getView(R.id.vertail_line).setVisibility(View.GONE);
        }
        //page：0：店铺，1：单品
        if (page == 0) {

            // A page value other than 0 or 1 skips both branches, so these views keep the
            // visibility left by the row's earlier binding.
            helper.getView(R.id.ratingBar).setVisibility(View.VISIBLE);
            helper.getView(R.id.goods_price_tv).setVisibility(View.GONE);
            helper.getView(R.id.shop_information_tv).setVisibility(View.VISIBLE);
            //商家信息
            helper.setText(R.id.shop_information_tv, item.getShopDescription());
            //星级设置
            SimpleRatingBar ratingBar = helper.getView(R.id.ratingBar);
            if (item.getStarNum() > 0) {
                // The star count is halved: a star count of 7 gives a rating of 3.5. Zero or a
                // negative count gives 0.
                ratingBar.setRating((float) (0.5 * item.getStarNum()));
            } else {
                ratingBar.setRating(0);
            }
        } else if (page == 1) {
            // Runs after the month-sales step, so goods rows always hide the divider even when
            // sales data made it visible.
            helper.getView(R.id.vertail_line).setVisibility(View.GONE);
            helper.getView(R.id.ratingBar).setVisibility(View.GONE);
            helper.getView(R.id.goods_price_tv).setVisibility(View.VISIBLE);
            helper.getView(R.id.shop_information_tv).setVisibility(View.GONE);
            //商品价格
            helper.setText(R.id.goods_price_tv, item.getGoodsPrice());
        }

        //三个点操作
        helper.getView(R.id.collect_dots_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grey dots open the overlay. A tap on the white dots or on the overlay closes
                // it again. Between them, the three listeners keep exactly one of the two dot
                // icons visible.
                helper.getView(R.id.item_top_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.collect_dots_iv).setVisibility(View.GONE);
                helper.getView(R.id.white_dots_iv).setVisibility(View.VISIBLE);
            }
        });
        helper.getView(R.id.white_dots_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.item_top_layout).setVisibility(View.GONE);
                helper.getView(R.id.collect_dots_iv).setVisibility(View.VISIBLE);
                helper.getView(R.id.white_dots_iv).setVisibility(View.GONE);
            }
        });
        helper.getView(R.id.item_top_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.item_top_layout).setVisibility(View.GONE);
                helper.getView(R.id.collect_dots_iv).setVisibility(View.VISIBLE);
                helper.getView(R.id.white_dots_iv).setVisibility(View.GONE);
            }
        });
        //整个条目注册点击事件
        helper.addOnClickListener(R.id.collect_layout_rl);
    }
}
