/*
 * Connects OrderCancelResultActivity's annotated fields to views looked up by id under a root
 * view, and undoes this in unbind. The one-argument constructor uses the activity window's decor
 * view as the root, so it only works after setContentView. unbind nulls every field and removes
 * the back button's listener, and it can succeed only once.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

/**
 * Binds seven views of OrderCancelResultActivity and sends back-arrow taps to its no-argument onClick.
 */
public class OrderCancelResultActivity_ViewBinding implements Unbinder {
  private OrderCancelResultActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the back button.
   */
  private View btnBackView;

  @UiThread
  public OrderCancelResultActivity_ViewBinding(OrderCancelResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCancelResultActivity_ViewBinding(final OrderCancelResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the layout has no such
    // id, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTitleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'mTitleRecent'", TextView.class);
    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'mTvTime1'", TextView.class);
    target.mTvPriceRefund = Utils.findRequiredViewAsType(source, R.id.tv_price_refund, "field 'mTvPriceRefund'", TextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTime2'", TextView.class);
    target.mTvRefundInfo = Utils.findRequiredViewAsType(source, R.id.tv_refund_info, "field 'mTvRefundInfo'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCancelResultActivity target = this.target;
    // target is nulled right after this check, so a second call to unbind throws here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTitleRecent = null;
    target.mTvTime1 = null;
    target.mTvPriceRefund = null;
    target.mTvTime2 = null;
    target.mTvRefundInfo = null;
    target.mTvPrice = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
