package com.priletec.supermarket.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ScrollView;

/**
 * Screenshots for the share pictures: laying out a view that is not on screen, the screen size,
 * and drawing the whole content of a ScrollView into a bitmap.
 */
public class ShootUtils {

    /**
     * Measures and lays out a view that is not attached to a window: exactly {@code width} wide,
     * at most {@code height} high.
     */
    public static void layoutView(View view, int width, int height) {
        view.layout(0, 0, width, height);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        // Width is exact, while height may come out smaller than the given height.
        view.measure(widthSpec, heightSpec);
        // The final bounds are the measured size, so a later draw covers only the content.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return Tool.getwindowWidth(context);
    }

    /** The screen height in pixels. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * The whole content of the scroll view (all of its children, not only the visible part) on a
     * white background.
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        int height = 0;
        // The children's heights give the full content height, not just the visible part.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        int width = scrollView.getWidth();
        // At least 1 x 1, because createBitmap rejects a zero size, as for a view not yet laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes in first so transparent parts of the content don't come out transparent.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }
}
