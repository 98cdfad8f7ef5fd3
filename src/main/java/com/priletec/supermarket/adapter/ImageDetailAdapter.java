/*
 * Lays out goods-detail images at full screen width minus 20dp. The height is scaled to keep the
 * width-to-height ratio given by the item's width and height strings. Items with a zero size are
 * hidden.
 */
package com.priletec.supermarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.QueryGoodsDetailBean;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.Tool;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品详情图片adapter
 */
public class ImageDetailAdapter extends BaseQuickAdapter<QueryGoodsDetailBean.DataBean.ResourceSecondaryInfoListBean, BaseViewHolder> {
    /**
     * convert casts this context to Activity to read the screen size, so it has to be an Activity.
     */
    Context context;

    public ImageDetailAdapter(Context context, List data) {
        super(R.layout.item_image_details, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryGoodsDetailBean.DataBean.ResourceSecondaryInfoListBean item) {
        // A null item, or an empty width or height, leaves the row as it was bound before.
        if (item != null && !TextUtils.isEmpty(item.getWidth()) && !TextUtils.isEmpty(item.getHeight())) {
            // Only the exact text "0.0" is caught here. Other zero forms such as "0" pass and are
            // then caught by the finalW check below.
            if (!item.getWidth().equals("0.0") && !item.getHeight().equals("0.0")) {
                BigDecimal width = new BigDecimal(item.getWidth());
                BigDecimal height = new BigDecimal(item.getHeight());
                double w = width.doubleValue();
                double h = height.doubleValue();
                // The cast truncates, so a width of "0.5" becomes 0 and the image is hidden.
                int finalW = (int) w;
                int finalH = (int) h;
                if (finalW == 0) {
                    Logger.d("图片的宽不能为零蛋，请检查接口", new Object[0]);
                    helper.getView(R.id.details_img).setVisibility(View.GONE);
                } else {
                    //拿到屏幕宽度将图片宽度设置为满宽，并且按比例设置高度
                    DisplayMetrics dm = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                    ImageView imageView = (ImageView) helper.getView(R.id.details_img);
                    ViewGroup.LayoutParams para = imageView.getLayoutParams();
                    para.width = dm.widthPixels - Tool.dip2px(context, 20);
                    // The multiplication runs before the integer division. For an 800x600 image on
                    // a 1080 px screen where 20dp is 60 px, the width is 1020 and the height is
                    // 600*1020/800 = 765.
                    para.height = finalH * (dm.widthPixels - Tool.dip2px(context, 20)) / finalW;

                    imageView.setLayoutParams(para);
                    // With an empty URL the view is sized but no image is requested.
                    if (!TextUtils.isEmpty(item.getUrlFrameCapture())) {
                        GlideLoadUtils.getInstance().glideLoad(context, item.getUrlFrameCapture(), (ImageView) helper.getView(R.id.details_img), R.mipmap.default_goods_icon);
                    }
                }
            } else {
                helper.getView(R.id.details_img).setVisibility(View.GONE);
            }
        }
    }
}
