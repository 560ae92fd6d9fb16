/*
 * Finds R.id.recyclerview in the source view and stores it in the activity's mRecyclerView,
 * failing when the view is absent or of another type. unbind clears that field and the held
 * activity, and a second unbind throws.
 */
package com.mivotix.mengyangche.base;

import aie.mobi.view.recyclerview.EasyRecyclerView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

/**
 * Binds the list of a BaseRVActivity. The screens' own bindings extend this one and call
 * super.unbind() last.
 */
public class BaseRVActivity_ViewBinding implements Unbinder {
  private BaseRVActivity target;

  @UiThread
  public BaseRVActivity_ViewBinding(BaseRVActivity target) {
    // The one-argument form searches the window's decor view, so it has to run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRVActivity_ViewBinding(BaseRVActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRVActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
