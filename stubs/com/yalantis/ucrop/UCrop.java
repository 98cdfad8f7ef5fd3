// Stand-in for uCrop (com.yalantis.ucrop), written for this app.
// Small replacement: the crop screen hands back the source picture uncropped; only the members
// the app calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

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
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";

    private final Bundle extras = new Bundle();

    UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    /** Crops {@code source} into {@code destination}. */
    public static UCrop a(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Sets the aspect ratio. */
    public UCrop a(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /** Sets the largest result size. */
    public UCrop a(int width, int height) {
        extras.putInt(EXTRA_MAX_SIZE_X, width);
        extras.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop a(Options options) {
        extras.putAll(options.optionBundle);
        return this;
    }

    /** Starts the crop screen for a result with request code {@link #REQUEST_CROP}. */
    public void a(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The output uri of a crop result, or null. */
    public static Uri a(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** The error of a failed crop, or null. */
    public static Throwable b(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** Options of the crop screen; they only go along with the intent. */
    public static class Options {

        final Bundle optionBundle = new Bundle();

        /** Sets the gestures allowed on the scale, rotate and all tabs. */
        public void a(int scaleTab, int rotateTab, int aspectRatioTab) {
            optionBundle.putIntArray("com.yalantis.ucrop.AllowedGestures", new int[]{scaleTab, rotateTab, aspectRatioTab});
        }

        /** Sets the toolbar colour. */
        public void b(int color) {
            optionBundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        /** Sets the status bar colour. */
        public void c(int color) {
            optionBundle.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }

        /** Sets how far the picture may be zoomed. */
        public void a(float maxScaleMultiplier) {
            optionBundle.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", maxScaleMultiplier);
        }

        /** Sets how long the picture takes to snap back into the crop bounds, in ms. */
        public void a(int durationMillis) {
            optionBundle.putInt("com.yalantis.ucrop.ImageToCropBoundsAnimDuration", durationMillis);
        }
    }
}
