/*
 * Fills 58 view fields of OrderDetailActivity from its layout and sends taps on 15 of them to the
 * activity's one onViewClicked(View), which has to branch on the view's id. Binding happens once,
 * in the constructor, and stops with an exception at the first id that is missing or of the wrong
 * view type. unbind reverses it by nulling each field and then removing the 15 listeners, and a
 * second call throws because target is already null. Adding a bound view means a field on the
 * activity, a line here and a matching null in unbind.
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

import com.mivotix.mengyangche.R;

/**
 * Binds the views of OrderDetailActivity and routes its clicks to the @OnClick methods; unbind reverses it.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; unbind's guard checks this field for
   * null.
   */
  private OrderDetailActivity target;

  /**
   * One field per view that received a listener, 15 in all, kept so unbind can detach exactly
   * those listeners; display-only views get no field here.
   */
  private View view_btn_back;
  private View view_tv_order_comment;
  private View view_tv_call;
  private View view_ll_engineer;
  private View view_tv_copy;
  private View view_tv_order_invoice;
  private View view_tv_order_reward;
  private View view_tv_order_change;
  private View view_tv_received;
  private View view_iv_engineer_icon;
  private View view_iv_kefu;
  private View view_tv_contact_online;
  private View view_ll_phone;
  private View view_tv_order_cancel;
  private View view_tv_pay;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView, or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found, cast, stored on both the activity and this binding, and then
    // given a listener; the description string is what the exception reports if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view_btn_back = view;
    // Every listener forwards the tapped view unchanged, so onViewClicked sees the real view and
    // can switch on its id; the debouncing base class drops a tap that arrives before the previous
    // one was handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound with findRequiredViewAsType, which does the lookup and the cast
    // together and attaches no listener.
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
    target.tvPostageOld = Utils.findRequiredViewAsType(source, R.id.tv_postage_old, "field 'tvPostageOld'", TextView.class);
    target.ivTitleR = Utils.findRequiredViewAsType(source, R.id.iv_title_r, "field 'ivTitleR'", ImageView.class);
    // iv_kefu, the ll_phone row and tv_contact_online are separate clickable views, each sending
    // its own view to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_kefu, "field 'ivKefu' and method 'onViewClicked'");
    target.ivKefu = Utils.castView(view, R.id.iv_kefu, "field 'ivKefu'", ImageView.class);
    view_iv_kefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvPayHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_hint, "field 'tvPayHint'", TextView.class);
    // ll_phone is a LinearLayout, so a tap anywhere in the row reaches its listener unless a
    // clickable child takes it first.
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    view_ll_phone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivOrderState = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'ivOrderState'", ImageView.class);
    target.tvOrderStateDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_state_detail, "field 'tvOrderStateDetail'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    // tvPay, tvOrderCancel and tvOrderChange all route to the same onViewClicked, so the handler,
    // not this binding, decides what each tap does.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view_tv_pay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_cancel, "field 'tvOrderCancel' and method 'onViewClicked'");
    target.tvOrderCancel = Utils.castView(view, R.id.tv_order_cancel, "field 'tvOrderCancel'", TextView.class);
    view_tv_order_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_change, "field 'tvOrderChange' and method 'onViewClicked'");
    target.tvOrderChange = Utils.castView(view, R.id.tv_order_change, "field 'tvOrderChange'", TextView.class);
    view_tv_order_change = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    // rlWait is a RelativeLayout and the containers below are LinearLayouts; the casts check these
    // types, so changing a container's type in the layout needs the same change in the field and
    // here.
    target.rlWait = Utils.findRequiredViewAsType(source, R.id.rl_wait, "field 'rlWait'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    view_tv_call = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_online, "field 'tvContactOnline' and method 'onViewClicked'");
    target.tvContactOnline = Utils.castView(view, R.id.tv_contact_online, "field 'tvContactOnline'", TextView.class);
    view_tv_contact_online = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel views (llOrderCancel, llCancelResult and the three tvCancel texts) are all
    // required, so the layout must contain them whatever state the order is in.
    target.llOrderCancel = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel, "field 'llOrderCancel'", LinearLayout.class);
    target.llCancelResult = Utils.findRequiredViewAsType(source, R.id.ll_cancel_result, "field 'llCancelResult'", LinearLayout.class);
    target.tvCancelTitle = Utils.findRequiredViewAsType(source, R.id.tv_cancel_title, "field 'tvCancelTitle'", TextView.class);
    target.tvCancelPrice = Utils.findRequiredViewAsType(source, R.id.tv_cancel_price, "field 'tvCancelPrice'", TextView.class);
    target.tvCancelDetail = Utils.findRequiredViewAsType(source, R.id.tv_cancel_detail, "field 'tvCancelDetail'", TextView.class);
    target.llComplete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
    // The engineer icon and the llEngineer row each have their own listener, so a tap on the icon
    // reaches onViewClicked with the icon rather than the row.
    view = Utils.findRequiredView(source, R.id.iv_engineer_icon, "field 'ivEngineerIcon' and method 'onViewClicked'");
    target.ivEngineerIcon = Utils.castView(view, R.id.iv_engineer_icon, "field 'ivEngineerIcon'", ImageView.class);
    view_iv_engineer_icon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sixteen text views from tvServiceName to tvOrderId are bound for display only and get no
    // listener.
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceService = Utils.findRequiredViewAsType(source, R.id.tv_price_service, "field 'tvPriceService'", TextView.class);
    target.tvPostage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tvPostage'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvTimeRate = Utils.findRequiredViewAsType(source, R.id.tv_time_rate, "field 'tvTimeRate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address_2, "field 'tvAddress2'", TextView.class);
    target.tvNameTel = Utils.findRequiredViewAsType(source, R.id.tv_name_tel, "field 'tvNameTel'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    // tvCopy is clickable, while the tvOrderId text just above it is bound for display only.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    view_tv_copy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    // llInvoice and llInvoice1 are separate required containers, so the layout must include both
    // even when one is not shown.
    target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
    target.llInvoice1 = Utils.findRequiredViewAsType(source, R.id.ll_invoice1, "field 'llInvoice1'", LinearLayout.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tvInvoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num, "field 'tvInvoiceNum'", TextView.class);
    // tvOrderInvoice and tvOrderReward follow the same find, cast, store and listen steps as the
    // clickable views above.
    view = Utils.findRequiredView(source, R.id.tv_order_invoice, "field 'tvOrderInvoice' and method 'onViewClicked'");
    target.tvOrderInvoice = Utils.castView(view, R.id.tv_order_invoice, "field 'tvOrderInvoice'", TextView.class);
    view_tv_order_invoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_reward, "field 'tvOrderReward' and method 'onViewClicked'");
    target.tvOrderReward = Utils.castView(view, R.id.tv_order_reward, "field 'tvOrderReward'", TextView.class);
    view_tv_order_reward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_engineer, "field 'llEngineer' and method 'onViewClicked'");
    target.llEngineer = Utils.castView(view, R.id.ll_engineer, "field 'llEngineer'", LinearLayout.class);
    view_ll_engineer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvServiceEngineerName sits between two clickable views but is display-only; only views with
    // a view_ field in this class get taps.
    target.tvServiceEngineerName = Utils.findRequiredViewAsType(source, R.id.tv_service_engineer_name, "field 'tvServiceEngineerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_received, "field 'tvReceived' and method 'onViewClicked'");
    target.tvReceived = Utils.castView(view, R.id.tv_received, "field 'tvReceived'", TextView.class);
    view_tv_received = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_comment, "field 'tvOrderComment' and method 'onViewClicked'");
    target.tvOrderComment = Utils.castView(view, R.id.tv_order_comment, "field 'tvOrderComment'", TextView.class);
    view_tv_order_comment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvOrderAgain and tvHome are bound without listeners, unlike tvReceived and tvOrderComment
    // above; making them clickable needs a listener here, a view field and its removal in unbind.
    target.tvOrderAgain = Utils.findRequiredViewAsType(source, R.id.tv_order_again, "field 'tvOrderAgain'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    // Only the view itself is bound here; this class sets no adapter or layout manager on it.
    target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Checked first, so a repeated unbind fails before touching any field or listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all 58 fields drops the activity's hold on its views even if the activity instance
    // outlives its window.
    target.btnBack = null;
    target.titleRecent = null;
    target.tvPriceOld = null;
    target.tvPostageOld = null;
    target.ivTitleR = null;
    target.ivKefu = null;
    target.tvOrderState = null;
    target.tvPayHint = null;
    target.llPhone = null;
    target.ivOrderState = null;
    target.tvOrderStateDetail = null;
    target.tvServiceTime = null;
    target.tvPay = null;
    target.tvOrderCancel = null;
    target.tvOrderChange = null;
    target.tvOrderTime = null;
    target.rlWait = null;
    target.tvCall = null;
    target.tvContact = null;
    target.tvContactOnline = null;
    target.llOrderCancel = null;
    target.llCancelResult = null;
    target.tvCancelTitle = null;
    target.tvCancelPrice = null;
    target.tvCancelDetail = null;
    target.llComplete = null;
    target.ivEngineerIcon = null;
    target.tvServiceName = null;
    target.tvPrice = null;
    target.tvPriceService = null;
    target.tvPostage = null;
    target.tvDiscountPrice = null;
    target.tvOrderPrice = null;
    target.tvGoodsNum = null;
    target.tvTimeRate = null;
    target.tvAddress = null;
    target.tvAddress2 = null;
    target.tvNameTel = null;
    target.tvCarNum = null;
    target.tvCarType = null;
    target.tvPayType = null;
    target.tvRemark = null;
    target.tvOrderId = null;
    target.tvCopy = null;
    target.tvCreateTime = null;
    target.llInvoice = null;
    target.llInvoice1 = null;
    target.tvInvoice = null;
    target.tvInvoiceNum = null;
    target.tvOrderInvoice = null;
    target.tvOrderReward = null;
    target.llEngineer = null;
    target.tvServiceEngineerName = null;
    target.tvReceived = null;
    target.tvOrderComment = null;
    target.tvOrderAgain = null;
    target.tvHome = null;
    target.rvService = null;

    // Each listener captures the final target from the constructor, so removing the listeners
    // releases the activity from the views; nulling the view fields then leaves this object
    // holding nothing.
    view_btn_back.setOnClickListener(null);
    view_btn_back = null;
    view_tv_order_comment.setOnClickListener(null);
    view_tv_order_comment = null;
    view_tv_call.setOnClickListener(null);
    view_tv_call = null;
    view_ll_engineer.setOnClickListener(null);
    view_ll_engineer = null;
    view_tv_copy.setOnClickListener(null);
    view_tv_copy = null;
    view_tv_order_invoice.setOnClickListener(null);
    view_tv_order_invoice = null;
    view_tv_order_reward.setOnClickListener(null);
    view_tv_order_reward = null;
    view_tv_order_change.setOnClickListener(null);
    view_tv_order_change = null;
    view_tv_received.setOnClickListener(null);
    view_tv_received = null;
    view_iv_engineer_icon.setOnClickListener(null);
    view_iv_engineer_icon = null;
    view_iv_kefu.setOnClickListener(null);
    view_iv_kefu = null;
    view_tv_contact_online.setOnClickListener(null);
    view_tv_contact_online = null;
    view_ll_phone.setOnClickListener(null);
    view_ll_phone = null;
    view_tv_order_cancel.setOnClickListener(null);
    view_tv_order_cancel = null;
    // Every view field is non-null here, because the constructor either set all 15 or threw before
    // the binding could be returned.
    view_tv_pay.setOnClickListener(null);
    view_tv_pay = null;
  }
}
