/*
 * Rounds a solid red 100 by 100 bitmap with radius 20 at the top corners only, then checks that
 * the top corner pixels turn transparent while the bottom corners keep their colour.
 */
package com.mivotix.mengyangche.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CornerTransformTest {

    @Test
    public void exceptedCornersStaySquare() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        CornerTransform transform = new CornerTransform(RuntimeEnvironment.getApplication(), 20);
        transform.setExceptCorner(false, false, true, true);  // round only the top corners

        // Glide's BitmapPoolAdapter keeps no bitmaps, so any bitmap the transform asks the pool
        // for is newly made.
        Bitmap out = transform.transform(new BitmapPoolAdapter(), source, 100, 100);

        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(0, Color.alpha(out.getPixel(99, 0)));
        assertEquals(Color.RED, out.getPixel(0, 99));
        assertEquals(Color.RED, out.getPixel(99, 99));
        // The test requires a transform with excepted corners to differ from a plain one of the
        // same radius.
        assertNotEquals(transform, new CornerTransform(RuntimeEnvironment.getApplication(), 20));
    }
}
