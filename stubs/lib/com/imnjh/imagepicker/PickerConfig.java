// Stand-in for the image picker's PickerConfig (com.imnjh.imagepicker): the app-wide settings given to
// SImagePicker.init: the app context, the thumbnail loader and the toolbar colour.
package com.imnjh.imagepicker;

import android.content.Context;

public class PickerConfig {
    private final Context appContext;
    private final ImageLoader imageLoader;
    private final int toolbarColor;

    private PickerConfig(Builder builder) {
        appContext = builder.appContext;
        imageLoader = builder.imageLoader;
        toolbarColor = builder.toolbarColor;
    }

    public Context getAppContext() {
        return appContext;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public static class Builder {
        private Context appContext;
        private ImageLoader imageLoader;
        private int toolbarColor = 0xFF000000;

        public Builder setAppContext(Context context) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        /** The colour (an ARGB value) of the picker's top bar. */
        public Builder setToolbaseColor(int color) {
            toolbarColor = color;
            return this;
        }

        public PickerConfig build() {
            return new PickerConfig(this);
        }
    }
}
