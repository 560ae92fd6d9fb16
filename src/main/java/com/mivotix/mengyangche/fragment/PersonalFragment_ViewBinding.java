/*
 * Binds PersonalFragment's view fields to the views inside source by id and wires their clicks.
 * Views that have a click handler are found, cast and stored, and also kept in a local field; each
 * gets a debouncing listener that calls the fragment's onViewClicked. unbind() undoes all of it:
 * it nulls the fragment's fields, detaches each listener and clears this object's target. A second
 * unbind() throws, so each binding must be unbound at most once.
 */
package com.mivotix.mengyangche.fragment;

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

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.weight.CircleImageView;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a repeated unbind() is detected.
   */
  private PersonalFragment target;

  /**
   * Each view that has a listener is kept here so unbind() can remove the listener even after the
   * fragment's field has been cleared.
   */
  private View imgDeleteView;
  private View rlPushView;
  private View imageViewKefuView;
  private View imageViewSettingView;
  private View imageViewHeadView;
  private View textViewNicknameView;
  private View textViewTelView;
  private View tvLoginView;
  private View ivAdView;
  private View llCouponView;
  private View llCardView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message built from the given description when the id is absent
    // from source; castView fails in the same way when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imgDelete, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    // DebouncingOnClickListener passes on a click and ignores further clicks until it re-enables
    // itself on the next main-thread post, so a double tap starts one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPush, "field 'rlPush' and method 'onViewClicked'");
    target.rlPush = Utils.castView(view, R.id.rlPush, "field 'rlPush'", RelativeLayout.class);
    rlPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_kefu, "field 'imageViewKefu' and method 'onViewClicked'");
    target.imageViewKefu = Utils.castView(view, R.id.imageView_kefu, "field 'imageViewKefu'", ImageView.class);
    imageViewKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_setting, "field 'imageViewSetting' and method 'onViewClicked'");
    target.imageViewSetting = Utils.castView(view, R.id.imageView_setting, "field 'imageViewSetting'", ImageView.class);
    imageViewSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_head, "field 'imageViewHead' and method 'onViewClicked'");
    target.imageViewHead = Utils.castView(view, R.id.imageView_head, "field 'imageViewHead'", CircleImageView.class);
    imageViewHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_nickname, "field 'textViewNickname' and method 'onViewClicked'");
    target.textViewNickname = Utils.castView(view, R.id.textView_nickname, "field 'textViewNickname'", TextView.class);
    textViewNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_tel, "field 'textViewTel' and method 'onViewClicked'");
    target.textViewTel = Utils.castView(view, R.id.textView_tel, "field 'textViewTel'", TextView.class);
    textViewTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept locally, since
    // unbind() has no listener to remove from them.
    target.lyNick = Utils.findRequiredViewAsType(source, R.id.lyNick, "field 'lyNick'", LinearLayout.class);
    target.llUserinfo = Utils.findRequiredViewAsType(source, R.id.ll_userinfo, "field 'llUserinfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", RelativeLayout.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", RecyclerView.class);
    // statusBar is a plain View, so no cast is needed.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onViewClicked'");
    target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    ivAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other views, iv_ad calls the no-argument onViewClicked overload.
        target.onViewClicked();
      }
    });
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'llCard' and method 'onViewClicked'");
    target.llCard = Utils.castView(view, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    llCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStarlevel = Utils.findRequiredViewAsType(source, R.id.tv_starlevel, "field 'tvStarlevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // Calling unbind() a second time throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views after its view is destroyed; the
    // fragment's network callbacks test tvCardNum and tvCouponNum against this null.
    target.imgDelete = null;
    target.rlPush = null;
    target.imageViewKefu = null;
    target.imageViewSetting = null;
    target.imageViewHead = null;
    target.textViewNickname = null;
    target.textViewTel = null;
    target.lyNick = null;
    target.llUserinfo = null;
    target.tvLogin = null;
    target.llLogin = null;
    target.rvItem = null;
    target.statusBar = null;
    target.ivAd = null;
    target.tvCouponNum = null;
    target.tvCardNum = null;
    target.llCoupon = null;
    target.llCard = null;
    target.tvStarlevel = null;

    // Each listener holds the fragment as target, so detaching it keeps the cached views from
    // keeping the fragment reachable through this binding.
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    rlPushView.setOnClickListener(null);
    rlPushView = null;
    imageViewKefuView.setOnClickListener(null);
    imageViewKefuView = null;
    imageViewSettingView.setOnClickListener(null);
    imageViewSettingView = null;
    imageViewHeadView.setOnClickListener(null);
    imageViewHeadView = null;
    textViewNicknameView.setOnClickListener(null);
    textViewNicknameView = null;
    textViewTelView.setOnClickListener(null);
    textViewTelView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    ivAdView.setOnClickListener(null);
    ivAdView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    llCardView.setOnClickListener(null);
    llCardView = null;
  }
}
