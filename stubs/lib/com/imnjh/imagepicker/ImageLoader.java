// Stand-in for the image picker's ImageLoader (com.imnjh.imagepicker): how the picker makes and fills the
// thumbnail views of its grid; the app gives its own (util.FrescoImageLoader) through PickerConfig.
package com.imnjh.imagepicker;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    /** A new view for one thumbnail. */
    ImageView createImageView(Context context);

    /** Shows the image at {@code uri} in {@code imageView}, decoded at about width x height pixels. */
    void bindImage(ImageView imageView, Uri uri, int width, int height);
}
