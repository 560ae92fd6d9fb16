/*
 * Only passes both constructors through, so it measures from its registered pages exactly as
 * ViewPagerForScrollView does.
 */
package com.mivotix.mengyangche.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's name for ViewPagerForScrollView.
 */
public class MinViewPagerForScrollView extends ViewPagerForScrollView {

    public MinViewPagerForScrollView(Context context) {
        super(context);
    }

    public MinViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
