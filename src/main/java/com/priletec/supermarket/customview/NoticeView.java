package com.priletec.supermarket.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.priletec.supermarket.bean.News;

import java.util.List;

/**
 * The home page's notice bar: one notice line at a time, each scrolling up to make room for the
 * next every few seconds while {@link #startScroll()} is in force.
 */
public class NoticeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIMATION_DURATION = 500;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // A new line slides in from one line height below, and the old one slides out one height
        // upward. Each slide takes ANIMATION_DURATION ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /** Shows these notices (their titles), replacing the ones shown before. */
    public void setNoticeList(List<News> notices) {
        // Flipping stops before the views go, so it never runs into removed lines. After a new
        // list, startScroll must be called again.
        stopFlipping();
        removeAllViews();
        // A null list clears the bar, and an empty list leaves it empty as well.
        if (notices == null) {
            return;
        }
        for (News news : notices) {
            TextView line = new TextView(getContext());
            line.setText(news.getTitle());
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            line.setTextColor(Color.parseColor("#333333"));
            line.setGravity(Gravity.CENTER_VERTICAL);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Starts scrolling through the notices (when there is more than one). */
    public void startScroll() {
        // With one line or none there is nothing to flip to. The check on isFlipping means
        // startFlipping is only called when flipping is not already running.
        if (getChildCount() > 1 && !isFlipping()) {
            startFlipping();
        }
    }

    public void stopScroll() {
        if (isFlipping()) {
            stopFlipping();
        }
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }
}
