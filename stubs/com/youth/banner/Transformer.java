/*
 * Stand-in for the youth Banner library, written for this app (only the members the app calls).
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** The page animations a banner can use. */
public class Transformer {

    /** The plain slide. */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /** Leaves the pages as the pager places them: a plain slide. */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
        }
    }
}
