package com.mivotix.mengyangche.util;

import android.content.Context;

/**
 * dp to pixel conversion: 20 dp at density 3 gives 60 px.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same as dip2px.
     */
    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
