/*
 * Connects UpdataTelActivity to its layout: twelve views are found by id and stored in the
 * activity's fields, and four of them (back, phone clear, next and send) forward clicks to the
 * activity's onViewClicked. The remaining views, such as the hint and error texts, the PhoneCode
 * view, the second send text, the timer and the resend row, are only looked up and stored.
 * Construction throws if any id is missing or its view has the wrong type, and unbind reverses
 * everything, once.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.weight.PhoneCode;

public class UpdataTelActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the bindings are gone and any further unbind throws.
   */
  private UpdataTelActivity target;

  /**
   * The four click-bearing views, kept here so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View btnBackView;
  private View ivDeletePhoneView;
  private View tvNextView;
  private View tvSendView;

  @UiThread
  public UpdataTelActivity_ViewBinding(UpdataTelActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdataTelActivity_ViewBinding(final UpdataTelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // Shared handler: every clickable view ends in onViewClicked, which must branch on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_phone, "field 'ivDeletePhone' and method 'onViewClicked'");
    target.ivDeletePhone = Utils.castView(view, R.id.iv_delete_phone, "field 'ivDeletePhone'", ImageView.class);
    ivDeletePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // Cast to the app's own PhoneCode type; a different view at this id throws during binding.
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phoneCode'", PhoneCode.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only; no click handler is attached to this view.
    target.tvSend2 = Utils.findRequiredViewAsType(source, R.id.tv_send_2, "field 'tvSend2'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.rlSendAgain = Utils.findRequiredViewAsType(source, R.id.rl_send_again, "field 'rlSendAgain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdataTelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaches the target first, so the state check above catches a repeat call.
    this.target = null;

    target.btnBack = null;
    target.titleRecent = null;
    target.tvHint = null;
    target.etPhone = null;
    target.ivDeletePhone = null;
    target.tvNext = null;
    target.tvError = null;
    target.phoneCode = null;
    target.tvSend = null;
    target.tvSend2 = null;
    target.tvTimer = null;
    target.rlSendAgain = null;

    // Removing the listeners drops their captured reference to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivDeletePhoneView.setOnClickListener(null);
    ivDeletePhoneView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}

