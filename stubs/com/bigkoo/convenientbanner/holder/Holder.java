/*
 * Stand-in for the ConvenientBanner library, written for this app (only the members the app
 * calls).
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of the banner: makes its view, then shows the page's data in it.
 *
 * @param <T> the data of a page
 */
public interface Holder<T> {

    /** Makes the page's view. */
    View createView(Context context);

    /** Shows the data of the page at {@code position}. */
    void UpdateUI(Context context, int position, T data);
}
