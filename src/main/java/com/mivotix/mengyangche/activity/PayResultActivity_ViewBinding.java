/*
 * Connects PayResultActivity's thirteen view fields to views in its content layout. Taps on the
 * back arrow, the home link and the order-detail link all go to one onViewClicked(View) handler.
 * Construction looks up every id under the root view, using the decor view when only the activity
 * is given, and casts each view to its field's type. unbind reverses this once: it nulls the
 * fields, removes the three click listeners and drops the views that held them.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

/**
 * Holds the target until unbind. It keeps references to the three clickable views only so their
 * listeners can be removed later.
 */
public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View btnBackView;
  private View tvHomeView;
  private View tvOrderDetailView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // The decor view is used as the root, so this only works once the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so the shared handler can tell the three buttons apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    target.titleR = Utils.findRequiredViewAsType(source, R.id.title_r, "field 'titleR'", TextView.class);
    target.ivTitleR = Utils.findRequiredViewAsType(source, R.id.iv_title_r, "field 'ivTitleR'", ImageView.class);
    target.atyTop = Utils.findRequiredViewAsType(source, R.id.aty_top, "field 'atyTop'", RelativeLayout.class);
    // The divider is bound as a plain View, so no cast is done and a view of any type with that id
    // is accepted.
    target.atyTopLine = Utils.findRequiredView(source, R.id.aty_top_line, "field 'atyTopLine'");
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivPayResult'", ImageView.class);
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_detail, "field 'tvOrderDetail' and method 'onViewClicked'");
    target.tvOrderDetail = Utils.castView(view, R.id.tv_order_detail, "field 'tvOrderDetail'", TextView.class);
    tvOrderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Every lookup is required: a missing id throws during construction rather than leaving a null
    // field to fail later.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // Nulling target straight after this check makes a repeated unbind throw instead of clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleRecent = null;
    target.titleR = null;
    target.ivTitleR = null;
    target.atyTop = null;
    target.atyTopLine = null;
    target.ivPayResult = null;
    target.tvPayResult = null;
    target.tvHome = null;
    target.tvOrderDetail = null;
    target.llPay = null;
    target.tvMoney = null;
    target.webView = null;

    // Removing the listeners drops the anonymous DebouncingOnClickListener instances, which hold
    // the activity through target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvOrderDetailView.setOnClickListener(null);
    tvOrderDetailView = null;
  }
}
