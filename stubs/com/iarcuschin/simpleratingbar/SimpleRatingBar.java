/*
 * Stand-in for the SimpleRatingBar library, written for this app (only the members the app
 * calls).
 */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled up to the rating, in steps of half a star. Touching the stars sets the rating
 * from where the finger is; the listener hears every change.
 */
public class SimpleRatingBar extends View {

    private static final int STARS = 5;
    private static final float STEP = 0.5f;

    /** Told of each new rating, and whether the user set it. */
    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private OnRatingBarChangeListener listener;

    /**
     * Only the super call sees the layout attributes, so the library's XML settings (number of
     * stars, step size, star size, fill and border colours) are ignored. This stub always shows
     * five stars in half-star steps with fixed colours.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.parseColor("#FFB300"));
        border.setColor(Color.parseColor("#FFB300"));
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
    }

    public float getRating() {
        return rating;
    }

    /** Sets the rating, kept between 0 and 5, and tells the listener. */
    public void setRating(float value) {
        setRating(value, false);
    }

    private void setRating(float value, boolean fromUser) {
        rating = Math.max(0, Math.min(STARS, value));
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener ratingBarChangeListener) {
        listener = ratingBarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(starSize * STARS, widthMeasureSpec),
                resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float stars = event.getX() / (getWidth() / (float) STARS);
            setRating((float) Math.ceil(stars / STEP) * STEP, true);
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() / (float) STARS, getHeight());
        for (int k = 0; k < STARS; k++) {
            makeStar(k * size, size);
            canvas.drawPath(star, border);
            float filled = Math.max(0, Math.min(1, rating - k));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(k * size, 0, k * size + size * filled, size);
                canvas.drawPath(star, fill);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star in the square of side {@code size} at {@code left}. */
    private void makeStar(float left, float size) {
        star.reset();
        float cx = left + size / 2;
        float cy = size / 2;
        float outer = size / 2 * 0.9f;
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
