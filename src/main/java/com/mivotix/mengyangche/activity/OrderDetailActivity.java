/*
 * Shows one service order, fetched from the server by the id in the launching intent, and offers
 * the actions that the order's state allows. onResume requests the detail each time the screen
 * returns. A successful response is stored in orderDetail and drives updateUI, which sums the
 * goods into totals, switches views by the numeric order state and refills the list. Click
 * handlers read that stored detail to open other screens, copy the id, pay, call or post
 * completion. Cancelling runs in order: a confirm dialog refetches the order, setCancel picks a
 * path by the fresh state, and cancelOrder posts state 94 directly or 95 after a fee notice.
 */
package com.mivotix.mengyangche.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.OrderDetailBean;
import com.mivotix.mengyangche.bean.OrdersGoodsBean;
import com.mivotix.mengyangche.bean.StringBean;
import com.mivotix.mengyangche.dialog.MsgDialog;
import com.mivotix.mengyangche.dialog.PayDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.Constant;
import com.mivotix.mengyangche.util.CornerTransform;
import com.mivotix.mengyangche.util.DensityUtil;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    /**
     * Both this view and tvPostageOld are drawn struck through by init, so they show the price
     * before the discount.
     */
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_postage_old)
    TextView tvPostageOld;
    @BindView(R.id.iv_title_r)
    ImageView ivTitleR;
    @BindView(R.id.iv_kefu)
    ImageView ivKefu;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_pay_hint)
    TextView tvPayHint;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.iv_order_state)
    ImageView ivOrderState;
    @BindView(R.id.tv_order_state_detail)
    TextView tvOrderStateDetail;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_order_cancel)
    TextView tvOrderCancel;
    @BindView(R.id.tv_order_change)
    TextView tvOrderChange;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.rl_wait)
    RelativeLayout rlWait;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_contact_online)
    TextView tvContactOnline;
    @BindView(R.id.ll_order_cancel)
    LinearLayout llOrderCancel;
    @BindView(R.id.ll_cancel_result)
    LinearLayout llCancelResult;
    @BindView(R.id.tv_cancel_title)
    TextView tvCancelTitle;
    @BindView(R.id.tv_cancel_price)
    TextView tvCancelPrice;
    @BindView(R.id.tv_cancel_detail)
    TextView tvCancelDetail;
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    @BindView(R.id.iv_engineer_icon)
    ImageView ivEngineerIcon;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_service)
    TextView tvPriceService;
    @BindView(R.id.tv_postage)
    TextView tvPostage;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_time_rate)
    TextView tvTimeRate;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_2)
    TextView tvAddress2;
    @BindView(R.id.tv_name_tel)
    TextView tvNameTel;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;
    @BindView(R.id.ll_invoice1)
    LinearLayout llInvoice1;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_invoice_num)
    TextView tvInvoiceNum;
    @BindView(R.id.tv_order_invoice)
    TextView tvOrderInvoice;
    @BindView(R.id.tv_order_reward)
    TextView tvOrderReward;
    @BindView(R.id.ll_engineer)
    LinearLayout llEngineer;
    @BindView(R.id.tv_service_engineer_name)
    TextView tvServiceEngineerName;
    @BindView(R.id.tv_received)
    TextView tvReceived;
    @BindView(R.id.tv_order_comment)
    TextView tvOrderComment;
    @BindView(R.id.tv_order_again)
    TextView tvOrderAgain;
    @BindView(R.id.tv_home)
    TextView tvHome;
    /**
     * Backing list handed to the adapter in init; updateUI refills the adapter from each fetched
     * detail.
     */
    private List<OrdersGoodsBean> mlist;
    private RvCommonAdapter<OrdersGoodsBean> rvItemAdapter;
    @BindView(R.id.rv_service)
    RecyclerView rvService;
    /**
     * Read once in init from the "orderId" intent extra and sent as "id" on every detail request.
     */
    private String orderId;
    /**
     * Stays null until the first response with Code 200, which is why onViewClicked ignores most
     * clicks before that; every later successful fetch replaces it.
     */
    private OrderDetailBean orderDetail;
    /**
     * Shared by both cancel dialogs: setCancelDialog and setCancelHint each assign a new dialog
     * here, so setCancel's dismiss acts on whichever was assigned last.
     */
    private MsgDialog msgDialog;
    /**
     * 1 lets ll_phone fetch and dial the engineer's number; updateUI sets it to 0 only for state
     * 0, and state 10 leaves the previous value.
     */
    private int callTo;

    /**
     * ButterKnife.bind has to run after setContentView and before init, which uses the bound
     * views; the order itself is not loaded here but in onResume, which follows onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        // The light status bar flag is applied only when SDK_INT is above M, so dark icons on the
        // white bar appear from N onward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //设置状态栏黑色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleRecent.setText("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        ivKefu.setVisibility(View.VISIBLE);
        // Paint.setFlags replaces the whole flag set with the strike-through flag instead of
        // adding to it.
        tvPriceOld.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
        tvPostageOld.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
        mlist = new ArrayList<>();
        // Each row shows one goods entry: icon, name, unit price and quantity.
        rvItemAdapter = new RvCommonAdapter<OrdersGoodsBean>(this, R.layout.item_order_info, mlist) {
            @Override
            public void convert(final RvViewHolder holder, final OrdersGoodsBean uBean, final int position) {
                TextView tvPostage = (TextView) holder.getView(R.id.tv_postage);
                ImageView imageView = (ImageView) holder.getView(R.id.iv);
                // The corner radius is 5dp converted to pixels for the current screen density.
                CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 5));
                transformation.setExceptCorner(false, false,false, false);
                // The placeholder stays until the icon loads, and dontAnimate keeps a recycled row
                // from fading between images.
                Glide.with(mContext).asBitmap()
                        .load(uBean.Icons)
                        .apply(new RequestOptions()
                                .transform(transformation)
                                .placeholder(R.mipmap.img_default)
                                .dontAnimate())
                        .into(imageView);

                holder.setText(R.id.tv_good_name, uBean.ItemName);
                // Both branches format Price in the same way, so ItemType does not change the
                // price text.
                if (uBean.ItemType == 1) {
                    holder.setText(R.id.tv_good_price, "￥" + BaseTools.doubleToString(uBean.Price));
                } else {
                    holder.setText(R.id.tv_good_price, "￥" + BaseTools.doubleToString(uBean.Price));
                }
                // Quantity is shown as "X" followed by Number, for example X2.
                holder.setText(R.id.tv_goods_num, "X" + uBean.Number);

            }
        };
        rvService.setAdapter(rvItemAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvService.setLayoutManager(manager);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail(final boolean cancel) {
        // cancel is true only when the cancel dialog is confirmed; the resume and completion
        // refreshes pass false, so they only redraw the screen.
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        OkHttpClientManager.getInstance().postByMap2(Config.ORDER_DETAIL, map, new ResultCallback<String>() {


            @Override
            public void onResponse(String response) {
                // A response whose Code is not 200 only shows the server Message and keeps the
                // detail already shown.
                OrderDetailBean bean = new Gson().fromJson(response, OrderDetailBean.class);
                if (bean.Code != 200) {
                    showToast(bean.Message);
                } else {
                    // The detail is stored before updateUI and setCancel run, since both read the
                    // field rather than the local bean.
                    orderDetail = bean;
                    updateUI();
                    if (cancel)
                        setCancel();
                }
            }

            // A failed request leaves the screen as it was, with no message.
            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * 取消订单
     */
    private void setCancel() {

        // The decision uses the state just fetched, not the state the screen showed when the user
        // tapped cancel. States 0, 10 and 20 post state 94 at once, 30 to 43 ask again, and any
        // other state, such as 50 or 60, matches no case, so nothing is posted.
        switch (orderDetail.Result.State) {
            case 0:
                //未支付直接取消
                cancelOrder(false);
                break;
            case 10:
            case 20:

                //已支付未接单直接取消
                cancelOrder(false);
                break;
            case 30   :
            case 40   :
            case 41   :
            case 42   :
            case 43  :
                // msgDialog still refers to the confirm dialog here, because setCancelHint
                // replaces the field with a new dialog on the next line.
                msgDialog.dismiss();
                setCancelHint();
                break;







        }


    }

    /**
     * 取消订单收费提醒
     */
    private void setCancelHint() {

        // Shown only for states 30 to 43. Here tv_right is the only button that posts, with over =
        // true, which sends state 95.
        msgDialog = new MsgDialog();
        msgDialog.setCancelable(true);
        msgDialog.show(getSupportFragmentManager(), getClass().getName());
        msgDialog.setMsg("取消订单确认", "工程师远道而来，系统将扣除8元，补贴工程师上门路途所用油费", "先等等", "确定取消");
        msgDialog.setClose(false);
        msgDialog.setMsgClickListener(new MsgDialog.MsgClickListener() {
            @Override
            public void onClickCallBack(View view) {

                switch (view.getId()) {
                    case R.id.iv_close:

                        msgDialog.dismiss();
                        break;

                    case R.id.tv_left:

                        msgDialog.dismiss();
                        break;
                    case R.id.tv_right:

                        // The request is sent before the dialog is dismissed; the outcome is
                        // handled by cancelOrder's callback.
                        cancelOrder(true);
                        msgDialog.dismiss();

                        break;
                }

            }
        });


    }

    @SuppressLint("StringFormatMatches")
    private void updateUI() {
        // These totals are computed again from Goods on every call, so repeated refreshes do not
        // add up.
        double localOldPrice = 0;
        double localItemMoney = 0;
        double localServiceMoney = 0;
        int goodsNum = 0;
        int serviceNum = 0;
        // Entries with ItemType 0 count as services and add FeeMoney, and any other type counts as
        // goods and adds Money and OldPrice. For example, one service with FeeMoney 50 and two
        // goods with Money 30 and 20 give service 50, goods 50, serviceNum 1 and goodsNum 2.
        for (OrdersGoodsBean ordersGoodsBean : orderDetail.Result.Goods) {
            if (ordersGoodsBean.ItemType == 0) {
                localServiceMoney = localServiceMoney + ordersGoodsBean.FeeMoney;
                serviceNum = serviceNum + 1;
            } else {
                localItemMoney = localItemMoney + ordersGoodsBean.Money;
                localOldPrice = localOldPrice + ordersGoodsBean.OldPrice;
                goodsNum = goodsNum + 1;
            }

        }
        // Views are only ever switched, not reset, on each refresh. This hint is hidden first so
        // that only state 0 shows it, while other views keep whatever an earlier state set unless
        // the new state changes them.
        tvPayHint.setVisibility(View.GONE);
        // A state that matches no case leaves all the state views as they were.
        switch (orderDetail.Result.State) {

            // Unlike the states below, 10 sets no state image and leaves callTo unchanged.
            case 10://服务中  等待师傅接单

                tvOrderState.setText("待服务");
                rlWait.setVisibility(View.VISIBLE);
                tvOrderTime.setText(orderDetail.Result.BookingTime + "上门服务");
                tvOrderCancel.setVisibility(View.VISIBLE);
                tvOrderStateDetail.setText("等待工程师接单");
                tvCall.setText("致电商家");
                llPhone.setVisibility(View.GONE);
                tvOrderChange.setVisibility(View.VISIBLE);
                break;
            // No break until 50: state 30 enters here, 20 enters one case lower, and 40 to 43
            // lower still. Each state sets its own detail text through an exact check and then
            // runs the shared block under 50. For example, 30 sets "工程师上门中", skips the 43 and 50
            // checks, and then gets the 待服务 views.
            case 30://服务中  等待师傅上门

            case 20:
                if (orderDetail.Result.State == 20)
                    tvOrderStateDetail.setText("等待工程师上门服务");
                if (orderDetail.Result.State == 30)
                    tvOrderStateDetail.setText("工程师上门中");
            case 40:
            case 41:
            case 42:
            case 43:

                if (orderDetail.Result.State == 43)
                    tvOrderStateDetail.setText("工程师已上门");


            case 50:
                if (orderDetail.Result.State == 50)
                    tvOrderStateDetail.setText("工程师服务中");

                // This shared block for states 20 to 50 enables calling the engineer (callTo 1)
                // and keeps the receive button hidden.
                ivOrderState.setImageResource(R.drawable.fukuan_1);
                tvOrderState.setText("待服务");
                rlWait.setVisibility(View.VISIBLE);
                tvOrderTime.setText(orderDetail.Result.BookingTime + "上门服务");
                tvOrderCancel.setVisibility(View.VISIBLE);
                tvContactOnline.setVisibility(View.VISIBLE);
                tvReceived.setVisibility(View.GONE);
                tvReceived.setTextColor(getResources().getColor(R.color.black));
                tvReceived.setBackgroundResource(R.drawable.bg_c5_5_line);
                tvOrderChange.setVisibility(View.VISIBLE);
                tvOrderCancel.setText("取消订单");
                ivEngineerIcon.setVisibility(View.VISIBLE);

                callTo = 1;
                tvCall.setText("致电工程师");

                break;
            // State 60 is the only case that shows tvReceived, which posts the completion through
            // finishOrder, and it hides cancel and change.
            case 60:
                ivOrderState.setImageResource(R.drawable.fukuan_1);
                tvOrderState.setText("服务已完成");
                tvReceived.setVisibility(View.VISIBLE);
                tvOrderCancel.setVisibility(View.GONE);
                rlWait.setVisibility(View.VISIBLE);
                tvOrderStateDetail.setText("工程师服务已完成");
                tvOrderTime.setText(orderDetail.Result.BookingTime + "上门服务");
                tvContactOnline.setVisibility(View.VISIBLE);
                tvOrderChange.setVisibility(View.GONE);
                ivEngineerIcon.setVisibility(View.VISIBLE);
                callTo = 1;
                tvCall.setText("致电工程师");
                break;
            // State 61 replaces the waiting area with llComplete.
            case 61:
                ivOrderState.setImageResource(R.drawable.fukuan_1);
                tvOrderState.setText("交易完成");
                tvContactOnline.setVisibility(View.VISIBLE);
                rlWait.setVisibility(View.GONE);
                llComplete.setVisibility(View.VISIBLE);
                tvOrderTime.setText(orderDetail.Result.BookingTime + "上门服务");
                tvContactOnline.setVisibility(View.VISIBLE);
                tvOrderChange.setVisibility(View.VISIBLE);
                ivEngineerIcon.setVisibility(View.VISIBLE);
                callTo = 1;
                tvCall.setText("致电工程师");
                break;

            // Like 61, but the online contact button is not touched here and keeps its previous
            // visibility.
            case 93:
                ivOrderState.setImageResource(R.drawable.fukuan_1);
                tvOrderState.setText("交易完成");
                rlWait.setVisibility(View.GONE);
                llComplete.setVisibility(View.VISIBLE);
                tvOrderTime.setText(orderDetail.Result.BookingTime + "上门服务");
                tvOrderChange.setVisibility(View.VISIBLE);
                ivEngineerIcon.setVisibility(View.VISIBLE);
                callTo = 1;
                tvCall.setText("致电工程师");


                break;
            // State 0 is the only state that shows the pay button and the pay hint; callTo 0 makes
            // ll_phone do nothing.
            case 0:


                ivOrderState.setImageResource(R.drawable.fukuan_1);
                tvOrderState.setText("等待买家付款");
                tvPayHint.setVisibility(View.VISIBLE);
                tvOrderStateDetail.setText("请尽快支付");
                rlWait.setVisibility(View.VISIBLE);
                tvOrderTime.setText(orderDetail.Result.BookingTime + "上门服务");
                tvOrderCancel.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.VISIBLE);
                tvOrderChange.setVisibility(View.VISIBLE);
                callTo = 0;
                tvCall.setText("致电商家");
                llPhone.setVisibility(View.GONE);
                llEngineer.setVisibility(View.GONE);
                break;

            // 94 is the state that cancelOrder(false) posts. The cancel text comes from the
            // server, and the refund result row stays hidden.
            case 94://用户取消

                ivOrderState.setVisibility(View.GONE);
                tvOrderState.setText("订单已取消");
                tvOrderState.setTextColor(getResources().getColor(R.color.black));
                llOrderCancel.setVisibility(View.VISIBLE);
                llCancelResult.setVisibility(View.GONE);
                rlWait.setVisibility(View.GONE);
                tvCancelTitle.setText(orderDetail.Result.CancelText);


                break;
            // 95 is the state that cancelOrder(true) posts. The amount is services plus goods
            // without the coupon: with 50 and 50 it shows 100.
            case 95:
                ivOrderState.setVisibility(View.GONE);
                tvOrderState.setText("订单已取消");
                rlWait.setVisibility(View.GONE);
                tvOrderState.setTextColor(getResources().getColor(R.color.black));
                tvCancelTitle.setText(orderDetail.Result.CancelText);

                tvCancelPrice.setText(String.format(getResources().getString(R.string.tv_order_cancel_price1), BaseTools.doubleToString(localServiceMoney+localItemMoney)));
                llOrderCancel.setVisibility(View.VISIBLE);


                break;
            // Unlike 95, this amount subtracts ClientCouponsMoney: 50 + 50 - 10 shows 90, and the
            // refund result row is shown.
            case 92:
                ivOrderState.setVisibility(View.GONE);
                tvOrderState.setText("订单已取消");
                tvOrderState.setTextColor(getResources().getColor(R.color.black));
                llPhone.setVisibility(View.GONE);
                llOrderCancel.setVisibility(View.VISIBLE);
                rlWait.setVisibility(View.GONE);
                llCancelResult.setVisibility(View.VISIBLE);
                // The amount is passed to getString as a format argument, so the text is formatted
                // there, and String.format then receives the finished string.
                tvCancelPrice.setText(String.format(getResources().getString(R.string.tv_order_cancel_price1,
                        BaseTools.doubleToString(localServiceMoney+localItemMoney-orderDetail.Result.ClientCouponsMoney))));


                break;
            // States 90 and 91 show the cancelled layout with no amount and no cancel text.
            case 90:
            case 91:
                ivOrderState.setVisibility(View.GONE);
                tvOrderState.setText("订单已取消");
                tvOrderState.setTextColor(getResources().getColor(R.color.black));
                llPhone.setVisibility(View.GONE);
                rlWait.setVisibility(View.GONE);
                llOrderCancel.setVisibility(View.VISIBLE);
                llCancelResult.setVisibility(View.GONE);

                break;

        }
        // Everything from here on is set for every state, including the cancelled ones.
        tvServiceName.setText(orderDetail.Result.ServiceItemName);

        RequestOptions options = new RequestOptions()
                .transforms(new FitCenter(),new RoundedCorners(20));
        // The engineer photo is requested even when ivEngineerIcon is hidden or no engineer is
        // assigned.
        Glide.with(this).load(orderDetail.Result.EngineerPhoto)
                .apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(ivEngineerIcon);

        // Using the earlier example with a coupon of 10, this shows -￥10, goods ￥50, services ￥50,
        // and the total below shows ￥90.
        tvDiscountPrice.setText("-￥" + BaseTools.doubleToString(orderDetail.Result.ClientCouponsMoney));
        tvPriceOld.setText("￥" + BaseTools.doubleToString(localOldPrice));
        tvPrice.setText("￥" + BaseTools.doubleToString(localItemMoney));
        tvPriceService.setText("￥" + BaseTools.doubleToString(localServiceMoney));
        // The format receives serviceNum first and goodsNum second, so the order of the two
        // placeholders in order_item_num must match.
        tvGoodsNum.setText(String.format(getResources().getString(R.string.order_item_num), serviceNum, goodsNum));
        tvOrderPrice.setText("￥" + BaseTools.doubleToString(localServiceMoney + localItemMoney - orderDetail.Result.ClientCouponsMoney));

        tvTimeRate.setText("(含" + orderDetail.Result.FeeRate + "倍率)");
        // The rate note is hidden only when FeeRate equals 1; any other value shows it.
        tvTimeRate.setVisibility(orderDetail.Result.FeeRate == 1 ? View.GONE : View.VISIBLE);
        tvServiceTime.setText(orderDetail.Result.ArrivalTime);
        tvAddress.setText(orderDetail.Result.PositionAreaName);
        tvAddress2.setText(orderDetail.Result.ParkingSpaceFloor + " " + orderDetail.Result.ParkingNumber);
        tvNameTel.setText(orderDetail.Result.ClientNickName + " " + orderDetail.Result.ClientPhone);
        tvCarNum.setText(orderDetail.Result.LicensePlate);
        tvPayType.setText(orderDetail.Result.PayType);
        // When these values are null, the views keep whatever text they already had.
        if (orderDetail.Result.ClientCarName != null)
            tvCarType.setText(orderDetail.Result.ClientCarName);
        if (orderDetail.Result.Remarks != null)
            tvRemark.setText(orderDetail.Result.Remarks);

        tvOrderId.setText(orderDetail.Result.OrderId);

        // The engineer row is only ever hidden here, never shown again, so it stays hidden after a
        // refresh even once an engineer appears.
        if (orderDetail.Result.EngineerNickName == null) {
            llEngineer.setVisibility(View.GONE);
        }
        tvServiceEngineerName.setText(orderDetail.Result.EngineerNickName);


        // The invoice rows are always shown with empty text, and the postage is fixed text:
        // struck-through ￥10 and ￥0.
        llInvoice.setVisibility(View.VISIBLE);
        llInvoice1.setVisibility(View.VISIBLE);
        tvInvoice.setText("");
        tvInvoiceNum.setText("");
        tvCreateTime.setText(orderDetail.Result.CreateTime);
        tvPostageOld.setText("￥10");
        tvPostage.setText("￥0");

        // The list is refilled from the same Goods collection that the totals above were summed
        // from, so it does not grow on each resume.
        rvItemAdapter.clear();
        rvItemAdapter.addAllData(orderDetail.Result.Goods);
        // One full refresh after the bulk replace, since clear and addAllData are not followed by
        // item-level notifications.
        rvItemAdapter.notifyDataSetChanged();


    }


    /**
     * One handler serves every listed view, and it branches on the clicked view's id.
     */
    @OnClick({R.id.btn_back, R.id.tv_order_comment, R.id.tv_call, R.id.ll_engineer, R.id.tv_copy,
            R.id.tv_order_invoice, R.id.tv_order_reward, R.id.tv_order_change, R.id.tv_received,
            R.id.iv_engineer_icon, R.id.iv_kefu, R.id.tv_contact_online, R.id.ll_phone, R.id.tv_order_cancel, R.id.tv_pay})
    public void onViewClicked(View view) {
        // Until the detail has loaded, only back and the service line work: the rest need the order.
        if (orderDetail == null && view.getId() != R.id.btn_back && view.getId() != R.id.iv_kefu) return;
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The comment, engineer and invoice screens each receive the whole Result as a
            // Serializable under the key "OrderListData".
            case R.id.tv_order_comment:
                Intent commentIntent = new Intent(OrderDetailActivity.this, EditCommentActivity.class);

                Bundle commentBundle = new Bundle();
                commentBundle.putSerializable("OrderListData", orderDetail.Result);
                commentIntent.putExtras(commentBundle);
                startActivity(commentIntent);
                break;
            case R.id.iv_engineer_icon:
                Intent engineerIntent = new Intent(OrderDetailActivity.this, EngineerInfoActivity.class);

                Bundle engineerBundle = new Bundle();
                engineerBundle.putSerializable("OrderListData", orderDetail.Result);
                engineerIntent.putExtras(engineerBundle);
                startActivity(engineerIntent);
                break;
            case R.id.tv_copy:
                // The clip carries the order id as plain text, and the toast confirms the copy.
                ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                clipboardManager.setPrimaryClip(ClipData.newPlainText("已复制订单单号", orderDetail.Result.OrderId));
                ToastUtil.show("已复制订单单号");
                break;
            case R.id.tv_order_invoice:
                Intent invoiceIntent = new Intent(OrderDetailActivity.this, InvoiceActivity.class);

                Bundle invoiceBundle = new Bundle();
                invoiceBundle.putSerializable("OrderListData", orderDetail.Result);
                invoiceIntent.putExtras(invoiceBundle);
                startActivity(invoiceIntent);
                break;
            // Opens the same engineer screen as tapping the engineer photo.
            case R.id.tv_order_reward:
                Intent rewardIntent = new Intent(OrderDetailActivity.this, EngineerInfoActivity.class);

                Bundle rewardBundle = new Bundle();
                rewardBundle.putSerializable("OrderListData", orderDetail.Result);
                rewardIntent.putExtras(rewardBundle);
                startActivity(rewardIntent);
                break;
            case R.id.tv_contact_online:

                // Chat is opened with the engineer's user id as the target and the engineer's
                // nickname as the title.
                Intent chatIntent = new Intent(this, ChatActivity.class);
                chatIntent.putExtra("mTargetId", orderDetail.Result.EngineerUserId);
                chatIntent.putExtra("title", orderDetail.Result.EngineerNickName);
                chatIntent.putExtra("conv_title", "");
                startActivity(chatIntent);

                break;
            // Posts completion; on success the detail is fetched again to redraw the new state.
            case R.id.tv_received:
                finishOrder();
                break;

            case R.id.tv_pay:
                PayDialog dialog = new PayDialog();
                // The pay dialog is given the payable total, as the list and this screen show it,
                // and the order's own id, as at creation.
                dialog.setData(orderDetail.Result.payMoney(), orderDetail.Result.OrderId);
                dialog.setActivity(this);
                dialog.setFinish(true);
                dialog.setChild(false);
                dialog.show(getSupportFragmentManager(), PayDialog.class.getName());
                break;
            case R.id.ll_phone:
                // With callTo 0 (state 0, or the initial value) the tap does nothing, because the
                // engineer's number is fetched only when callTo is 1.
                if (callTo == 1) {
                    getPhone();
                }
                break;
            case R.id.tv_order_cancel:

                // The dialog only confirms; the cancel path is chosen after a fresh fetch.
                setCancelDialog();

                break;
            case R.id.iv_kefu://客服
                // This is the one action, apart from back, that works before the detail has
                // loaded, since it dials a fixed number.
                dial(Constant.KEFU);
                break;
            case R.id.tv_order_change:
                // Unlike the other screens, the Result is put directly as an extra under
                // "orderInfo", not wrapped in a Bundle.
                Intent changeIntent = new Intent(OrderDetailActivity.this, ChangeOrderActivity.class);
                changeIntent.putExtra("orderInfo", orderDetail.Result);
                startActivity(changeIntent);
                break;

        }
    }


    /**
     * Sends the logged-in user's id with the order's ServiceId. The server message is toasted
     * whatever the code, and only Code 200 triggers the refetch.
     */
    private void finishOrder() {

        Map<String, String> map = new HashMap<>();
        map.put("clientId", TokenManager.getInstance().getUserId());
        map.put("serviceId", orderDetail.Result.ServiceId);
        OkHttpClientManager.getInstance().postByMap2(Config.ORDER_COMPLETE, map, new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                ToastUtil.show(bean.Message);
                if (bean.Code == 200) {
                    getOrderDetail(false);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });

    }

    /**
     * The parameter keys here are lowercase ("serviceid", "clientid"), unlike finishOrder's
     * camelCase keys. Only Code 200 dials bean.Result, and any other reply is silent.
     */
    private void getPhone() {
        Map<String, String> map = new HashMap<>();
        map.put("serviceid", orderDetail.Result.ServiceId);
        map.put("clientid", TokenManager.getInstance().getUserId());
        OkHttpClientManager.getInstance().postByMap2(Config.ENGINEER_PHONE, map, new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                StringBean bean = new Gson().fromJson(response, StringBean.class);
                if (bean.Code == 200) {
                    dial(bean.Result);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });

    }

    /**
     * From M onward CALL_PHONE is a runtime permission. If it is not yet granted, this call only
     * requests it with request code 1 and does not dial, and the number is not kept.
     */
    private void dial(String phone) {

        // 判断是否是6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        1);
            } else {
                callPhone(phone);
            }
        } else {
            callPhone(phone);
        }
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why dial checks
     * the permission first.
     */
    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Confirming here does not cancel directly. It refetches the order with cancel = true so
     * setCancel can choose by the current state. The dialog is dismissed right after the request
     * is sent, before the response.
     */
    private void setCancelDialog() {

        msgDialog = new MsgDialog();
        msgDialog.setCancelable(true);
        msgDialog.show(getSupportFragmentManager(), getClass().getName());
        msgDialog.setMsg("你确定取消订单吗？", "或者你想修改 地址/服务时间/联系方式", "先等等", "确定取消");
        msgDialog.setColor(true);
        msgDialog.setOrderInfo(orderDetail.Result);
        msgDialog.setClose(false);
        msgDialog.setMsgClickListener(new MsgDialog.MsgClickListener() {
            @Override
            public void onClickCallBack(View view) {

                switch (view.getId()) {
                    case R.id.iv_close:

                        msgDialog.dismiss();
                        break;

                    case R.id.tv_left:

                        msgDialog.dismiss();
                        break;
                    case R.id.tv_right:

                        getOrderDetail(true);
                        msgDialog.dismiss();
                        break;
                }

            }
        });


    }

    /**
     * over chooses the posted state: true sends 95 (cancel after the fee notice) and false sends
     * 94, the same codes updateUI shows as cancelled. On Code 200 the result screen gets the
     * Result loaded before the post; any other code toasts the server message.
     */
    private void cancelOrder(boolean over) {
        Map<String, String> map = new HashMap<>();
        map.put("serviceid", orderDetail.Result.ServiceId);
        if (over) {
            map.put("state", "95");
        } else {
            map.put("state", "94");
        }
        OkHttpClientManager.getInstance().postByMap2(Config.ORDER_CANCEL, map, new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                if (bean.Code == 200) {
                    Intent intent = new Intent(OrderDetailActivity.this, OrderCancelResultActivity.class);
                    intent.putExtra("order", orderDetail.Result);
                    startActivity(intent);
                } else {
                    ToastUtil.show(bean.Message);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    protected void onResume() {
        // The detail is fetched on every resume, including the first after onCreate, so returning
        // from the pay, change, comment or cancel-result screens redraws the order.
        super.onResume();
        getOrderDetail(false);
    }
}
