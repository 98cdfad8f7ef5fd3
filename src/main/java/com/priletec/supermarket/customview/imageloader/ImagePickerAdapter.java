/*
 * Glide loads each picker path into its ImageView, cropped to fill the view; the default goods
 * icon shows while loading and stays in place if loading fails.
 */
package com.priletec.supermarket.customview.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaiky.imagespickers.ImageLoader;
import com.priletec.supermarket.R;

/**
 * Draws the image picker's pictures (files on the device) with Glide.
 */
public class ImagePickerAdapter implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // The request follows the lifecycle of the given context, as Glide.with does.
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.default_goods_icon)
                        .error(R.mipmap.default_goods_icon))
                .into(imageView);
    }
}
