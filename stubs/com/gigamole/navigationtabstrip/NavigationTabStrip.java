/*
 * Stand-in for the NavigationTabStrip library, written for this app (only the members the app
 * calls).
 */
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of equal tab titles with a strip under (or over) the selected one. Tapping a title
 * selects it; bound to a ViewPager, the tab and the page follow each other.
 */
public class NavigationTabStrip extends View {

    /** The strip's shape. */
    public enum StripType {
        LINE, POINT
    }

    /** Where the strip sits. */
    public enum StripGravity {
        BOTTOM, TOP
    }

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] titles = new String[0];
    private StripType stripType = StripType.LINE;
    private StripGravity stripGravity = StripGravity.BOTTOM;
    private int index;
    private ViewPager viewPager;
    private int activeColor = Color.parseColor("#FF5722");
    private int inactiveColor = Color.GRAY;

    /**
     * Only the super call sees the layout attributes, so titles, colours, strip type and gravity
     * set in XML (the library's nts_ attributes) are ignored, and each starts at its field
     * default.
     */
    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        stripPaint.setColor(activeColor);
    }

    public void setTitles(String... tabTitles) {
        titles = tabTitles == null ? new String[0] : tabTitles;
        invalidate();
    }

    public void setStripType(StripType type) {
        stripType = type;
        invalidate();
    }

    public void setStripGravity(StripGravity gravity) {
        stripGravity = gravity;
        invalidate();
    }

    /** Binds a pager: its page follows the tab and the tab follows its page. */
    public void setViewPager(ViewPager pager, int tabIndex) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, false);
            }
        });
        setTabIndex(tabIndex, true);
    }

    /** Selects a tab and turns the bound pager to it. */
    public void setTabIndex(int tabIndex, boolean force) {
        // The force flag is ignored in this stub, so the strip always jumps straight to the tab.
        // In the library, force sets the index at once without the strip's animation, and false
        // animates the move.
        select(tabIndex, true);
    }

    private void select(int tabIndex, boolean movePager) {
        index = tabIndex;
        if (movePager && viewPager != null && viewPager.getCurrentItem() != tabIndex) {
            viewPager.setCurrentItem(tabIndex);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (titles.length == 0 || !isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int tab = (int) (event.getX() / (getWidth() / (float) titles.length));
            setTabIndex(Math.max(0, Math.min(tab, titles.length - 1)), false);
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) titles.length;
        Paint.FontMetrics metrics = titlePaint.getFontMetrics();
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        for (int k = 0; k < titles.length; k++) {
            titlePaint.setColor(k == index ? activeColor : inactiveColor);
            canvas.drawText(titles[k], tabWidth * k + tabWidth / 2, baseline, titlePaint);
        }
        float weight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        float top = stripGravity == StripGravity.BOTTOM ? getHeight() - weight * 2 : 0;
        if (stripType == StripType.LINE) {
            canvas.drawRect(tabWidth * index, top, tabWidth * (index + 1), top + weight * 2, stripPaint);
        } else {
            canvas.drawCircle(tabWidth * index + tabWidth / 2, top + weight, weight, stripPaint);
        }
    }
}
