/*
 * Draws a vertical strip of '#' and A–Z along the right edge. While a finger is on it, the letters
 * near the finger bow leftward along a curve and grow larger, and the selected letter appears as a
 * larger indicator beside the bulge. dispatchTouchEvent sets touchPoint and selectedIndex and
 * notifies OnLetterChangeListener. onDraw then asks getLetterOffset for each letter's shift and
 * size; that method interpolates arcPointsTop and arcPointsBottom, which initCurves samples once.
 * On release the Scroller drives scrollOffset so the cached offsets slide back to zero, and
 * computeScroll posts a message that switches to the fading state. A later computeScroll with the
 * scroller finished clears the selection.
 */
package com.priletec.supermarket.view.activity.city;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.priletec.supermarket.R;

public class FancyIndexer extends View {

    /**
     * Distance in pixels from the right edge to the centre of the letter column; a down event left
     * of that column is refused.
     */
    float rightPadding = 30f;

    /**
     * Sizes go straight to Paint.setTextSize, so they are pixels; a letter grows from minTextSize
     * at rest in proportion to its leftward offset over scaleRange.
     */
    int minTextSize = 12;
    int maxTextSize = 24;
    int selectedTextSize = 26;
    /**
     * Horizontal gap between the bulge and the indicator letter drawn to its left.
     */
    float indicatorOffset = 20;
    /**
     * Horizontal scale of the curves: the bottom curve's control point sits at x = -scaleRange, so
     * its deepest sample is -0.75 × scaleRange (-112.5 for 150); it is also the distance the
     * return animation scrolls.
     */
    float scaleRange = 150; // 弧线范围
    /**
     * Letters whose centre lies within ±arcHeight of the finger are displaced; outside that band
     * getCurveX returns 0.
     */
    float arcHeight = 240; // 弧线高度

    int pointCount = 32; // number of points to represent the arc
    int textColor = 0xffffffff;
    int selectedColor = 0xffd33e48;

    public interface OnLetterChangeListener {
        public void onLetterChanged(String letter);
    }

    /**
     * 27 entries; the view height is split evenly among them, and a touch y maps to an index the
     * same way.
     */
    private final String[] letters = {"#","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private OnLetterChangeListener listener;
    /**
     * -1 means nothing selected; dispatchTouchEvent updates it only inside its listener check, so
     * without a listener it never changes and no indicator is drawn.
     */
    int selectedIndex = -1;
    /**
     * Curve samples in finger-relative coordinates: x is the leftward shift (0 or negative), y the
     * vertical distance from the touch point.
     */
    PointF arcPointsTop[], arcPointsBottom[];
    Paint paint = new Paint();
    PointF touchPoint = new PointF();
    /**
     * Offsets cached per letter while tracking, so the return animation can slide each letter back
     * from where it was last drawn.
     */
    float letterOffsets[] = new float[letters.length];
    /**
     * Indicator position saved while tracking and reused unchanged while returning or fading.
     */
    PointF selectedPoint = new PointF();

    /**
     * Used only as a timer: after release its x runs from 0 to scaleRange and is copied into
     * scrollOffset, which getLetterOffset adds to the cached offsets.
     */
    Scroller scroller;
    boolean isReturning = false;
    float scrollOffset;

    /**
     * onDraw draws nothing when alpha is 0, and applies it through a layer only while isFadingOut
     * is set.
     */
    boolean isFadingOut = false;
    int alpha = 255;

    public FancyIndexer(Context context) {
        super(context);
        // No context or attributes are passed, so XML attributes are skipped and only the field
        // defaults apply.
        initAttributes(null, null);
    }

    public FancyIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FancyIndexer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            // The numeric arguments below are indexes into the R.styleable.FancyIndexer array;
            // getDimension returns pixels.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FancyIndexer, 0,
                    0);
            rightPadding = a.getDimension(9, rightPadding);
            minTextSize = a.getInteger(6, minTextSize);
            maxTextSize = a.getInteger(5, maxTextSize);
            selectedTextSize = a.getInteger(8, selectedTextSize);
            scaleRange = a.getDimension(2, scaleRange);
            arcHeight = a.getDimension(4, arcHeight);
            pointCount = a.getInteger(3, pointCount);
            indicatorOffset = a.getDimension(0, indicatorOffset);
            textColor = a.getColor(1, textColor);
            selectedColor = a.getColor(7, selectedColor);

