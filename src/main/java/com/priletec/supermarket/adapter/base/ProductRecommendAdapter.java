/*
 * A RecyclerView adapter for recommended products, with each cover sized from the screen width.
 * The constructor reads the display width through an Activity's window manager. inflateHolder
 * makes the adapter the click listener of every item root. bindItem stores the position in that
 * root's tag, and onClick reads it back to call ProductClickListener. Two price fields are shared
 * across all binds and feed the test for equal prices.
 */
package com.priletec.supermarket.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.ProductRecommendBean;
import com.priletec.supermarket.utils.ImageLodingUtil;
import com.priletec.supermarket.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class ProductRecommendAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Both price fields are written only when the bound product's value is non-empty, so otherwise
     * they keep a value from an earlier bind.
     */
    String promotionPrice = "";
    String marketPrice = "";
    Context context;
    /**
     * Stays -1 only until the constructor reads the display width.
     */
    int screenWidth = -1; // 记录屏幕宽度
    private ProductClickListener listener = null; // 点击监听
    List<ProductRecommendBean> products = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ProductViewHolder) holder, position);
    }

    public ProductRecommendAdapter(Context context, List<ProductRecommendBean> products) {
        this.context = context;
        this.products = products;
        // The context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException here.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
    }

    public ProductViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_hor_product, parent, false);
        ProductViewHolder holder = new ProductViewHolder(root);
        root.setOnClickListener(this);
        return holder;
    }

    public void bindItem(ProductViewHolder holder, int position) {
        LinearLayout.LayoutParams params;
        if (position == 0) {
            params = (LinearLayout.LayoutParams) holder.coverIv.getLayoutParams();
            // Uses integer division: a 1080px-wide screen gives 1080/7 = 154, times 2 = 308px. The
            // cover is square, with 10dp margins on each side. Both branches apply the same sizes.
            params.width = (screenWidth / 7) * 2;
            params.height = params.width;
            params.rightMargin = Tool.dip2px(context, 10);
            params.leftMargin = Tool.dip2px(context, 10);
            //重新设置布局
            holder.coverIv.setLayoutParams(params);
        } else {
            params = (LinearLayout.LayoutParams) holder.coverIv.getLayoutParams();
            params.width = (screenWidth / 7) * 2;
            params.height = params.width;
            params.rightMargin = Tool.dip2px(context, 10);
            params.leftMargin = Tool.dip2px(context, 10);
            //重新设置布局
            holder.coverIv.setLayoutParams(params);
        }

        //加载图片
        if (!TextUtils.isEmpty(products.get(position).getImgUrl())) {
            if (context != null) {
                // Passes the default goods icon for both of the loader's fallback images.
                ImageLodingUtil.getInstance(context).setImageLoader(products.get(position).getImgUrl(), holder.coverIv, R.mipmap.default_goods_icon, R.mipmap.default_goods_icon);
            } else {
                Logger.d("context为空，图片加载失败");
            }
        } else {
            if (context != null) {
                // With no URL, the default icon is loaded through Glide so that a recycled row
                // does not keep the previous product's cover.
                Glide.with(context).load(R.mipmap.default_goods_icon).apply(RequestOptions.centerCropTransform().placeholder(R.mipmap.default_goods_icon).error(R.mipmap.default_goods_icon).dontAnimate().centerCrop()).into(holder.coverIv);
            } else {
                Logger.d("context为空，图片加载失败");
            }
        }

        //加载商品名称
        if (!TextUtils.isEmpty(products.get(position).getGoodsName())) {
            holder.nameTv.setText(products.get(position).getGoodsName());
            holder.nameTv.setVisibility(View.VISIBLE);
        } else {
            holder.nameTv.setVisibility(View.GONE);
        }

        //加载商品现价
        if (!TextUtils.isEmpty(products.get(position).getPromotionPrice())) {
            holder.priceTv.setText("¥" + products.get(position).getPromotionPrice());
            holder.priceTv.setVisibility(View.VISIBLE);
            promotionPrice = products.get(position).getPromotionPrice();
        } else {
            holder.priceTv.setVisibility(View.GONE);
        }
        //加载商品原价
        if (!TextUtils.isEmpty(products.get(position).getMarketPrice())) {
            marketPrice = products.get(position).getMarketPrice();
            holder.oldPriceTv.setText("¥" + products.get(position).getMarketPrice());
            holder.oldPriceTv.setVisibility(View.VISIBLE);
            // setFlags replaces the paint's flag set with hinting plus strike-through.
            holder.oldPriceTv.getPaint().setFlags(Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);
            //原价和现价相同
            if (!TextUtils.isEmpty(promotionPrice) && !TextUtils.isEmpty(marketPrice)) {
                if (promotionPrice.equals(marketPrice)) {
                    holder.oldPriceTv.setVisibility(View.GONE);
                }
            }
        } else {
            holder.oldPriceTv.setVisibility(View.GONE);
        }


        // onClick reads this tag back, so every bound root carries an Integer position before it
        // can be tapped.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            // Unboxes the Integer stored by bindItem. Nothing happens when no listener is set.
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setListener(ProductClickListener listener) {
        this.listener = listener;
    }

    public interface ProductClickListener {
        public void onItemClick(View view, int position);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, priceTv, oldPriceTv;
        ImageView coverIv;

        public ProductViewHolder(View itemView) {
            super(itemView);
            coverIv = (ImageView) itemView.findViewById(R.id.cover);
            nameTv = (TextView) itemView.findViewById(R.id.good_name_tv);
            priceTv = (TextView) itemView.findViewById(R.id.product_price_tv);
            oldPriceTv = (TextView) itemView.findViewById(R.id.old_price_tv);
        }
    }
}
