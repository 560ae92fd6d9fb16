package com.mivotix.mengyangche.jichat.app;

import android.app.Activity;
import android.os.Build;

/**
 * Window helpers for the swipe-back screens.
 */
public class Utils {
    private Utils() {
    }

    /** Lets the activity below show through while this one slides away. */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
