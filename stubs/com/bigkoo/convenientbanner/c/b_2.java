/*
 * Stand-in for the ConvenientBanner library, written for this app (only the members the app
 * calls). OnItemClickListener under its shortened name.
 */
package com.bigkoo.convenientbanner.c;

/** Told the position of the page tapped. */
public interface b_2 {
    void a(int position);
}
