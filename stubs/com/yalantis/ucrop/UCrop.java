// Stand-in for uCrop (com.yalantis.ucrop), written for this app.
// Small replacement: the crop screen hands back the source picture uncropped; only the members
// the app calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the crop screen for a picture and reads its result. The screen returns the source uri
 * as the output (nothing is cropped), under request code {@link #REQUEST_CROP}.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;

    private UCrop(Uri source) {
        this.source = source;
    }

    /** Crops {@code source} into {@code destination}; the screen hands back the source itself. */
    public static UCrop of(Uri source, Uri destination) {
        // The destination is dropped and never written. uCrop writes the crop there; here the
        // picture must be read from getOutput, which gives back the source.
        return new UCrop(source);
    }

    /** Sets the aspect ratio; nothing is cropped, so it is not kept. */
    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    /** Sets the largest result size; nothing is cropped, so it is not kept. */
    public UCrop withMaxResultSize(int width, int height) {
        return this;
    }

    /** Sets the crop screen's options; nothing is cropped, so they are not kept. */
    public UCrop withOptions(Options options) {
        return this;
    }

    /** Starts the crop screen for a result with request code {@link #REQUEST_CROP}. */
    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtra(EXTRA_INPUT_URI, source);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The output uri of a crop result, or null. */
    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** The error of a failed crop, or null. */
    public static Throwable getError(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** Options of the crop screen; nothing is cropped, so they are not kept. */
    public static class Options {

        /** Sets the gestures allowed on the scale, rotate and all tabs. */
        public void setAllowedGestures(int scaleTab, int rotateTab, int aspectRatioTab) {
        }

        /** Sets the toolbar colour. */
        public void setToolbarColor(int color) {
        }

        /** Sets the status bar colour. */
        public void setStatusBarColor(int color) {
        }

        /** Sets how far the picture may be zoomed. */
        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        }

        /** Sets how long the picture takes to snap back into the crop bounds, in ms. */
        public void setImageToCropBoundsAnimDuration(int durationMillis) {
        }
    }
}
