package com.priletec.supermarket.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.priletec.supermarket.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner page's picture with Glide, showing the banner placeholder, as the home
 * page's banner does, until it loads or when it can't.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        Glide.with(context).load(path)
                .apply(new RequestOptions().placeholder(R.mipmap.top_banner_bg).error(R.mipmap.top_banner_bg))
                .into((ImageView) imageView);
    }
}
