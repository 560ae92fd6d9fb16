/*
 * Binds ScanCarFragment's mTvScan field to the tv_scan view and attaches a debouncing listener
 * that calls the fragment's onClick(). unbind() clears the field and the listener and then forgets
 * target, so calling it a second time throws.
 */
package com.mivotix.mengyangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

public class ScanCarFragment_ViewBinding implements Unbinder {
  private ScanCarFragment target;

  private View tvScanView;

  @UiThread
  public ScanCarFragment_ViewBinding(final ScanCarFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails when tv_scan is not in source, or when the view found there is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'mTvScan' and method 'onClick'");
    target.mTvScan = Utils.castView(view, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvScan = null;

    tvScanView.setOnClickListener(null);
    tvScanView = null;
  }
}
