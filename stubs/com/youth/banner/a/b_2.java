/*
 * Stand-in for the youth Banner library, written for this app (only the members the app calls).
 * OnBannerListener under its shortened name.
 */
package com.youth.banner.a;

import com.youth.banner.listener.OnBannerListener;

/** Told the position of a banner page that was tapped, through {@code a(position)}. */
public interface b_2 extends OnBannerListener {

    void a(int position);

    @Override
    default void OnBannerClick(int position) {
        a(position);
    }
}
