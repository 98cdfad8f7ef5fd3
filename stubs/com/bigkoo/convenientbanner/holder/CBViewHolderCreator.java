/*
 * Stand-in for the ConvenientBanner library, written for this app (only the members the app
 * calls).
 */
package com.bigkoo.convenientbanner.holder;

/** Makes a page holder ({@link Holder}) for each page of the banner. */
public interface CBViewHolderCreator {
    Object createHolder();
}
