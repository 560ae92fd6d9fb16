/*
 * Binds OutdoorFragment's views from a layout root and removes those bindings later. The
 * constructor looks up each required view by id, casts it, assigns it to the fragment field and
 * routes clicks on both rows to onViewClicked through a debouncing listener. unbind nulls every
 * field and removes both listeners, and it can succeed only once.
 */
package com.mivotix.mengyangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.mivotix.mengyangche.R;

public class OutdoorFragment_ViewBinding implements Unbinder {
  private OutdoorFragment target;

  /**
   * Kept so unbind can remove the address row's click listener.
   */
  private View view2131296648;

  /**
   * Kept so unbind can remove the remark row's click listener.
   */
  private View view2131296702;

  @UiThread
  public OutdoorFragment_ViewBinding(final OutdoorFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view has another type; the message names the field.
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view2131296648 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_remark, "field 'llRemark' and method 'onViewClicked'");
    target.llRemark = Utils.castView(view, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutdoorFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMap = null;
    target.mRecyclerView = null;
    target.tvName = null;
    target.llAddress = null;
    target.tvRemark = null;
    target.llRemark = null;

    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
  }
}
