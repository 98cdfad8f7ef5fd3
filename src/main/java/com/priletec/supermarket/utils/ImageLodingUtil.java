/*
 * Wraps Glide to load images from a URL or Uri into an ImageView with placeholder and error
 * drawables, center-cropped and without the crossfade animation. Most variants also cache the
 * transformed result on disk (RESOURCE) and request a half-size thumbnail first. Two variants
 * instead resize the ImageView to match the loaded image's aspect ratio. Each instance holds the
 * Context passed in, which scopes Glide's requests to that context's lifecycle.
 */
package com.priletec.supermarket.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.priletec.supermarket.R;

public class ImageLodingUtil {
	Context mContext;
	/**
	 * Returns a new instance on every call; nothing is shared between callers.
	 */
	public static ImageLodingUtil getInstance(Context context){
		return new ImageLodingUtil(context);
	}
	public ImageLodingUtil(Context context){
		mContext = context;
	}
	/**
	 * Sets no disk cache strategy, so Glide's default caching applies; pic is shown while loading
	 * and err on failure, both as drawable resource ids.
	 */
	public void setImageLoaderNoCache(String url, ImageView iv, int pic, int err){
		Glide.with(mContext)
				.load(url)
				.apply(RequestOptions.centerCropTransform()
						.placeholder(pic)
						.error(err)
						.dontAnimate()
						.centerCrop()).into(iv);
	}

	//不加载缩略图，加载原图
	public void setImageLoaderNoThumbnail(String url, ImageView iv, int pic, int err){
		// RESOURCE caches only the decoded, center-cropped result, so a later load at another size
		// fetches the source again.
		Glide.with(mContext)
				.load(url)
				.apply(RequestOptions.centerCropTransform()
						.placeholder(pic)
						.error(err)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
						.centerCrop()).into(iv);
	}

	//加载原图，先加载缩略图
    public void setImageLoader(String url, final ImageView iv, int pic, int err){
        // thumbnail(0.5f) runs a second load at half the target size and shows it until the full
        // image is ready.
        Glide.with(mContext)
                .load(url)
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(pic)
                        .error(err)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .centerCrop()).thumbnail(0.5f).into(iv);
    }

	/**
	 * Same options as the String overload, for content or file Uris.
	 */
	public void setImageLoader(Uri url, ImageView iv, int pic, int err){
		Glide.with(mContext)
				.load(url)
				.apply(RequestOptions.centerCropTransform()
						.placeholder(pic)
						.error(err)
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
						.centerCrop()).thumbnail(0.5f).into(iv);
	}

	//首页专用
    public void HomesetImageLoader(String url, final ImageView iv, int pic, int err){
        Glide.with(mContext)
                .load(url)
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(pic)
                        .error(err)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .centerCrop()).thumbnail(0.5f).into(iv);
    }

	/**
	 * Options identical to setImageLoader(String, ...), including the half-size thumbnail.
	 */
	public void setImageLoaderOriginal(String url, final ImageView iv, int pic, int err){
		Glide.with(mContext)
				.load(url)
				.apply(RequestOptions.centerCropTransform()
						.placeholder(pic)
						.error(err)
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
						.dontAnimate()
						.centerCrop()).thumbnail(0.5f).into(iv);
	}
	//加载原始大小,更改了imageView本身的大小
	public void setImageLoaderOriginal_KnowWidth(String url, final ImageView iv, int pic, int err){
		Glide.with(mContext)
				.load(url)
				.thumbnail(0.5f)
				.apply(RequestOptions.centerCropTransform()
						.placeholder(pic)
						.error(err)
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
						.dontAnimate()
						.centerCrop()).listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						// Resizes the view so its height keeps the image's aspect ratio across the
						// padded width: a width of 1080 with 20 px side padding gives 1040, and a
						// 520×300 image scales by 2.0 to 600, plus top and bottom padding. If the
						// view has no width yet, the height shrinks to the padding alone.
						if (iv != null) {
							// FIT_XY makes the image fill the recomputed box instead of being
							// cropped.
							if (iv.getScaleType() != ImageView.ScaleType.FIT_XY)
								iv.setScaleType(ImageView.ScaleType.FIT_XY);
							/**按比例计算图片的高度*/
							ViewGroup.LayoutParams params = iv.getLayoutParams();
							int vw = iv.getWidth() - iv.getPaddingLeft() - iv.getPaddingRight();
							float scale = (float) vw / (float) resource.getIntrinsicWidth();
							int vh = Math.round(resource.getIntrinsicHeight() * scale);
							params.height = vh + iv.getPaddingTop() + iv.getPaddingBottom();
							iv.setLayoutParams(params);
						}
						// Returning false lets Glide still place the drawable into the view.
						return false;
					}
				}).into(iv);
	}

    //默认的加载占位图
    public void setImageLoaderFromSdk(String url, ImageView iv){
        Glide.with(mContext)
                .load(url)
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.drawable.loading_img)
                        .error(R.drawable.loading_img)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .centerCrop()).thumbnail(0.5f).into(iv);
    }
	

    /**
     * 加载完高度适应调整
     * @param url
     * @param iv
     * @param mContext
     */
    public void setImageLoaderFit(String url, final ImageView iv, final Context mContext){
        // The application context keeps the request independent of any activity; the plain
        // SimpleTarget loads at the original size and sets the drawable itself.
        Glide.with(mContext.getApplicationContext())
                .load(url)
                .thumbnail(0.5f).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                iv.setImageResource(R.drawable.loading_img);//这里可以设置占位图
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                iv.setImageResource(R.drawable.loading_img);//加载失败的图片
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The drawable's intrinsic size is used, so bitmap, GIF and other drawables all work.
                //动态改变高度
                int intrinsicWidth = resource.getIntrinsicWidth();//获取到图片真实的宽
                int intrinsicHeight = resource.getIntrinsicHeight();//获取到图片真实的高
                // Integer math multiplies before dividing: a window width of 1080 and an 800×600
                // image give 810. A drawable reporting zero width throws ArithmeticException.
                int height = Tool.getwindowWidth(mContext)*intrinsicHeight/intrinsicWidth;
                //xml文件必须为wrap_content，或者自定义
                ViewGroup.LayoutParams params = iv.getLayoutParams();
                // The view's existing LayoutParams object is changed in place rather than passed
                // back through setLayoutParams.
                params.height = height;//设置高度
                params.width = Tool.getwindowWidth(mContext);//设置宽高，否则xml必须固定宽高或为match_parent
                iv.setImageDrawable(resource);
            }
        });
    }


}
