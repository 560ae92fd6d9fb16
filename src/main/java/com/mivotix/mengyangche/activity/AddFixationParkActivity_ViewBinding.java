/*
 * Connects AddFixationParkActivity to its layout. The constructor looks up each view by id and
 * stores it in the activity's fields. For the four clickable views it also installs a listener
 * that forwards the click to onViewClicked. Those clickable views are kept here so unbind can
 * detach their listeners. unbind clears every field and may be called only once.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

public class AddFixationParkActivity_ViewBinding implements Unbinder {
  private AddFixationParkActivity target;

  private View viewBtnBack;
  private View viewTitleR;
  private View viewTvParkAddress;
  private View viewTvParkTier;

  @UiThread
  public AddFixationParkActivity_ViewBinding(AddFixationParkActivity target) {
    // The window's decor view serves as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFixationParkActivity_ViewBinding(final AddFixationParkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the layout lacks the
    // id. castView does the same when the view has another type.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // posted, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_r, "field 'titleR' and method 'onViewClicked'");
    target.titleR = Utils.castView(view, R.id.title_r, "field 'titleR'", TextView.class);
    viewTitleR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_park_address, "field 'tvParkAddress' and method 'onViewClicked'");
    target.tvParkAddress = Utils.castView(view, R.id.tv_park_address, "field 'tvParkAddress'", TextView.class);
    viewTvParkAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_park_tier, "field 'tvParkTier' and method 'onViewClicked'");
    target.tvParkTier = Utils.castView(view, R.id.tv_park_tier, "field 'tvParkTier'", TextView.class);
    viewTvParkTier = view;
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
    AddFixationParkActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleRecent = null;
    target.titleR = null;
    target.tvParkAddress = null;
    target.tvParkTier = null;
    target.etParkNum = null;
    target.etParkBuilding = null;
    target.etParkArea = null;

    // The listeners are removed so the views no longer hold a reference back to the activity
    // through the forwarding listeners.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTitleR.setOnClickListener(null);
    viewTitleR = null;
    viewTvParkAddress.setOnClickListener(null);
    viewTvParkAddress = null;
    viewTvParkTier.setOnClickListener(null);
    viewTvParkTier = null;
  }
}
