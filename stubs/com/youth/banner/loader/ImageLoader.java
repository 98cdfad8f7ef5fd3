/*
 * Stand-in for the youth Banner library, written for this app (only the members the app calls).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Loads one banner picture: the banner makes an ImageView per page and hands it here with the
 * page's path.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, View imageView);

    /** Makes the view a page's picture is shown in. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
