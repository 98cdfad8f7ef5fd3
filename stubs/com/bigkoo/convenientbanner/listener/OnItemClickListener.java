/*
 * Stand-in for the ConvenientBanner library, written for this app (only the members the app
 * calls).
 */
package com.bigkoo.convenientbanner.listener;

/** Told the position of the page tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
