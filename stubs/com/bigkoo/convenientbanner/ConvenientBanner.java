/*
 * Stand-in for the ConvenientBanner library, written for this app (only the members the app
 * calls).
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made by holders from a list of data, in a ViewPager that can turn by itself, with dots
 * for the current page and a listener told which page was tapped.
 *
 * @param <T> the data of a page
 */
public class ConvenientBanner<T> extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout points;
    private final List<T> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private OnItemClickListener listener;
    private long turnDelay;
    private boolean turning;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Turning goes on while the user drags a page in this stub, unlike the library's
            // banner, which stops turning on touch and starts it again on release.
            if (turning && data.size() > 1) {
                // With three pages, page 2 plus 1 modulo 3 gives page 0, so the pager jumps back
                // across all the pages rather than scrolling on through a looping pager as in the
                // library.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
                postDelayed(this, turnDelay);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        int pad = dp(8);
        points.setPadding(pad, pad, pad, pad);
        addView(points, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markPoint(position);
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Shows one page per item, each made by a holder from the creator. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> pages) {
        creator = holderCreator;
        data.clear();
        data.addAll(pages);
        pager.setAdapter(new Pages());
        points.removeAllViews();
        for (int k = 0; k < data.size(); k++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            points.addView(new View(getContext()), params);
        }
        markPoint(pager.getCurrentItem());
        return this;
    }

    /** Shows or hides the page dots. */
    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        points.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Turns the pages by themselves every {@code delay} milliseconds. */
    public ConvenientBanner<T> startTurning(long delay) {
        removeCallbacks(turn);
        turnDelay = delay;
        turning = true;
        postDelayed(turn, delay);
        return this;
    }

    /** Sets the listener told which page was tapped. */
    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener itemClickListener) {
        listener = itemClickListener;
        return this;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    private void markPoint(int position) {
        for (int k = 0; k < points.getChildCount(); k++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(k == position ? Color.WHITE : 0x88FFFFFF);
            points.getChildAt(k).setBackground(shape);
        }
    }

    /** One page per item, made by a new holder. */
    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, data.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
