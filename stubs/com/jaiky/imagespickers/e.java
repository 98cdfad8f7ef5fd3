// Stand-in for the image picker library (com.jaiky.imagespickers), written for this app.
// Small working replacement: the picker screen lists the phone's pictures; only the members
// the app calls.
package com.jaiky.imagespickers;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Picker configuration, made by {@link a_2}.
 */
public class e {

    final boolean multiSelect;
    final int maxSize;
    final ArrayList<String> pathList;
    final int requestCode;
    final ImageLoader imageLoader;

    e(a_2 builder) {
        this.multiSelect = builder.multiSelect;
        this.maxSize = builder.maxSize;
        this.pathList = builder.pathList;
        this.requestCode = builder.requestCode;
        this.imageLoader = builder.imageLoader;
    }

    /** Builder of the configuration. The colours would style the picker screen, which keeps its plain look. */
    public static class a_2 {

        private final ImageLoader imageLoader;
        private boolean multiSelect;
        private int maxSize = 9;
        private ArrayList<String> pathList = new ArrayList<>();
        private int requestCode = 1002;

        public a_2(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        /** Sets the title bar colour. */
        public a_2 e(int color) {
            return this;
        }

        /** Sets the status bar colour. */
        public a_2 b(int color) {
            return this;
        }

        /** Sets the title text colour. */
        public a_2 d(int color) {
            return this;
        }

        /** Sets the submit text colour. */
        public a_2 c(int color) {
            return this;
        }

        /** Allows several pictures. */
        public a_2 a() {
            this.multiSelect = true;
            return this;
        }

        /** Sets how many pictures may be chosen. */
        public a_2 f(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Sets the view that would show the chosen pictures; the stand-in leaves it as it is. */
        public a_2 a(ViewGroup container, int rowImageCount, boolean deletable) {
            return this;
        }

        /** Sets the pictures chosen before. */
        public a_2 a(ArrayList<String> pathList) {
            this.pathList = pathList == null ? new ArrayList<String>() : pathList;
            return this;
        }

        /** Sets the folder for camera pictures; the picker offers no camera. */
        public a_2 a(String filePath) {
            return this;
        }

        /** Offers the camera; the picker offers none. */
        public a_2 b() {
            return this;
        }

        public a_2 a(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /** Builds the configuration. */
        public e c() {
            return new e(this);
        }
    }
}
