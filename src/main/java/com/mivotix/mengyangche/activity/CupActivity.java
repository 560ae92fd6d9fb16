/*
 * Crops an image to a requested width:height ratio, keeping the centre. It writes the result as a
 * JPEG in the app's cache directory and finishes at once. The activity never sets a content view:
 * onCreate does all the work and ends in finish() on every path, with RESULT_CANCELED if the image
 * can't be decoded or written.
 */
package com.mivotix.mengyangche.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.mivotix.mengyangche.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Crops the picture at "imagePath" to the width:height ratio given in the extras, from its centre,
 * and returns the cropped file's path in "EXTRA_RESULT_SELECTION", as the picker does.
 */
public class CupActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imagePath = getIntent().getStringExtra("imagePath");
        // Missing, unparsable or non-positive width and height each count as 1 through parse, so
        // with neither extra the crop is square.
        float ratioW = parse(getIntent().getStringExtra("width"));
        float ratioH = parse(getIntent().getStringExtra("height"));
        // A missing path or a file that BitmapFactory cannot decode cancels with no result data.
        Bitmap source = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        // Keeps the full height when the picture is wider than the ratio, and the full width
        // otherwise. For 4000x3000 at 1:1, 4000*1 > 3000*1, so w becomes 3000 and h stays 3000.
        // For 1000x2000 at 16:9, 9000 is not above 32000, so h becomes round(562.5) = 563.
        if (w * ratioH > h * ratioW) {
            w = Math.round(h * ratioW / ratioH);
        } else {
            h = Math.round(w * ratioH / ratioW);
        }
        // Equal margins centre the crop. In the 4000x3000 case x = (4000-3000)/2 = 500 and y = 0;
        // in the 1000x2000 case y = (2000-563)/2 = 718.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        // The timestamp gives each crop its own file name in the cache directory, unless two crops
        // start in the same millisecond.
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // JPEG at quality 90. A write failure cancels, just as a failed decode does.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(out.getAbsolutePath());
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", paths));
        finish();
    }

    /**
     * Returns the parsed ratio part, or 1 when the value is null, not a number, zero, negative or
     * NaN. For example, "3" gives 3f and "-2" gives 1f.
     */
    private static float parse(String value) {
        try {
            float f = Float.parseFloat(value);
            return f > 0 ? f : 1f;
        } catch (RuntimeException e) {
            return 1f;
        }
    }
}