            a.recycle();
        }

        scroller = new Scroller(getContext());
        // Parks the touch point far above the view (-2400 with arcHeight 240), so every letter's
        // offsetY exceeds arcHeight and the strip starts flat.
        touchPoint.x = 0;
        touchPoint.y = -10 * arcHeight;
        // Both arrays are sized pointCount and initCurves writes indexes 0 and pointCount-1, so a
        // pointCount below 1 makes it throw.
        arcPointsTop = new PointF[pointCount];
        arcPointsBottom = new PointF[pointCount];
        // initCurves reads arcHeight, scaleRange and pointCount, so it must run after the
        // attributes are read and the arrays are sized.
        initCurves();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = 0;
        int bottom = getHeight();
        int right = getWidth();
        // For example, an 810-px view gives 30 px per letter, with letter i centred at 30·i + 15.
        float heightPerLetter = ((float) bottom - top) / (float) letters.length;

        if (alpha == 0)
            return;

        paint.reset();

        int layer;
        // saveLayerAlpha composites all letters at the current alpha; restoreToCount(layer) at the
        // end pops both this save and the layer.
        if (isFadingOut) {
            layer = canvas.save();
            canvas.saveLayerAlpha(0, 0, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
        } else {
            layer = 0;
        }

        top = 0;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(textColor);
            paint.setAntiAlias(true);
            float x = right - rightPadding;
            float y = (float) top + (float) heightPerLetter / 2;
            // getLetterTextSize calls getLetterOffset, which also records letterOffsets[i] while
            // tracking.
            int textSize = getLetterTextSize(i, y);
            paint.setTextSize(textSize);
            top += heightPerLetter;
            drawLetter(canvas, letters[i], x + getLetterOffset(i, y), y);

            // The selected letter is drawn twice: once in the column like the others, then bold in
            // selectedColor at the indicator position.
            if (i == selectedIndex) {
                paint.setColor(selectedColor);
                paint.setFakeBoldText(true);
                paint.setTextSize(selectedTextSize);

                float indY = touchPoint.y;
                float indX;
                if (isReturning || isFadingOut) {
                    indX = selectedPoint.x;
                    indY = selectedPoint.y;
                } else {
                    // The indicator's x comes from the curve at the finger's y, not at the
                    // letter's row, so it follows the bulge's deepest point as the finger moves;
                    // indicatorOffset pushes it further left.
                    indX = x + getLetterOffset(i, indY) - indicatorOffset;
                    selectedPoint.x = indX;
                    selectedPoint.y = indY;
                }

                drawLetter(canvas, letters[i], indX, indY);
            }

            paint.reset();
        }

        if (isFadingOut) {
            canvas.restoreToCount(layer);
        }
    }

    /**
     * Turns a centre y into a baseline: adding half the font spacing and subtracting the descent
     * centres the glyph box on y. The baseline is then kept at least -ascent - descent so the top
     * glyph stays inside the view, and at most getHeight().
     */
    private void drawLetter(Canvas canvas, String letter, float x, float y) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        y = y + paint.getFontSpacing() / 2 - fm.descent;

        if(y < -fm.ascent - fm.descent)
            y = -fm.ascent - fm.descent;

        if(y > getHeight()){
            y = getHeight();
        }

        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(letter, x, y, paint);

    }



    /**
     * Maps |offset| linearly onto the size range and truncates: with the defaults (12 to 24,
     * scaleRange 150) an offset of -112.5 gives 112.5·12/150 + 12 = 21, and 0 gives 12.
     */
    private int getLetterTextSize(int i, float y) {
        float offset = Math.abs(getLetterOffset(i, y));
        return (int) (offset * (maxTextSize - minTextSize) / scaleRange) + minTextSize;
    }

    /**
     * While tracking, the shift is the curve value, reduced by how far the finger lies right of
     * getWidth() - rightPadding - 60, so the bulge flattens near the edge; it is clamped to at
     * most 0 and cached. While returning or fading, the cached value plus scrollOffset is used, so
     * it climbs to 0 as the scroller advances.
     */
    private float getLetterOffset(int i, float y) {
        float offset = 0;
        if (!isReturning && !isFadingOut) {
            offset = getCurveX(y);
            float touchX = touchPoint.x;
            float rightLimit = getWidth() - rightPadding - 60;

            if (offset != 0 && touchX > rightLimit) {
                offset = offset + (touchX - rightLimit);
            }

            if (offset > 0) {
                offset = 0;
            }

            letterOffsets[i] = offset;
        } else {
            offset = letterOffsets[i];
            if (offset != 0) {
                offset += scrollOffset;
                if (offset > 0)
                    offset = 0;
            }
        }

        return offset;
    }

    /**
     * Interpolates linearly between curve samples. More than arcHeight/4 below the finger it
     * mirrors the top curve by negating y; more than arcHeight/4 above it, it uses the top curve;
     * within ±arcHeight/4 it uses the bottom curve, whose middle is deepest.
     */
    private float getCurveX(float y) {
        float offsetY = y - touchPoint.y;
        if (offsetY > -arcHeight && offsetY < arcHeight) {

            // With arcHeight 240, offsetY 100 (> 60) lands here; the negated top y runs from 240
            // down to 60 as the index rises, which is why this loop walks indexes downward.
            if (offsetY > arcHeight / 4) {
                for (int i = pointCount - 1; i > 0; i--) {

                    if (offsetY == -arcPointsTop[i].y)
                        return arcPointsTop[i].x;

                    if (offsetY > -arcPointsTop[i].y && offsetY < -arcPointsTop[i - 1].y) {
                        float dy = offsetY + arcPointsTop[i].y;
                        float ddx = arcPointsTop[i - 1].x - arcPointsTop[i].x;
                        float ddy = -arcPointsTop[i - 1].y + arcPointsTop[i].y;
                        return arcPointsTop[i].x + dy * ddx / ddy;
                    }
                }

                // No segment matched, so the end at the outer edge of the band is used, where x is
                // 0.
                return arcPointsTop[0].x;
            } else if (offsetY < -arcHeight / 4) {
                for (int i = 0; i < pointCount - 1; i++) {

                    if (offsetY == arcPointsTop[i].y)
                        return arcPointsTop[i].x;

                    if (offsetY > arcPointsTop[i].y && offsetY < arcPointsTop[i + 1].y) {
                        float dy = offsetY - arcPointsTop[i].y;
                        float ddx = arcPointsTop[i + 1].x - arcPointsTop[i].x;
                        float ddy = arcPointsTop[i + 1].y - arcPointsTop[i].y;
                        return arcPointsTop[i].x + dy * ddx / ddy;
                    }
                }

                return arcPointsTop[pointCount - 1].x;
            } else {
                // At offsetY 0 with pointCount 32, index 16 (t = 0.5) has y exactly 0 and returns
                // x = -0.75·scaleRange.
                for (int i = 0; i < pointCount - 1; i++) {

                    if (offsetY == arcPointsBottom[i].y)
                        return arcPointsBottom[i].x;

                    if (offsetY > arcPointsBottom[i].y && offsetY < arcPointsBottom[i + 1].y) {
                        float dy = offsetY - arcPointsBottom[i].y;
                        float ddx = arcPointsBottom[i + 1].x - arcPointsBottom[i].x;
                        float ddy = arcPointsBottom[i + 1].y - arcPointsBottom[i].y;
                        return arcPointsBottom[i].x + dy * ddx / ddy;
                    }
                }

                return arcPointsBottom[pointCount - 1].x;
            }
        } else {
            return 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float eventX = ev.getX();
        int action = ev.getAction();
        float eventY = ev.getY();
        int oldSelectedIndex = selectedIndex;
        OnLetterChangeListener changeListener = listener;
        // Maps y to a slot: with height 810, y 100 gives (int)(100/810·27) = 3, i.e. "C". The cast
        // truncates toward zero, so a y just above the top also gives 0; values outside 0..26 are
        // ignored below.
        int c = (int) (eventY / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a down event left of the letter column declines the whole
                // gesture; if the view is no wider than rightPadding, every down is accepted.
                if (getWidth() > rightPadding && ev.getX() < (getWidth() - rightPadding)) {
                    return false;
                }
                // A new touch cancels any pending fade message and any running return animation,
                // and restores full opacity.
                handler.removeMessages(1);
                scroller.abortAnimation();
                isReturning = false;
                isFadingOut = false;
                alpha = 255;
                touchPoint.x = eventX;
                touchPoint.y = eventY;
                // The listener is told only when the slot changes and lies in range.
                if (oldSelectedIndex != c && changeListener != null) {
                    if (c >= 0 && c < letters.length) {
                        changeListener.onLetterChanged(letters[c]);
                        selectedIndex = c;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchPoint.x = eventX;
                touchPoint.y = eventY;
                invalidate();
                if (oldSelectedIndex != c && changeListener != null) {
                    if (c >= 0 && c < letters.length) {
                        changeListener.onLetterChanged(letters[c]);
                        selectedIndex = c;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchPoint.x = eventX;
                touchPoint.y = eventY;
                // Moves the scroller x from 0 to scaleRange over 200 ms; computeScroll feeds it
                // back as pixels of offset added to each letter.
                scroller.startScroll(0, 0, (int) scaleRange, 0, 200);
                isReturning = true;
                postInvalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScroll is called during drawing: while the scroller runs it advances scrollOffset
        // (returning) or alpha (fading), then redraws.
        if (scroller.computeScrollOffset()) {
            if (isReturning) {
                scrollOffset = scroller.getCurrX();
            } else if (isFadingOut) {
                alpha = 255 - scroller.getCurrX();
            }
            invalidate();
        } else if (scroller.isFinished()) {
            // Return finished: message 1 switches to fading through the handler.
            if (isReturning) {
                handler.sendEmptyMessage(1);
            } else if (isFadingOut) {
                // Fading finished: clears the selection and parks the touch point far away, so
                // getCurveX yields 0 for every letter.
                isFadingOut = false;
                selectedIndex = -1;
                touchPoint.x = -10000;
                touchPoint.y = -10000;
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the view; message 1 turns returning into
     * fading.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                isFadingOut = true;
                isReturning = false;
                invalidate();
            } else {
                super.handleMessage(msg);
            }
        }
    };

    public void setOnTouchLetterChangedListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Builds two quadratic curves in finger-relative coordinates. The top one runs from (0,
     * -arcHeight) to (-scaleRange/2, -arcHeight/4) with control (0, -arcHeight/2). The bottom one
     * runs from (-scaleRange/2, -arcHeight/4) via control (-scaleRange, 0) to (-scaleRange/2,
     * arcHeight/4). Endpoints are copied exactly.
     */
    private void initCurves() {
        PointF cp0 = new PointF();
        PointF cp1 = new PointF();
        PointF cp2 = new PointF();

        cp0.x = 0;
        cp0.y = -arcHeight;

        cp1.x = 0;
        cp1.y = -arcHeight / 2;

        cp2.x = -scaleRange / 2;
        cp2.y = -arcHeight / 4;

        arcPointsTop[0] = new PointF();
        arcPointsTop[pointCount - 1] = new PointF();

        arcPointsTop[0].set(cp0);
        arcPointsTop[pointCount - 1].set(cp2);

        // Inner points use t = i/pointCount, which stops at (pointCount-2)/pointCount, so the last
        // gap to the copied endpoint is wider than the others.
        for (int i = 1; i < pointCount - 1; i++) {
            arcPointsTop[i] = new PointF();

            arcPointsTop[i].x = quadraticBezier(cp0.x, cp2.x, cp1.x, ((float) i / pointCount));
            arcPointsTop[i].y = quadraticBezier(cp0.y, cp2.y, cp1.y, ((float) i / pointCount));
        }

        cp0.y = -arcHeight / 4;
        cp0.x = -scaleRange / 2;

        cp1.y = 0;
        cp1.x = -scaleRange;

        cp2.y = arcHeight / 4;
        cp2.x = -scaleRange / 2;

        arcPointsBottom[0] = new PointF();
        arcPointsBottom[pointCount - 1] = new PointF();

        arcPointsBottom[0].set(cp0);
        arcPointsBottom[pointCount - 1].set(cp2);

        for (int i = 1; i < pointCount - 1; i++) {
            arcPointsBottom[i] = new PointF();

            arcPointsBottom[i].x = quadraticBezier(cp0.x, cp2.x, cp1.x, ((float) i / pointCount));
            arcPointsBottom[i].y = quadraticBezier(cp0.y, cp2.y, cp1.y, ((float) i / pointCount));
        }

    }

    /**
     * Parameter order is p0, p2, p1; callers pass the control point last, where it is weighted as
     * p1.
     */
    private float quadraticBezier(float p0, float p2, float p1, float t) {
        return ((1 - t) * (1 - t) * p0) + ((2 * (1 - t)) * t * p1) + (t * t * p2);
    }

}
