/*
 * Connects ConfirmGoodOrderActivity's view fields and its onViewClicked handler to the inflated
 * layout, and clears them again on unbind. The constructor resolves each id from a root view,
 * failing when a required view is absent or of the wrong type. The eight clickable views get a
 * debouncing listener that forwards to onViewClicked. Their references are kept so unbind can
 * detach those listeners. unbind works once; after that the null target makes any further call
 * throw.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

public class ConfirmGoodOrderActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind and used as the marker that bindings are already
   * cleared.
   */
  private ConfirmGoodOrderActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; views without handlers are not
   * stored.
   */
  private View btnBackView;
  private View llAddressView;
  private View tvNameView;
  private View ivPhoneView;
  private View tvTelView;
  private View ivTelView;
  private View tvRemarkView;
  private View tvCommitView;

  @UiThread
  public ConfirmGoodOrderActivity_ViewBinding(ConfirmGoodOrderActivity target) {
    // Uses the activity's decor view as the lookup root, so it can only run after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmGoodOrderActivity_ViewBinding(final ConfirmGoodOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the tree; the description string, naming both
    // the field and the handler, is what that error reports.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener ignores rapid repeat clicks before passing the view to
    // onViewClicked, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views use the combined find-and-cast call and keep no local reference, since
    // they have no listener to detach later.
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onViewClicked'");
    target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    ivPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onViewClicked'");
    target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
    tvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tel, "field 'ivTel' and method 'onViewClicked'");
    target.ivTel = Utils.castView(view, R.id.iv_tel, "field 'ivTel'", ImageView.class);
    ivTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The following fields are only displayed or filled by init, so each is just looked up and
    // type-checked.
    target.llServiceTime = Utils.findRequiredViewAsType(source, R.id.ll_service_time, "field 'llServiceTime'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsSku = Utils.findRequiredViewAsType(source, R.id.tv_goods_sku, "field 'tvGoodsSku'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_old, "field 'tvGoodsPriceOld'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    target.tvPostageOld = Utils.findRequiredViewAsType(source, R.id.tv_postage_old, "field 'tvPostageOld'", TextView.class);
    target.tvPostage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tvPostage'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvGoodServiceNum = Utils.findRequiredViewAsType(source, R.id.tv_good_service_num, "field 'tvGoodServiceNum'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    // tvRemark is both a bound field and a click source that opens the remark screen.
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onViewClicked'");
    target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    tvRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    // tvCommit is bound last; its click runs the address check and the payment dialog in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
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
    // The target is copied to a local and the field is cleared first, so a second call finds null
    // and throws.
    ConfirmGoodOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the activity's references to the view tree; any access to
    // them afterwards sees null.
    target.btnBack = null;
    target.titleRecent = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvName = null;
    target.ivPhone = null;
    target.tvTel = null;
    target.ivTel = null;
    target.llServiceTime = null;
    target.ivIcon = null;
    target.tvGoodsName = null;
    target.tvGoodsSku = null;
    target.tvGoodsPrice = null;
    target.tvGoodsPriceOld = null;
    target.tvGoodsNum = null;
    target.tvPriceOld = null;
    target.tvGoodPrice = null;
    target.tvPostageOld = null;
    target.tvPostage = null;
    target.tvCoupon = null;
    target.tvGoodServiceNum = null;
    target.tvOrderPrice = null;
    target.tvRemark = null;
    target.scrollView = null;
    target.tvTotalPrice = null;
    target.tvDiscountPrice = null;
    target.tvCommit = null;

    // Removing listeners from the stored views stops them holding the activity through the
    // forwarding callbacks, and then the stored references are dropped too.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivPhoneView.setOnClickListener(null);
    ivPhoneView = null;
    tvTelView.setOnClickListener(null);
    tvTelView = null;
    ivTelView.setOnClickListener(null);
    ivTelView = null;
    tvRemarkView.setOnClickListener(null);
    tvRemarkView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
