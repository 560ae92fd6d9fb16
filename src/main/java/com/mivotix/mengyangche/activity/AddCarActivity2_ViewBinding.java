/*
 * Connects AddCarActivity2 to its layout. Each field is looked up by view id, cast to its declared
 * type and assigned onto the activity, and the back and confirm views get click listeners that
 * forward to onViewClicked. unbind reverses this by clearing the fields and listeners and dropping
 * the target, so a second call throws. The views must already be in the window, which is why the
 * activity binds after setContentView.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.winterpei.LicensePlateView;
import com.mivotix.mengyangche.R;

public class AddCarActivity2_ViewBinding implements Unbinder {
  private AddCarActivity2 target;

  /**
   * These are kept so unbind can detach the listeners after the target's fields are cleared.
   */
  private View btnBackView;
  private View tvConfirmView;

  @UiThread
  public AddCarActivity2_ViewBinding(AddCarActivity2 target) {
    // Binding from the decor view covers all of the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarActivity2_ViewBinding(final AddCarActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is absent, so a layout missing any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the main thread
    // re-enables clicks, so a quick double tap on back or confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also throws if the view found is not the given class.
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_, "field 'tv'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.rvCarType = Utils.findRequiredViewAsType(source, R.id.rv_car_type, "field 'rvCarType'", RecyclerView.class);
    target.rvCarColor = Utils.findRequiredViewAsType(source, R.id.rv_car_color, "field 'rvCarColor'", RecyclerView.class);
    target.tvCarHint = Utils.findRequiredViewAsType(source, R.id.tv_car_hint, "field 'tvCarHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCarNumber = Utils.findRequiredViewAsType(source, R.id.ll_car_number, "field 'llCarNumber'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.lpv = Utils.findRequiredViewAsType(source, R.id.lpv, "field 'lpv'", LicensePlateView.class);
    target.container2 = Utils.findRequiredViewAsType(source, R.id.container2, "field 'container2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarActivity2 target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleRecent = null;
    target.ivCar = null;
    target.tvCarName = null;
    target.tv = null;
    target.tvCarType = null;
    target.rvCarType = null;
    target.rvCarColor = null;
    target.tvCarHint = null;
    target.tvConfirm = null;
    target.llCarNumber = null;
    target.container = null;
    target.lpv = null;
    target.container2 = null;

    // Removing the listeners stops a later click from calling into the released activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
