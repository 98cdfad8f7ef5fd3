// Stand-in for uCrop (com.yalantis.ucrop), written for this app.
// Small replacement: the crop screen hands back the source picture uncropped; only the members
// the app calls.
package com.yalantis.ucrop;

/**
 * {@link UCrop} under the name part of the app's code uses; {@link a_3} is its options.
 */
public class a_2 extends UCrop {

    private a_2() {
        super(null);
    }

    /** {@link UCrop.Options} under the name the app's code uses. */
    public static class a_3 extends UCrop.Options {
    }
}
