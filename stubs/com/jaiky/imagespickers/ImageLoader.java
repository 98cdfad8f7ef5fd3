// Stand-in for the image picker library (com.jaiky.imagespickers), written for this app.
// Small working replacement: the picker screen lists the phone's pictures; only the members
// the app calls.
package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Draws a picture file into an image view; the app supplies it to the picker's config builder.
 */
public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);
}
