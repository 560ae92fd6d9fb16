/*
 * Implements the image picker's ImageLoader with Fresco. createImageView builds a SimpleDraweeView
 * with a placeholder, and bindImage points that view at a uri through a new controller. Views
 * given to bindImage must come from createImageView, since it casts them to SimpleDraweeView.
 */
package com.mivotix.mengyangche.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.imnjh.imagepicker.ImageLoader;
import com.mivotix.mengyangche.R;

/**
 * The image picker's loader: Fresco views, each picture decoded at the size of its cell.
 * Fresco is initialised on first use, before anything loads.
 */
public class FrescoImageLoader implements ImageLoader {

    @Override
    public ImageView createImageView(Context context) {
        // Initialised with the application context so the library keeps no activity; later calls
        // skip this step.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
        SimpleDraweeView view = new SimpleDraweeView(context);
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(R.mipmap.img_default);
        hierarchy.setActualImageScaleType(ScaleTypeFillCenterInside.INSTANCE);
        return view;
    }

    @Override
    public void bindImage(ImageView imageView, Uri uri, int width, int height) {
        // Decodes at the cell size to save memory; each side is kept at least 1 pixel, so a cell
        // not yet measured still gives a valid size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(Math.max(width, 1), Math.max(height, 1)))
                .build();
        // Passing the old controller lets Fresco reuse it when a recycled view is bound again.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(((SimpleDraweeView) imageView).getController())
                .setImageRequest(request)
                .build();
        ((SimpleDraweeView) imageView).setController(controller);
    }
}
