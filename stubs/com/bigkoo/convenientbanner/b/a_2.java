/*
 * Stand-in for the ConvenientBanner library, written for this app (only the members the app
 * calls). CBViewHolderCreator under its shortened name.
 */
package com.bigkoo.convenientbanner.b;

/** Makes a page holder ({@link b_2}) for each page of the banner. */
public interface a_2 {
    Object a();
}
