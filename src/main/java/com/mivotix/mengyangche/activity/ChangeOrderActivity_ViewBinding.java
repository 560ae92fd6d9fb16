/*
 * Finds ChangeOrderActivity's nine views in a source view, stores them in the activity's fields,
 * and attaches a click listener to each of the six clickable ones. Every listener calls the same
 * onViewClicked with the clicked view, so the activity tells the buttons apart by the view it
 * receives. The one-argument constructor uses the window's decor view as the source.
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

/**
 * Binds the views of ChangeOrderActivity and routes its clicks to the @OnClick methods; unbind reverses it.
 */
public class ChangeOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses it to detect a second call.
   */
  private ChangeOrderActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View view_btn_back;
  private View view_tv_location;
  private View view_tv_time;
  private View view_tv_ok;
  private View view_tv_location_2;
  private View view_tv_name;

  @UiThread
  public ChangeOrderActivity_ViewBinding(ChangeOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeOrderActivity_ViewBinding(final ChangeOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView throws, quoting its description, if the layout lacks the id, so a
    // layout missing one of these views fails as the screen binds.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view_btn_back = view;
    // The listener is debounced, so a burst of clicks that arrives before the main thread has run
    // again is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view_tv_location = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_2, "field 'tvLocation2' and method 'onViewClicked'");
    target.tvLocation2 = Utils.castView(view, R.id.tv_location_2, "field 'tvLocation2'", TextView.class);
    view_tv_location_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view_tv_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etRemark, tvTel and titleRecent are bound with no listener, and unbind only clears their
    // fields.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view_tv_name = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view_tv_ok = view;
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
    ChangeOrderActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleRecent = null;
    target.tvLocation = null;
    target.tvLocation2 = null;
    target.tvTime = null;
    target.etRemark = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvOk = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    view_btn_back.setOnClickListener(null);
    view_btn_back = null;
    view_tv_location.setOnClickListener(null);
    view_tv_location = null;
    view_tv_time.setOnClickListener(null);
    view_tv_time = null;
    view_tv_ok.setOnClickListener(null);
    view_tv_ok = null;
    view_tv_location_2.setOnClickListener(null);
    view_tv_location_2 = null;
    view_tv_name.setOnClickListener(null);
    view_tv_name = null;
  }
}
