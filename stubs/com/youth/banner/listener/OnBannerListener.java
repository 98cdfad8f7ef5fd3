/*
 * Stand-in for the youth Banner library, written for this app (only the members the app calls).
 */
package com.youth.banner.listener;

/** Told the position of a banner page that was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
