// Stand-in for the image picker library (com.jaiky.imagespickers), written for this app.
// Small working replacement: the picker screen lists the phone's pictures; only the members
// the app calls.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picker screen for a result with the config's request code.
 */
public final class ImageSelector {

    private ImageSelector() {
    }

    public static void open(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX_SIZE, config.maxSize);
        intent.putExtra(ImageSelectorActivity.EXTRA_MULTI_SELECT, config.multiSelect);
        intent.putStringArrayListExtra(ImageSelectorActivity.EXTRA_PATH_LIST, config.pathList);
        intent.putExtra(ImageSelectorActivity.EXTRA_IMAGE_LOADER, config.imageLoader);
        activity.startActivityForResult(intent, config.requestCode);
    }
}
