/*
 * Fills four of ServiceFragment's view fields from its layout and makes a tap on the more button
 * call onViewClicked. unbind clears those fields and removes the click handler. A lookup fails at
 * once if a view is missing or has another type.
 */
package com.mivotix.mengyangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

/**
 * Binds the views of ServiceFragment and routes its clicks to the @OnClick methods; unbind reverses it.
 */
public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  /**
   * Held so unbind can still detach the listener after the target's ivMore has been nulled.
   */
  private View view_iv_more;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    target.rvDiscount = Utils.findRequiredViewAsType(source, R.id.rv_discount, "field 'rvDiscount'", RecyclerView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    // Looked up untyped first, so the same View can be cast into ivMore and also given the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view_iv_more = view;
    // The debouncing listener ignores repeat taps that arrive before the current click is handled,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind throws, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDiscount = null;
    target.llDiscount = null;
    target.ivMore = null;
    target.rvProduct = null;

    // Removing the listener drops the closure's reference to the fragment, which it would
    // otherwise keep for as long as the view lives.
    view_iv_more.setOnClickListener(null);
    view_iv_more = null;
  }
}
