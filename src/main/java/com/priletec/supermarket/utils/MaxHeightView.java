/*
 * FrameLayout that caps its measured height. Constructors read an optional ratio and absolute
 * height from XML, then init merges them into one pixel limit, which onMeasure applies to the
 * height spec in any mode before normal measuring.
 */
package com.priletec.supermarket.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.priletec.supermarket.R;

/**
 * @describe 最大高度布局
 */
public class MaxHeightView extends FrameLayout {

    private static final float DEFAULT_MAX_RATIO = 0.6f;
    private static final float DEFAULT_MAX_HEIGHT = 0;

    /**
     * Holds the absolute limit from XML; after init it holds the final cap in pixels.
     */
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;
    private float mMaxRatio = DEFAULT_MAX_RATIO;

    public MaxHeightView(Context context) {
        super(context);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run before init, which derives the cap from the values read here.
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        final int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.MaxHeightView_maxHeightRatio) {
                mMaxRatio = a.getFloat(attr, DEFAULT_MAX_RATIO);
            } else if (attr == R.styleable.MaxHeightView_maxHeight) {
                mMaxHeight = a.getDimension(attr, DEFAULT_MAX_HEIGHT);
            }
        }
        a.recycle();
    }

    private void init() {
        // Zero or less means no absolute limit, so the cap is ratio × screen height: 0.6 × 1920 =
        // 1152. Otherwise the smaller value wins: 800 against 1152 keeps 800.
        if (mMaxHeight <= 0) {
            mMaxHeight = mMaxRatio * getScreenHeight(getContext());
        } else {
            mMaxHeight = Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        // The same clamp runs in every mode; the (int) cast truncates, and the mode is kept, so a
        // clamped EXACTLY spec still forces that smaller size.
        if (specMode == MeasureSpec.EXACTLY) {
            if (specSize > mMaxHeight) {
                specSize = (int) mMaxHeight;
            }
        }
        if (specMode == MeasureSpec.UNSPECIFIED) {
            if (specSize > mMaxHeight) {
                specSize = (int) mMaxHeight;
            }
        }
        if (specMode == MeasureSpec.AT_MOST) {
            if (specSize > mMaxHeight) {
                specSize = (int) mMaxHeight;
            }
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(specSize, specMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Height of the default display in pixels, read only when init runs during construction.
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }
}
