package com.mivotix.mengyangche.util;

import com.jkt.tcompress.OnCompressListener;
import com.jkt.tcompress.TCompress;

import java.io.File;

/**
 * Picture files before upload.
 */
public class ImageFileUtil {

    /**
     * Compresses the picture to at most 1280 px a side as a JPEG; the listener gets the new file
     * on the main thread.
     */
    public static void getImage(File file, OnCompressListener<File> listener) {
        new TCompress.Builder()
                .setMaxWidth(1280)
                .setMaxHeight(1280)
                .setQuality(80)
                .build()
                .compressedToFile(file, listener);
    }
}
