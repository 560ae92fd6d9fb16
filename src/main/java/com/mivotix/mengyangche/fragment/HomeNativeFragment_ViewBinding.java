/*
 * Binds HomeNativeFragment's single recyclerview field to the EasyRecyclerView with that id in the
 * source view, and throws if the view is missing or has another type. unbind clears the field and
 * can run only once per binding; a second call throws.
 */
package com.mivotix.mengyangche.fragment;

import aie.mobi.view.recyclerview.EasyRecyclerView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

public class HomeNativeFragment_ViewBinding implements Unbinder {
  private HomeNativeFragment target;

  @UiThread
  public HomeNativeFragment_ViewBinding(HomeNativeFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNativeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
