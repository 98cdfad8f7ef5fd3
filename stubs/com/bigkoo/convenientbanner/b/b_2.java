/*
 * Stand-in for the ConvenientBanner library, written for this app (only the members the app
 * calls). Holder under its shortened name.
 */
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

/**
 * One page of the banner: makes its view, then shows the page's data in it.
 *
 * @param <T> the data of a page
 */
public interface b_2<T> {

    /** Makes the page's view (createView). */
    View a(Context context);

    /** Shows the data of the page at {@code position} (UpdateUI). */
    void a(Context context, int position, T data);
}
