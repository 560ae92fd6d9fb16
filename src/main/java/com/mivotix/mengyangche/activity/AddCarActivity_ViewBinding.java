/*
 * Connects AddCarActivity to its layout the same way. The back, self-service and scan views are
 * bound and each routes clicks to onViewClicked, and the pager is bound as a NoScrollViewPager.
 * unbind clears these fields and listeners, and a second call throws.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.weight.NoScrollViewPager;

public class AddCarActivity_ViewBinding implements Unbinder {
  private AddCarActivity target;

  /**
   * One reference is kept per clickable view so unbind can remove its listener.
   */
  private View btnBackView;
  private View tvSelfServiceView;
  private View tvScanView;

  @UiThread
  public AddCarActivity_ViewBinding(AddCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarActivity_ViewBinding(final AddCarActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All three clickable views share onViewClicked, so that method must tell them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.tv_self_service, "field 'tvSelfService' and method 'onViewClicked'");
    target.tvSelfService = Utils.castView(view, R.id.tv_self_service, "field 'tvSelfService'", TextView.class);
    tvSelfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with id pager is assigned to vp and must be a NoScrollViewPager; any other class
    // makes binding throw.
    target.vp = Utils.findRequiredViewAsType(source, R.id.pager, "field 'vp'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarActivity target = this.target;
    // target is nulled before the fields are cleared, so only the first unbind proceeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvSelfService = null;
    target.tvScan = null;
    target.vp = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvSelfServiceView.setOnClickListener(null);
    tvSelfServiceView = null;
    tvScanView.setOnClickListener(null);
    tvScanView = null;
  }
}
