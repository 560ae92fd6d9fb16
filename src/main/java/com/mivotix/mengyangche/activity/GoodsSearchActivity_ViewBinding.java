/*
 * Binds the search screen's RecyclerView and LinearLayout fields to views found by id under a root
 * view, and clears them again. The constructor looks up both views and throws if either is missing
 * or of another type. unbind() nulls both fields, and a second call throws IllegalStateException.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

public class GoodsSearchActivity_ViewBinding implements Unbinder {
    private GoodsSearchActivity target;

    @UiThread
    public GoodsSearchActivity_ViewBinding(GoodsSearchActivity target) {
        // Looks the views up under the whole window, so the activity's layout must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsSearchActivity_ViewBinding(GoodsSearchActivity target, View source) {
        this.target = target;

        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
        target.layoutSearchShow = Utils.findRequiredViewAsType(source, R.id.layout_search_show, "field 'layoutSearchShow'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSearch = null;
        target.layoutSearchShow = null;
    }
}
