// Stand-in for the TCompress image compressor (com.jkt.tcompress.TCompress): scales an image file down to the
// maximum size and writes it as a JPEG into the cache directory, off the main thread, and reports the new file
// on the main thread.
package com.jkt.tcompress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class TCompress {
    private final int maxWidth;
    private final int maxHeight;
    private final int quality;
    private final File cacheDir;

    private TCompress(Builder b) {
        maxWidth = b.maxWidth;
        maxHeight = b.maxHeight;
        quality = b.quality;
        // On Android java.io.tmpdir is the app's cache directory.
        cacheDir = new File(System.getProperty("java.io.tmpdir"));
    }

    public static class Builder {
        private int maxWidth = 1280;
        private int maxHeight = 1280;
        private int quality = 80;

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** JPEG quality, 0-100. */
        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public TCompress build() {
            return new TCompress(this);
        }
    }

    /** Compresses {@code file}; the listener gets (true, the new JPEG) or (false, null) on the main thread. */
    public void compressedToFile(final File file, final OnCompressListener<File> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File out = null;
                try {
                    out = compress(file);
                } catch (Exception e) {
                    out = null;
                }
                final File result = out;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onCompressFinish(result != null, result);
                    }
                });
            }
        }, "TCompress").start();
    }

    private File compress(File file) throws Exception {
        if (file == null || !file.isFile()) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int w = bounds.outWidth, h = bounds.outHeight;
        if (w <= 0 || h <= 0) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (w / (opts.inSampleSize * 2) >= maxWidth || h / (opts.inSampleSize * 2) >= maxHeight) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) return null;
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        if (!cacheDir.exists()) cacheDir.mkdirs();
        File out = new File(cacheDir, "tcompress_" + System.currentTimeMillis() + "_" + Math.abs(file.getName().hashCode()) + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) return null;
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out;
    }
}
