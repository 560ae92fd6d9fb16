/*
 * Wires the WXEntryActivity's views into its fields and its click handler using ButterKnife. The
 * constructor looks up eleven views by id under a root view, stores each in a field of the
 * activity, and attaches debounced listeners to eight of them that all call the activity's
 * onViewClicked. unbind reverses this: it nulls the activity's fields, detaches those eight
 * listeners and clears its own references, and it may run only once per binding.
 */
package com.mivotix.mengyangche.wxapi;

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

public class WXEntryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect that it has already
   * run.
   */
  private WXEntryActivity target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners after the activity's
   * own fields have been nulled.
   */
  private View tvBackClickView;
  private View tvRegisterClickView;
  private View ivDeletePhoneClickView;
  private View ivDeletePwdClickView;
  private View tvLoginClickView;
  private View tvWechatLoginClickView;
  private View tvForgetClickView;
  private View textViewToProtocolClickView;

  @UiThread
  public WXEntryActivity_ViewBinding(WXEntryActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXEntryActivity_ViewBinding(final WXEntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the tree, and uses this text to name the
    // field and method in the error; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackClickView = view;
    // Each anonymous listener captures target, so it keeps the activity reachable from the view
    // until unbind removes it; ButterKnife's debouncing drops a second click that arrives before
    // the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight listeners share one handler and pass the clicked view, so onViewClicked must
        // tell them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound only as a field, with no listener, so there is no matching click-view field to clean
    // up in unbind.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_phone, "field 'ivDeletePhone' and method 'onViewClicked'");
    target.ivDeletePhone = Utils.castView(view, R.id.iv_delete_phone, "field 'ivDeletePhone'", ImageView.class);
    ivDeletePhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_pwd, "field 'ivDeletePwd' and method 'onViewClicked'");
    target.ivDeletePwd = Utils.castView(view, R.id.iv_delete_pwd, "field 'ivDeletePwd'", ImageView.class);
    ivDeletePwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound for display only; like etPhone and etPwd it gets no listener.
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "field 'tvWechatLogin' and method 'onViewClicked'");
    target.tvWechatLogin = Utils.castView(view, R.id.tv_wechat_login, "field 'tvWechatLogin'", TextView.class);
    tvWechatLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_to_protocol, "field 'textViewToProtocol' and method 'onViewClicked'");
    target.textViewToProtocol = Utils.castView(view, R.id.textView_to_protocol, "field 'textViewToProtocol'", TextView.class);
    textViewToProtocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXEntryActivity target = this.target;
    // A second call throws instead of repeating the cleanup on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so that any later unbind sees the bindings as gone.
    this.target = null;

    // After this, code in the activity that reads these fields gets null, so they must not be used
    // once unbind has run.
    target.tvBack = null;
    target.tvRegister = null;
    target.etPhone = null;
    target.ivDeletePhone = null;
    target.etPwd = null;
    target.ivDeletePwd = null;
    target.tvError = null;
    target.tvLogin = null;
    target.tvWechatLogin = null;
    target.tvForget = null;
    target.textViewToProtocol = null;

    // Removing each listener releases the captured target, and nulling the field drops this
    // binding's own hold on the view.
    tvBackClickView.setOnClickListener(null);
    tvBackClickView = null;
    tvRegisterClickView.setOnClickListener(null);
    tvRegisterClickView = null;
    ivDeletePhoneClickView.setOnClickListener(null);
    ivDeletePhoneClickView = null;
    ivDeletePwdClickView.setOnClickListener(null);
    ivDeletePwdClickView = null;
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    tvWechatLoginClickView.setOnClickListener(null);
    tvWechatLoginClickView = null;
    tvForgetClickView.setOnClickListener(null);
    tvForgetClickView = null;
    textViewToProtocolClickView.setOnClickListener(null);
    textViewToProtocolClickView = null;
  }
}
