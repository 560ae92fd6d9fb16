/*
 * Binds the product RecyclerView of a GoodListFragment from its root view, failing if the id is
 * missing, and nulls it again on unbind. unbind works only once, because a second call finds the
 * target already cleared and throws.
 */
package com.mivotix.mengyangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

public class GoodListFragment_ViewBinding implements Unbinder {
  private GoodListFragment target;

  @UiThread
  public GoodListFragment_ViewBinding(GoodListFragment target, View source) {
    this.target = target;

    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProduct = null;
  }
}
