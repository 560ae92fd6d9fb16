package com.mivotix.mengyangche.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * createView builds the page view once, and UpdateUI then binds data into it.
 */
public interface Holder<T> {
    /**
     * create View
     */
    View createView(Context context);

    /**
     * bind data
     *
     * @param context
     * @param position
     * @param data
     */
    void UpdateUI(Context context, int position, T data);
}
