/*
 * Looks up the views of ConfirmOrderActivity, stores them in its fields, and gives nine of them
 * debounced click listeners that all call onViewClicked(View). unbind later clears the fields and
 * detaches those listeners. The constructor's lookups run in a fixed order, and the first missing
 * or mistyped view throws, naming the field it was meant for. The nine view_ fields exist only so
 * unbind can reach the clicked views after the activity's fields are gone.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

/**
 * Binds the views of ConfirmOrderActivity and routes its clicks to the @OnClick methods; unbind reverses it.
 */
public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a repeated unbind throw.
   */
  private ConfirmOrderActivity target;

  /**
   * One field per view that received a listener, kept apart so unbind can detach the listeners.
   */
  private View view_btn_back;
  private View view_tv_commit;
  private View view_ll_address;
  private View view_tv_remark;
  private View view_ll_address_empty;
  private View view_tv_name;
  private View view_tv_tel;
  private View view_iv_tel;
  private View view_iv_phone;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Searches from the decor view, so it needs the activity's content view set before it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, class-checked with castView, stored, and then given its
    // listener. The quoted text appears in the exception if btn_back is absent or is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view_btn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvName, ivPhone, tvTel and ivTel are four separate click sources, two TextViews and two
    // ImageViews. They share one handler, so onViewClicked must tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view_tv_name = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onViewClicked'");
    target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    view_iv_phone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onViewClicked'");
    target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
    view_tv_tel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tel, "field 'ivTel' and method 'onViewClicked'");
    target.ivTel = Utils.castView(view, R.id.iv_tel, "field 'ivTel'", ImageView.class);
    view_iv_tel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The address is bound as three separate TextViews, tv_address_1 to tv_address_3, none of them
    // clickable.
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address_1, "field 'tvAddress1'", TextView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address_2, "field 'tvAddress2'", TextView.class);
    target.tvAddress3 = Utils.findRequiredViewAsType(source, R.id.tv_address_3, "field 'tvAddress3'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    // Only located here; the binding does not set the adapter for rvProduct.
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    // tvCommit is bound like the other click sources. The debouncing drops a second tap that
    // arrives before its re-enable post runs, so a quick double tap reaches onViewClicked once.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view_tv_commit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // tvNameTel is a plain field with no listener, unlike tvName and tvTel above.
    target.tvNameTel = Utils.findRequiredViewAsType(source, R.id.tv_name_tel, "field 'tvNameTel'", TextView.class);
    // llAddress and llAddressEmpty are both required lookups. The layout must contain both views
    // even if only one is shown at a time, because the lookup does not look at visibility.
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view_ll_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    target.llServiceTime = Utils.findRequiredViewAsType(source, R.id.ll_service_time, "field 'llServiceTime'", LinearLayout.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address_empty, "field 'llAddressEmpty' and method 'onViewClicked'");
    target.llAddressEmpty = Utils.castView(view, R.id.ll_address_empty, "field 'llAddressEmpty'", LinearLayout.class);
    view_ll_address_empty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvRemark is the last clickable view bound. A missing tv_remark throws only after every
    // earlier field has been assigned.
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onViewClicked'");
    target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    view_tv_remark = view;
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
    ConfirmOrderActivity target = this.target;
    // Unbinding twice throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 23 view fields so the activity no longer refers to the view tree.
    target.btnBack = null;
    target.tvName = null;
    target.ivPhone = null;
    target.tvTel = null;
    target.ivTel = null;
    target.tvAddress1 = null;
    target.tvAddress2 = null;
    target.tvAddress3 = null;
    target.tvCarNum = null;
    target.ivCar = null;
    target.tvCarType = null;
    target.rvProduct = null;
    target.tvTotalPrice = null;
    target.tvDiscountPrice = null;
    target.tvCommit = null;
    target.scrollView = null;
    target.tvNameTel = null;
    target.llAddress = null;
    target.titleRecent = null;
    target.llServiceTime = null;
    target.tvServiceTime = null;
    target.llAddressEmpty = null;
    target.tvRemark = null;

    // Detaching each listener releases the inner class that captured target. Otherwise a surviving
    // view could keep the activity reachable and still call onViewClicked on it.
    view_btn_back.setOnClickListener(null);
    view_btn_back = null;
    view_tv_commit.setOnClickListener(null);
    view_tv_commit = null;
    view_ll_address.setOnClickListener(null);
    view_ll_address = null;
    view_tv_remark.setOnClickListener(null);
    view_tv_remark = null;
    view_ll_address_empty.setOnClickListener(null);
    view_ll_address_empty = null;
    view_tv_name.setOnClickListener(null);
    view_tv_name = null;
    view_tv_tel.setOnClickListener(null);
    view_tv_tel = null;
    view_iv_tel.setOnClickListener(null);
    view_iv_tel = null;
    view_iv_phone.setOnClickListener(null);
    view_iv_phone = null;
  }
}
