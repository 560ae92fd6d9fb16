/*
 * Looks up each view that ChoiceServiceActivity uses, stores it in the activity's fields, and
 * attaches debounced click listeners to nine of them. All nine listeners forward to the single
 * onViewClicked(View). The constructor does every lookup in one pass, so a missing id or a view of
 * the wrong class throws before the activity can use any field. The private view_ fields keep the
 * clickable views so that unbind can detach their listeners even after it has nulled the
 * activity's own fields. unbind may run only once per binding.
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

import com.mivotix.mengyangche.weight.ViewPagerForScrollView;
import com.mivotix.mengyangche.R;

/**
 * Binds the views of ChoiceServiceActivity and routes its clicks to the @OnClick methods; unbind reverses it.
 */
public class ChoiceServiceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private ChoiceServiceActivity target;

  /**
   * Each view_ field holds one view that received a listener, one field per clickable view. They
   * are kept apart from the activity's fields so unbind still reaches the views after those fields
   * are cleared.
   */
  private View view_btn_back;
  private View view_ll_content;
  private View view_ll_service_1;
  private View view_ll_service_2;
  private View view_ll_service_3;
  private View view_ll_service_4;
  private View view_tv_yuyue;
  private View view_tv_now;
  private View view_tv_no_car;

  @UiThread
  public ChoiceServiceActivity_ViewBinding(ChoiceServiceActivity target) {
    // Binds against the window's decor view, so the layout must already be set with
    // setContentView. If it is not, the first lookup of btn_back finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceServiceActivity_ViewBinding(final ChoiceServiceActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click source is found once with findRequiredView, and then
    // castView checks its class. The quoted description goes into the exception message: a layout
    // without btn_back fails naming field 'btnBack' and method 'onViewClicked'.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view_btn_back = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its re-enable post
    // has run, so a fast double tap reaches onViewClicked once. Every clickable view here shares
    // onViewClicked, which can tell them apart only by the view p0 it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler use findRequiredViewAsType, which does the lookup and the
    // class check in one call and fails the same way.
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    target.ivTitleR = Utils.findRequiredViewAsType(source, R.id.iv_title_r, "field 'ivTitleR'", ImageView.class);
    // rvProduct is only located here. Nothing in the binding sets its adapter or layout manager.
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.tvDiscountNum = Utils.findRequiredViewAsType(source, R.id.tv_discount_num, "field 'tvDiscountNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    // tvNow and tvYuyue below are bound like btnBack. Each gets its own listener instance, but
    // both end in the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_now, "field 'tvNow' and method 'onViewClicked'");
    target.tvNow = Utils.castView(view, R.id.tv_now, "field 'tvNow'", TextView.class);
    view_tv_now = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yuyue, "field 'tvYuyue' and method 'onViewClicked'");
    target.tvYuyue = Utils.castView(view, R.id.tv_yuyue, "field 'tvYuyue'", TextView.class);
    view_tv_yuyue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarType2 = Utils.findRequiredViewAsType(source, R.id.tv_car_type2, "field 'tvCarType2'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.ivCarIcon = Utils.findRequiredViewAsType(source, R.id.iv_car_icon, "field 'ivCarIcon'", ImageView.class);
    // The whole llContent row is the click target. The cast fails unless the layout declares it as
    // a LinearLayout or a subclass of one.
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onViewClicked'");
    target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view_ll_content = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is mTvNoCar while the id is tv_no_car. The description string uses the field name,
    // so an error points at the Java field rather than the id.
    view = Utils.findRequiredView(source, R.id.tv_no_car, "field 'mTvNoCar' and method 'onViewClicked'");
    target.mTvNoCar = Utils.castView(view, R.id.tv_no_car, "field 'mTvNoCar'", TextView.class);
    view_tv_no_car = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", LinearLayout.class);
    // indicator is typed only as View, so any view class in the layout passes this check.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", View.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", LinearLayout.class);
    // The four rows ll_service_1 to ll_service_4 are bound one by one, each with its own listener
    // but the same target method. Their counters tvServiceNum1..4 and titles tvTitle1..4 are
    // looked up further down in the same numbering.
    view = Utils.findRequiredView(source, R.id.ll_service_1, "field 'llService1' and method 'onViewClicked'");
    target.llService1 = Utils.castView(view, R.id.ll_service_1, "field 'llService1'", LinearLayout.class);
    view_ll_service_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_2, "field 'llService2' and method 'onViewClicked'");
    target.llService2 = Utils.castView(view, R.id.ll_service_2, "field 'llService2'", LinearLayout.class);
    view_ll_service_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_3, "field 'llService3' and method 'onViewClicked'");
    target.llService3 = Utils.castView(view, R.id.ll_service_3, "field 'llService3'", LinearLayout.class);
    view_ll_service_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_4, "field 'llService4' and method 'onViewClicked'");
    target.llService4 = Utils.castView(view, R.id.ll_service_4, "field 'llService4'", LinearLayout.class);
    view_ll_service_4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vp must be declared in the layout as ViewPagerForScrollView or a subclass of it. A plain
    // ViewPager fails the class check.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPagerForScrollView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvServiceNum1 = Utils.findRequiredViewAsType(source, R.id.tv_service_num_1, "field 'tvServiceNum1'", TextView.class);
    target.tvServiceNum2 = Utils.findRequiredViewAsType(source, R.id.tv_service_num_2, "field 'tvServiceNum2'", TextView.class);
    target.tvServiceNum3 = Utils.findRequiredViewAsType(source, R.id.tv_service_num_3, "field 'tvServiceNum3'", TextView.class);
    target.tvServiceNum4 = Utils.findRequiredViewAsType(source, R.id.tv_service_num_4, "field 'tvServiceNum4'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the rest of the method can still
    // null the activity's fields.
    ChoiceServiceActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 32 view fields drops the activity's references to the view tree. Any later use
    // of these fields inside the activity then hits null.
    target.btnBack = null;
    target.titleRecent = null;
    target.ivTitleR = null;
    target.rvProduct = null;
    target.tvDiscountNum = null;
    target.tvPrice = null;
    target.tvDetail = null;
    target.tvNow = null;
    target.tvYuyue = null;
    target.tvCarType = null;
    target.tvCarType2 = null;
    target.tvCarNum = null;
    target.ivCarIcon = null;
    target.llContent = null;
    target.mTvNoCar = null;
    target.tab = null;
    target.indicator = null;
    target.layoutTab = null;
    target.llService1 = null;
    target.llService2 = null;
    target.llService3 = null;
    target.llService4 = null;
    target.vp = null;
    target.scrollView = null;
    target.tvServiceNum1 = null;
    target.tvServiceNum2 = null;
    target.tvServiceNum3 = null;
    target.tvServiceNum4 = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tvTitle4 = null;

    // Each listener is an inner class that holds target. Removing it stops a view that outlives
    // the binding from keeping the activity reachable or calling onViewClicked on it after unbind.
    view_btn_back.setOnClickListener(null);
    view_btn_back = null;
    view_ll_content.setOnClickListener(null);
    view_ll_content = null;
    view_ll_service_1.setOnClickListener(null);
    view_ll_service_1 = null;
    view_ll_service_2.setOnClickListener(null);
    view_ll_service_2 = null;
    view_ll_service_3.setOnClickListener(null);
    view_ll_service_3 = null;
    view_ll_service_4.setOnClickListener(null);
    view_ll_service_4 = null;
    view_tv_yuyue.setOnClickListener(null);
    view_tv_yuyue = null;
    view_tv_now.setOnClickListener(null);
    view_tv_now = null;
    view_tv_no_car.setOnClickListener(null);
    view_tv_no_car = null;
  }
}
