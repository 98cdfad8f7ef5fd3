/*
 * Builds the submit-order screen's per-store sections. For each store, convert shows the name,
 * logo, goods kind count, delivery fee or the reason delivery is unavailable, and the store total.
 * It then inflates one row per goods entry into a container. convert stores the store's goods list
 * and showCount in fields, and addGoodsViews reads them later in the same call, so the two must
 * run together in that order. deliveryAvailable is a public flag, and each bind overwrites it with
 * the result for that store.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SubmitOrderBean;
import com.priletec.supermarket.utils.ImageLodingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitOrderShopAdapter extends BaseQuickAdapter<SubmitOrderBean.DataBean.AppSubmitOrderStoreVoListBean, BaseViewHolder> {


    EditText otherInfoEt;
    /**
     * Goods of the store currently being bound; convert sets it, and addGoodsViews reads it in the
     * same call.
     */
    private List<SubmitOrderBean.DataBean.AppSubmitOrderStoreVoListBean.AppFindGoodsByShopCartVoListBean> goodsList;
    private List<SubmitOrderBean.DataBean.AppSubmitOrderStoreVoListBean.AppFindGoodsByShopCartVoListBean> cachedGoodsList = new ArrayList<>();
    private boolean expanded = false; // Initially collapsed
    /**
     * Number of goods rows that addGoodsViews inflates; it is recomputed in every convert before
     * use.
     */
    private int showCount = -1; // Initially show no items
    String note = "";
    List<String> stringList = new ArrayList<>();
    int position = 0;
    Map<Integer, String> selectedMap=new HashMap<>();
    int count = 0;

    // 标记配送是否正常
    public boolean deliveryAvailable = true;
    private Context context;

    private LayoutInflater inflater;

    public SubmitOrderShopAdapter(List<SubmitOrderBean.DataBean.AppSubmitOrderStoreVoListBean> data,Context context) {
        super(R.layout.mine_order_detail_item1, data);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitOrderBean.DataBean.AppSubmitOrderStoreVoListBean item) {
        position = helper.getLayoutPosition();
        goodsList = item.getAppFindGoodsByShopCartVoList();
        helper.setText(R.id.order_detail_shop_name_tv, item.getStore().getName());
        helper.setText(R.id.order_detail_totle_num_tv, "共" + goodsList.size() + "种");
        // deliveryMoney sentinel codes map to messages: "-1" means there is no delivery
        // configuration for the store, "-2" that it is beyond the maximum distance, and "-3" that
        // it is over the maximum weight.
        if ("-1".equals(item.getDeliveryMoney())) {
            deliveryAvailable = false;
            helper.setText(R.id.order_detail_shipping_fee_tv, "没有该店铺的配送配置信息");
        } else if ("-2".equals(item.getDeliveryMoney())) {
            deliveryAvailable = false;
            helper.setText(R.id.order_detail_shipping_fee_tv, "超出最大配送距离");
        } else if ("-3".equals(item.getDeliveryMoney())) {
            deliveryAvailable = false;
            helper.setText(R.id.order_detail_shipping_fee_tv, "超出最大重量");
        } else {
            // Any other value, including null or empty, counts as deliverable; an empty value
            // shows ￥0.00.
            deliveryAvailable = true;
            if (!TextUtils.isEmpty(item.getDeliveryMoney())) {
                helper.setText(R.id.order_detail_shipping_fee_tv, "￥" + item.getDeliveryMoney());
            } else {
                helper.setText(R.id.order_detail_shipping_fee_tv, "￥0.00");
            }
        }

        // The discount in this text is always 0.
        helper.setText(R.id.order_detail_num_money_tv, "共" + goodsList.size() + "种,已优惠" + 0 + "元");
        helper.setText(R.id.order_detail_total_price_tv, "" + item.getStoreMoney());

        otherInfoEt = helper.getView(R.id.order_other_info);

        ImageView mImageView = helper.getView(R.id.shop_item_logo);
        // getResourceLogoInfo() must be non-null; only its URL is null-checked.
        if (item.getResourceLogoInfo().getUrlFrameCapture() != null) {
            String imgUrl = item.getResourceLogoInfo().getUrlFrameCapture();
            if (context != null) {
                // The logo is cropped to a circle, with the default image used both as the
                // placeholder and on error.
                Glide.with(context)
                        .load(imgUrl)
                        .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                                .placeholder(R.drawable.global_img_default)
                                .error(R.drawable.global_img_default)
                                .dontAnimate()
                                .centerCrop()
                        )
                        .into(mImageView);
            }
        }

        RelativeLayout order_detail_totle_num_rl = helper.getView(R.id.order_detail_totle_num_rl);
        // A tap flips the adapter-wide expanded flag and rebinds every store through
        // notifyDataSetChanged.
        order_detail_totle_num_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded == false) {
                    expanded = true;
                } else {
                    expanded = false;
                }

                notifyDataSetChanged();
            }
        });

        // The count row accepts taps only when the store has more than two goods.
        if (goodsList.size() <= 2) {
            order_detail_totle_num_rl.setEnabled(false);
            order_detail_totle_num_rl.setClickable(false);
        } else {
            order_detail_totle_num_rl.setEnabled(true);
            order_detail_totle_num_rl.setClickable(true);
        }
        if (expanded == false) {
            if (goodsList.size() > 2) {
                showCount = 2;
            } else {
                showCount = goodsList.size();
            }
        } else {

            showCount = goodsList.size();
        }
        showCount = goodsList.size();

        // Must come after showCount and goodsList are set above, because addGoodsViews reads both
        // fields.
        addGoodsViews(helper);
    }

    private void addGoodsViews(BaseViewHolder helper) {
        LinearLayout linearAddView = helper.getView(R.id.order_activity_add_view_layout);
        TextView goodNameTv, goodPriceTv, goodNumTv, goodTotalTv;
        // Clears rows from the previous bind, since holders are recycled; without this, goods rows
        // would pile up on every rebind.
        linearAddView.removeAllViews();

        for (int i = 0; i < showCount; i++) {
            // Inflated without a parent, so the item root's layout params are not applied, and
            // addView gives it default params.
            View payOrderAddItemView = inflater.inflate(R.layout.mine_order_add_item, null);
            goodNameTv = (TextView) payOrderAddItemView.findViewById(R.id.goodNameTv);
            goodNameTv.setText(goodsList.get(i).getGoods().getGoodsName());
            goodPriceTv = (TextView) payOrderAddItemView.findViewById(R.id.goodPriceTv);
            goodPriceTv.setText(String.valueOf("￥ " + goodsList.get(i).getGoodsPrice()));
            goodNumTv = (TextView) payOrderAddItemView.findViewById(R.id.goodNumTv);
            String gNum = String.valueOf("x " + goodsList.get(i).getBuyNum());
            Log.e("商品数量goodsDetail:", "" + goodsList.get(i).getBuyNum());

            goodNumTv.setText(gNum);

            goodTotalTv = payOrderAddItemView.findViewById(R.id.store_total_price);
            // The line total is computed here as unit price times buy count, not read from the
            // data.
            goodTotalTv.setText("￥ " + goodsList.get(i).getGoodsPrice() * goodsList.get(i).getBuyNum());
            ImageView mImageView = payOrderAddItemView.findViewById(R.id.orderGoodIv);

            if (goodsList.get(i).getResourceMasterInfo() != null) {
                // The goods image comes from getUrlToken and is loaded without cache, with
                // default_goods_icon as both placeholder and error image.
                if (goodsList.get(i).getResourceMasterInfo().getUrlToken() != null){
                    String imgUrl = goodsList.get(i).getResourceMasterInfo().getUrlToken();
                    if (context != null) {
                        ImageLodingUtil.getInstance(context)
                                .setImageLoaderNoCache(imgUrl,mImageView, R.mipmap.default_goods_icon, R.mipmap.default_goods_icon);
                    }

                }

            }
            linearAddView.addView(payOrderAddItemView);
        }
    }

}
