/*
 * Connects IndoorFragment's five view fields to views of the source by id. Clicks on the address
 * and floor text views are debounced and routed to the fragment's onViewClicked. The two clickable
 * views are remembered so unbind can detach their listeners after clearing all fields; unbind
 * works once and throws on a second call.
 */
package com.mivotix.mengyangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

public class IndoorFragment_ViewBinding implements Unbinder {
  private IndoorFragment target;

  /**
   * Held only for unbind; without them, the listeners, which capture the fragment, would stay on
   * the views.
   */
  private View tvParkAddressClickView;
  private View tvParkTierClickView;

  @UiThread
  public IndoorFragment_ViewBinding(final IndoorFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws during binding, with a message naming both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_park_address, "field 'tvParkAddress' and method 'onViewClicked'");
    target.tvParkAddress = Utils.castView(view, R.id.tv_park_address, "field 'tvParkAddress'", TextView.class);
    tvParkAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_park_tier, "field 'tvParkTier' and method 'onViewClicked'");
    target.tvParkTier = Utils.castView(view, R.id.tv_park_tier, "field 'tvParkTier'", TextView.class);
    tvParkTierClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etParkNum = Utils.findRequiredViewAsType(source, R.id.et_park_num, "field 'etParkNum'", EditText.class);
    target.etParkBuilding = Utils.findRequiredViewAsType(source, R.id.et_park_building, "field 'etParkBuilding'", EditText.class);
    target.etParkArea = Utils.findRequiredViewAsType(source, R.id.et_park_area, "field 'etParkArea'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndoorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParkAddress = null;
    target.tvParkTier = null;
    target.etParkNum = null;
    target.etParkBuilding = null;
    target.etParkArea = null;

    tvParkAddressClickView.setOnClickListener(null);
    tvParkAddressClickView = null;
    tvParkTierClickView.setOnClickListener(null);
    tvParkTierClickView = null;
  }
}
