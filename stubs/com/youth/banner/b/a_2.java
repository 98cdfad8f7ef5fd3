/*
 * Stand-in for the youth Banner library, written for this app (only the members the app calls).
 * ImageLoader under its shortened name.
 */
package com.youth.banner.b;

import com.youth.banner.loader.ImageLoader;

/** The banner's picture loader; the same as {@link ImageLoader}. */
public abstract class a_2 extends ImageLoader {
}
