/*
 * Lists the images of a goods review, one image URL per row. convert stores the row's container in
 * a shared field, and showImages then fills that container with freshly inflated image views
 * loaded through Glide with rounded corners. convert must set the field before showImages runs,
 * because showImages always draws into whatever container the field last held.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.utils.Tool;

import java.util.Collections;
import java.util.List;

/**
 * 评价图片数据适配器
 */
public class GoodsCommentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The same list passed to the base adapter.
     */
    private List images;
    private Context context;
    /**
     * The container of the row currently being bound; each convert call overwrites it.
     */
    private LinearLayout imageLayout;

    public GoodsCommentAdapter(List data, Context context) {
        super(R.layout.item_all_goods_comment_layout, data);
        this.images = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        imageLayout = helper.getView(R.id.goods_detail_add_view_tv);
        // Each row draws only its own image.
        showImages(Collections.singletonList(item));
    }

    /**
     * 动态添加图片
     */
    private void showImages(List<String> list) {
        // Old children are removed first, so a recycled row does not pile up image views from
        // earlier binds.
        if (imageLayout.getChildCount() > 0) {
            imageLayout.removeAllViews();
        }
        int size = list.size();
        // With the single-item list passed from convert, this loop runs exactly once.
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_compution_img_layout, null);
            // The size is 240 by 240 raw pixels. The right margin is converted from 10dp, while
            // the bottom margin is 10 raw pixels.
            ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(240, 240); //  注意这里不是 ImageView.LayoutParams
            ((LinearLayout.LayoutParams) param).setMargins(0, 0, Tool.dip2px(context, 10), 10);
            view.setLayoutParams(param);
            ImageView imgView = view.findViewById(R.id.reputation_img);
            // Rounded corners use radius 15 in the app's transform. default_goods_icon is shown
            // while loading and on error, and the image is centre-cropped with no fade animation.
            Glide.with(context).load(list.get(i))
                    .apply(RequestOptions.bitmapTransform(new Tool.GlideRoundTransform(context,15))
                            .placeholder(R.mipmap.default_goods_icon)
                            .error(R.mipmap.default_goods_icon).dontAnimate().centerCrop())
                    .into(imgView);
            imageLayout.addView(view);
        }
    }
}
