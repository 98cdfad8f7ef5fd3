// Stand-in for the image picker library (com.jaiky.imagespickers), written for this app.
// Small working replacement: the picker screen lists the phone's pictures; only the members
// the app calls.
package com.jaiky.imagespickers;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Picker configuration, made by {@link Builder}.
 */
public class ImageConfig {

    final boolean multiSelect;
    final int maxSize;
    final ArrayList<String> pathList;
    final int requestCode;
    final ImageLoader imageLoader;

    ImageConfig(Builder builder) {
        this.multiSelect = builder.multiSelect;
        this.maxSize = builder.maxSize;
        this.pathList = builder.pathList;
        this.requestCode = builder.requestCode;
        this.imageLoader = builder.imageLoader;
    }

    /** Builder of the configuration. The colours would style the picker screen, which keeps its plain look. */
    public static class Builder {

        private final ImageLoader imageLoader;
        private boolean multiSelect;
        private int maxSize = 9;
        private ArrayList<String> pathList = new ArrayList<>();
        private int requestCode = 1002;

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        /** Sets the title bar colour. */
        public Builder titleBgColor(int color) {
            return this;
        }

        /** Sets the status bar colour. */
        public Builder steepToolBarColor(int color) {
            return this;
        }

        /** Sets the title text colour. */
        public Builder titleTextColor(int color) {
            return this;
        }

        /** Sets the submit text colour. */
        public Builder titleSubmitTextColor(int color) {
            return this;
        }

        /** Allows several pictures. */
        public Builder mutiSelect() {
            this.multiSelect = true;
            return this;
        }

        /** Sets how many pictures may be chosen. */
        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Sets the view that would show the chosen pictures; the stand-in leaves it as it is. */
        public Builder setContainer(ViewGroup container, int rowImageCount, boolean deletable) {
            return this;
        }

        /** Sets the pictures chosen before. */
        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = pathList == null ? new ArrayList<String>() : pathList;
            return this;
        }

        /** Sets the folder for camera pictures; the picker offers no camera. */
        public Builder filePath(String filePath) {
            return this;
        }

        /** Offers the camera; the picker offers none. */
        public Builder showCamera() {
            return this;
        }

        /** Sets the request code the picker screen returns under. */
        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /** Builds the configuration. */
        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
