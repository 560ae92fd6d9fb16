/*
 * Shows an order confirmation screen for the services passed in through the launching Intent. The
 * user can edit the contact name and phone, choose a parking location and a remark, and apply one
 * coupon per service, then the order is posted and a payment dialog opens. Intent data goes into
 * orderInfo, and each service is stamped with the time rate. A nested RecyclerView renders each
 * service and its children, and setTotalPrice recomputes the footer from the same list. Coupon
 * choices, location results and dialog edits change this shared state, which getInfo later reads
 * to build the request body. init must run before anything else, and setTotalPrice must run after
 * every coupon change so that the submitted Money matches what is shown.
 */
package com.mivotix.mengyangche.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.help.Tip;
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
import com.mivotix.mengyangche.bean.CouponsBean;
import com.mivotix.mengyangche.bean.CreateOrderResultBean;
import com.mivotix.mengyangche.bean.FixationBean;
import com.mivotix.mengyangche.bean.UserCarBean;
import com.mivotix.mengyangche.bean.info.ConfirmOrderInfo;
import com.mivotix.mengyangche.bean.info.InvoiceInfo;
import com.mivotix.mengyangche.bean.info.ServiceInfo;
import com.mivotix.mengyangche.dialog.ComDialog;
import com.mivotix.mengyangche.dialog.InputDialog;
import com.mivotix.mengyangche.dialog.PayDialog;
import com.mivotix.mengyangche.dialog.QuanDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.CornerTransform;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.ArrayList;

/**
 * Screen state lives in the fields below. The bound views double as storage for the contact name,
 * phone and remark that getInfo reads back when the order is submitted.
 */
public class ConfirmOrderActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.iv_tel)
    ImageView ivTel;
    @BindView(R.id.tv_address_1)
    TextView tvAddress1;
    @BindView(R.id.tv_address_2)
    TextView tvAddress2;
    @BindView(R.id.tv_address_3)
    TextView tvAddress3;

    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;

    @BindView(R.id.rv_product)
    RecyclerView rvProduct;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_name_tel)
    TextView tvNameTel;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.ll_service_time)
    LinearLayout llServiceTime;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.ll_address_empty)
    LinearLayout llAddressEmpty;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Services to order. Each ResultBean's rate, ClientCouponsId and ClientCouponsPrice are
     * written here, and both the adapter and the totals read those fields.
     */
    private ServiceInfo orderInfo;
    private String remark = "";
    /**
     * Request code for RemarkActivity, matched in onActivityResult. Parking selection uses the
     * literal 102 instead.
     */
    public static int FLAG_REMARK_CODE = 105;
    public static int FLAG_INVOICE_CODE = 106;
    /**
     * Only fills the car header when present; getInfo reads its Id when building the order.
     */
    private UserCarBean.ResultEntity carInfo;
    private int PayType = 11;
    /**
     * After a location pick, at most one of parkInfo and tip is non-null. Submitting requires one
     * of them.
     */
    private FixationBean.ResultBean parkInfo;

    private int serviceTime;
    /**
     * Multiplier for service-type children (isGood equal to 1); goods keep their own Money.
     * Defaults to 1.0 when the extra is absent.
     */
    private double timeRate;
    /**
     * Index of the service row whose discount label was tapped. The coupon dialog callback reads
     * it because that callback's own position parameter is the coupon index.
     */
    private int positionCoupon;
    private InvoiceInfo invoiceInfo;
    private String orderId;
    private ComDialog comDialog;
    private RvCommonAdapter<ServiceInfo.ResultBean> rvCommonAdapter;
    /**
     * totalPrice and feeMoney are written only by setTotalPrice. discountPrice is read once in
     * init for the discount label.
     */
    private double totalPrice = 0, discountPrice = 0, feeMoney;
    private Tip tip;
    /**
     * List scroll offsets captured when scrolling stops, restored after a coupon refresh redraws
     * the rows.
     */
    private int scrolledX;
    private int scrolledY;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // Dark status bar icons are needed on the white bar. The flag is set only when SDK_INT is
        // above M, so from API 24 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_confirm_order);
        // Binding must follow setContentView and precede init, because init writes to the bound
        // views.
        ButterKnife.bind(this);
        init();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        titleRecent.setText("确认订单");
        comDialog = new ComDialog(this);
        // orderInfo is dereferenced right below, so this extra is required for the screen to open.
        orderInfo = (ServiceInfo) getIntent().getSerializableExtra("orderInfo");
        timeRate = getIntent().getDoubleExtra("timeRate", 1.0);
        serviceTime = getIntent().getIntExtra("serviceTime", 0);
        String serviceTimeDate = getIntent().getStringExtra("serviceTimeDate");
        // Without a formatted date extra the service time row is hidden; serviceTime still holds
        // the int extra, or 0.
        if (serviceTimeDate != null) {
            llServiceTime.setVisibility(View.VISIBLE);
            tvServiceTime.setText(serviceTimeDate);
        } else {
            llServiceTime.setVisibility(View.GONE);
        }
        // Copies the rate onto every service so the per-row adapter and setTotalPrice read
        // item.rate. For example, with timeRate 1.5, a service fee of 50 is counted as 75.
        for (ServiceInfo.ResultBean bean : orderInfo.result) {
            bean.rate = timeRate;
        }
        carInfo = (UserCarBean.ResultEntity) getIntent().getSerializableExtra("carInfo");
        if (carInfo != null) {
            tvCarType.setText(carInfo.AutoGroupName + "-" + carInfo.AutoCarsName + "(" + carInfo.Color + ")");
            tvCarNum.setText(carInfo.LicensePlate);
            // Car image is fit to the view with 8px rounded corners and bypasses the memory cache.
            RequestOptions transforms = new RequestOptions().transforms(new FitCenter(), new RoundedCorners(8)).skipMemoryCache(true);
            Glide.with(this).load(carInfo.Icon).apply(transforms).transition(DrawableTransitionOptions.withCrossFade()).into(ivCar);
        }
        // Runs after the rate loop, since totals multiply service fees by each bean's rate.
        setTotalPrice();
        tvName.setText(TokenManager.getInstance().getUserNickname());
        tvTel.setText(TokenManager.getInstance().getUserTel());
        tvDiscountPrice.setText("已优惠￥ " + BaseTools.doubleToString(discountPrice));
        // One row per service. Row totals are recomputed from the children on every bind, so
        // notifyDataSetChanged is enough to reflect a new coupon.
        rvCommonAdapter = new RvCommonAdapter<ServiceInfo.ResultBean>(this, R.layout.item_confirm_order, orderInfo.result) {
            @Override
            public void convert(final RvViewHolder holder, final ServiceInfo.ResultBean item, final int position) {
                final RecyclerView recyclerView = holder.getView(R.id.rv_item_goods);
                TextView tvPrice = holder.getView(R.id.tv_price_old);
                TextView tvRate = holder.getView(R.id.tv_time_rate);
                TextView tvDiscount = holder.getView(R.id.tv_discount_price);
                TextView tvNum = holder.getView(R.id.tv_good_service_num);
                holder.setText(R.id.tv_service_name, item.Name);
                holder.setText(R.id.tv_postage, "￥0");
                double oldPrice = 0;//对应原价
                double servicePrice = 0;//服务费用
                double goodsMoney = 0;//商品费用
                double totalServicePrice = 0;//合计费用
                int goodsNum = 0, serviceNum = 0;//商品数量，服务数量
                // The coupon is subtracted before the children are added, so the row total starts
                // negative. Example: coupon 10, a service fee of 50 at rate 1.2 (60) and goods of
                // 30 give 80.
                if (item.ClientCouponsPrice != 0) {
                    tvDiscount.setText("-￥" + item.ClientCouponsPrice);
                    totalServicePrice -= item.ClientCouponsPrice;
                }
                // Children with isGood equal to 1 count as services, priced by FeeMoney times the
                // rate. All others count as goods, priced by Money, with oldMoney summed for the
                // struck-through original price.
                for (ServiceInfo.ResultBean.ChildrenBean good : item.Children) {
                    if (good.isGood == 1) {
                        serviceNum++;
                        servicePrice += good.FeeMoney * item.rate;
                        totalServicePrice += good.FeeMoney * item.rate;
                    } else {
                        goodsNum++;
                        oldPrice += good.oldMoney;
                        goodsMoney += good.Money;
                        totalServicePrice += good.Money;
                    }
                }
                // setFlags replaces the paint flags with strike-through only, rather than adding
                // it to the existing flags.
                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvPrice.setText("￥" + oldPrice);
                tvNum.setText(String.format(getResources().getString(R.string.order_item_num), serviceNum, goodsNum));
                tvRate.setText("(含" + item.rate + "倍率)");
                // The rate note shows only when the rate differs from exactly 1.
                tvRate.setVisibility(item.rate == 1 ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tv_good_price, "￥" + BaseTools.doubleToString(goodsMoney));
                holder.setText(R.id.tv_price_time, "￥" + BaseTools.doubleToString(servicePrice));
                holder.setText(R.id.tv_order_price, "￥" + BaseTools.doubleToString(totalServicePrice));
                // Recomputes this row's total without its current coupon, so the dialog judges
                // coupons against the full amount. For example, with a 10 coupon already applied
                // to an 80 row, the dialog still receives 90.
                tvDiscount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved in a field because the coupon dialog callback has its own position
                        // parameter that shadows this one.
                        positionCoupon = position;
                        double orderTotal = 0;
                        for (ServiceInfo.ResultBean.ChildrenBean good : item.Children) {
                            if (good.isGood == 1) {
                                orderTotal += good.FeeMoney * item.rate;
                            } else {
                                orderTotal += good.Money;
                            }
                        }
                        setCoupon(position, orderTotal);
                    }
                });
                // A fresh child adapter and layout manager are attached on every bind of the
                // parent row.
                RvCommonAdapter<ServiceInfo.ResultBean.ChildrenBean> childrenAdapter = new RvCommonAdapter<ServiceInfo.ResultBean.ChildrenBean>(ConfirmOrderActivity.this, R.layout.item_order_service, item.Children) {
                    @Override
                    public void convert(RvViewHolder holder, ServiceInfo.ResultBean.ChildrenBean parentsBean, int position) {
                        ImageView ivIcon = holder.getView(R.id.iv_icon);
                        if (parentsBean.Icon != null) {
                            CornerTransform transformation = new CornerTransform(ConfirmOrderActivity.this, 10);
                            transformation.setExceptCorner(false, false, false, false);
                            Glide.with(ConfirmOrderActivity.this).load(parentsBean.Icon).apply(new RequestOptions().transform(transformation)).into(ivIcon);
                        }
                        holder.setText(R.id.tv_goods_name, parentsBean.Name);
                        // Service children display FeeMoney without the rate; the rate only
                        // affects the row and footer totals.
                        if (parentsBean.isGood == 1) {
                            holder.setText(R.id.tv_goods_price, "￥" + BaseTools.doubleToString(parentsBean.FeeMoney));
                        } else {
                            holder.setText(R.id.tv_goods_price, "￥" + BaseTools.doubleToString(parentsBean.Money));
                        }
                        holder.setText(R.id.tv_goods_num, "X" + parentsBean.num);
                        TextView textView = holder.getView(R.id.tv_goods_price_old);
                        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        // The struck-through original price and the spec line are written only
                        // when isGood equals 2.
                        if (parentsBean.isGood == 2) {
                            textView.setText("￥" + BaseTools.doubleToString(parentsBean.oldMoney));
                            holder.setText(R.id.tv_goods_sku, "规格：" + parentsBean.Money);
                        }
                    }
                };
                recyclerView.setAdapter(childrenAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ConfirmOrderActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
            }
        };
        rvProduct.setAdapter(rvCommonAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ConfirmOrderActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProduct.setLayoutManager(linearLayoutManager);
        // Records the offsets only when the list becomes idle, so mid-fling values are never
        // stored.
        rvProduct.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当SCROLL_STATE_IDLE为不滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取水平方向已滚动的距离
                    scrolledX = rvProduct.getScrollX();
                    //获取竖直方向已滚动的距离
                    scrolledY = rvProduct.getScrollY();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Resets and then sums over all services. feeMoney gets raw service fees without the rate;
     * totalPrice gets rated fees plus goods, minus each coupon. Example: fee 50 at rate 1.5, goods
     * 30, coupon 10 give feeMoney 50 and totalPrice 95.
     */
    private void setTotalPrice() {
        totalPrice = 0;
        feeMoney = 0;
        for (ServiceInfo.ResultBean resultBean : orderInfo.result) {
            for (ServiceInfo.ResultBean.ChildrenBean good : resultBean.Children) {
                if (good.isGood == 1) {
                    feeMoney += good.FeeMoney;
                    totalPrice += good.FeeMoney * resultBean.rate;
                } else {
                    totalPrice += good.Money;
                }
            }
            if (resultBean.ClientCouponsPrice != 0) {
                totalPrice -= resultBean.ClientCouponsPrice;
            }
        }
        tvTotalPrice.setText("￥ " + BaseTools.doubleToString(totalPrice));
    }

    @SuppressLint("SetTextI18n")
    private void setCoupon(int position, double orderTotal) {
        // Fetches coupons for the service Id appended to the URL, sending the user token. onError
        // is empty, so a failed request leaves the screen unchanged.
        OkHttpClientManager.getInstance().getByToken(Config.USER_MCOUPONS_LIST + orderInfo.result.get(position).Id, null, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                final CouponsBean couponsBean = new Gson().fromJson(s, CouponsBean.class);
                // Code 200 means success; any other code shows the server Message instead.
                if (couponsBean.Code == 200) {
                    if (couponsBean.Result.size() == 0) {
                        ToastUtil.show("暂无可选优惠券");
                    } else {
                        final QuanDialog msgDialog = new QuanDialog();
                        msgDialog.setCancelable(true);
                        msgDialog.show(getSupportFragmentManager(), mContext.getClass().getName());
                        msgDialog.setData(couponsBean);
                        // The dialog receives the pre-coupon row total computed in the click
                        // listener.
                        msgDialog.setServicePrice(orderTotal);
                        msgDialog.setMsgClickListener(new QuanDialog.MsgClickListener() {
                            @Override
                            public void onClickCallBack(View v, int position) {
                                if (v.getId() == R.id.tv_ok) {
                                    // position is the coupon's index in couponsBean.Result.
                                    // positionCoupon picks the service. A new choice replaces any
                                    // earlier coupon on that service rather than adding to it.
                                    orderInfo.result.get(positionCoupon).ClientCouponsId = couponsBean.Result.get(position).Id;
                                    orderInfo.result.get(positionCoupon).ClientCouponsPrice = couponsBean.Result.get(position).CouponAmount;
                                    // The rows redraw with the new coupon and the saved scroll
                                    // offsets are restored. The footer total is then recomputed,
                                    // so a later submit sends the discounted Money.
                                    rvCommonAdapter.notifyDataSetChanged();
                                    rvProduct.scrollTo(scrolledX, scrolledY);
                                    setTotalPrice();
                                    msgDialog.dismiss();
                                }
                            }
                        });
                    }
                } else {
                    ToastUtil.show(couponsBean.Message);
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_commit, R.id.ll_address, R.id.tv_remark, R.id.ll_address_empty,
            R.id.tv_name, R.id.tv_tel, R.id.iv_tel, R.id.iv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_phone://修改联系人
            case R.id.tv_name://修改联系人
                setChangeDialog("修改联系人", "请输入联系人名字", 0);
                break;
            case R.id.iv_tel://修改联系方式
            case R.id.tv_tel://修改联系方式
                setChangeDialog("修改联系方式", "请输入联系方式", 1);
                break;
            // Both address views open ParkLocationActivity in result mode under request code 102,
            // which onActivityResult handles.
            case R.id.ll_address:
                Intent intent = new Intent(this, ParkLocationActivity.class);
                intent.putExtra("result", true);
                startActivityForResult(intent, 102);
                break;
            case R.id.ll_address_empty:
                intent = new Intent(this, ParkLocationActivity.class);
                intent.putExtra("result", true);
                startActivityForResult(intent, 102);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_commit:
                // Disabled before anything else so repeated taps cannot post twice. It is
                // re-enabled when no location is set, on a network error, or after any response.
                tvCommit.setEnabled(false);
                // A tip or a parkInfo is required; getInfo copies whichever one is set into every
                // service.
                if (tip != null || parkInfo != null) {
                    confirmOrder(getInfo());
                } else {
                    showToast("请选择停车地址");
                    tvCommit.setEnabled(true);
                }
                break;
            case R.id.tv_remark:
                Intent intent1 = new Intent(ConfirmOrderActivity.this, RemarkActivity.class);
                startActivityForResult(intent1, FLAG_REMARK_CODE);
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setChangeDialog(String title, String hint, final int type) {
        final InputDialog inputDialog = new InputDialog();
        inputDialog.setCancelable(true);
        inputDialog.show(getSupportFragmentManager(), getClass().getName());
        inputDialog.setMsg(title, hint, "", "");
        inputDialog.setMsgClickListener(new InputDialog.MsgClickListener() {
            @Override
            public void onClickCallBack(View v) {
                switch (v.getId()) {
                    case R.id.iv_close:
                        inputDialog.dismiss();
                        break;
                    case R.id.txt_sure:
                        if (inputDialog.etTier.getText().toString().trim().length() > 0) {
                            if (type == 0) {
                                tvName.setText(inputDialog.etTier.getText().toString());
                            } else {
                                tvTel.setText(inputDialog.etTier.getText().toString());
                            }
                        }
                        inputDialog.dismiss();
                        break;
                }
            }
        });
    }

    private void confirmOrder(ConfirmOrderInfo info) {
        LogUtils.d(" confirmOrder onResponse", "发起请求");
        // The body is the Gson JSON of the ConfirmOrderInfo built by getInfo.
        OkHttpClientManager.getInstance().postByString(Config.API_ORDER, new Gson().toJson(info), new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.d(" confirmOrder onError ", e.toString());
                tvCommit.setEnabled(true);
            }

            @Override
            public void onResponse(final String response) {
                LogUtils.d(" confirmOrder onResponse", response);
                // Parsing, the toast and the PayDialog all run on the UI thread via runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CreateOrderResultBean resultBean = new Gson().fromJson(response, CreateOrderResultBean.class);
                        // On success the new OrderId and the current totalPrice go to PayDialog.
                        // The screen total shown is the amount passed for payment.
                        if (resultBean.Code != 200) {
                            showToast(resultBean.Message);
                        } else {
                            orderId = resultBean.Result.OrderId;
                            PayDialog payDialog = new PayDialog();
                            payDialog.setData(totalPrice, resultBean.Result.OrderId);
                            payDialog.setActivity(ConfirmOrderActivity.this);
                            payDialog.setFinish(true);
                            payDialog.setChild(false);
                            payDialog.show(getSupportFragmentManager(), PayDialog.class.getName());
                        }
                        // Reached in both branches, so the button is usable again whether creation
                        // succeeded or failed.
                        tvCommit.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * Builds the request from current state: contact fields come from the text views, so edits
     * made through the dialogs are included. Money is totalPrice with rates and coupons applied,
     * while FeeMoney is the unrated fee sum from setTotalPrice.
     */
    private ConfirmOrderInfo getInfo() {
        ConfirmOrderInfo info = new ConfirmOrderInfo();
        info.ClientPhone = tvTel.getText().toString();
        info.ClientUserId = TokenManager.getInstance().getUserId();
        info.ClientNickName = tvName.getText().toString();
        info.BookingTime = serviceTime;//预约服务时间
        info.ClientCarId = carInfo.Id;
        info.FeeMoney = feeMoney;
        info.Remarks = tvRemark.getText().toString();
        info.Money = totalPrice;
        info.Services = new ArrayList<>();
        // Each service's own FeeMoney and Money start from the bean defaults and accumulate raw
        // child values, without the rate or the coupon.
        for (ServiceInfo.ResultBean resultBean : orderInfo.result) {
            ConfirmOrderInfo.ServicesBean bean = new ConfirmOrderInfo.ServicesBean();
            bean.ServiceItemId = resultBean.Id;
            bean.ClientCouponsId = resultBean.ClientCouponsId;
            bean.Goods = new ArrayList<>();
            for (ServiceInfo.ResultBean.ChildrenBean childrenBean : resultBean.Children) {
                ConfirmOrderInfo.ServicesBean.GoodsBean goods = new ConfirmOrderInfo.ServicesBean.GoodsBean();
                // Service children become ItemType 0 keyed by ServiceItemId; all others become
                // ItemType 1 keyed by GoodsItemId.
                if (childrenBean.isGood == 1) {
                    bean.FeeMoney += childrenBean.FeeMoney;
                    goods.ServiceItemId = childrenBean.Id;
                    goods.ItemType = 0;
                    goods.FeeMoney = childrenBean.FeeMoney;
                } else {
                    bean.Money += childrenBean.Money;
                    goods.ItemType = 1;
                    goods.GoodsItemId = childrenBean.Id;
                    goods.Money = childrenBean.Money;
                }
                goods.Number = childrenBean.num;
                bean.Goods.add(goods);
            }
            bean.Remarks = "";
            bean.BookingTime = serviceTime;//预约时间
            // tip takes precedence. Only parkInfo supplies floor, area and parking number; a tip
            // gives the address and coordinates only.
            if (tip != null) {
                bean.PositionAreaName = tip.getAddress();
                bean.PositionLat = tip.getPoint().getLatitude();
                bean.PositionLng = tip.getPoint().getLongitude();
            } else if (parkInfo != null) {
                bean.PositionAreaName = parkInfo.PositionAreaName;
                bean.PositionLat = parkInfo.PositionLat;
                bean.PositionLng = parkInfo.PositionLng;
                bean.ParkingSpaceFloor = parkInfo.ParkingSpaceFloor;
                bean.ParkingSpaceArea = parkInfo.ParkingSpaceArea;
                bean.ParkingNumber = parkInfo.ParkingNumber;
            }
            info.Services.add(bean);
        }
        return info;
    }

    /**
     * Updates the label and the timestamp that getInfo sends as BookingTime, both per order and
     * per service.
     */
    public void setTimeText(String time, int timeStamp) {
        tvServiceTime.setText(time);
        serviceTime = timeStamp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing, keeping the previous remark and location.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FLAG_REMARK_CODE) {
                // Reads the remark back under the key "remake", the key this code expects from
                // RemarkActivity.
                remark = data.getStringExtra("remake");
                tvRemark.setText(remark);
            } else if (requestCode == 102) {
                Tip resultTip = data.getParcelableExtra("tip");
                // parkInfo is overwritten here before the branches. If the result carries neither
                // extra, an earlier parking choice is dropped while an earlier tip is kept.
                parkInfo = (FixationBean.ResultBean) data.getSerializableExtra("parkInfo");
                // A tip result clears parkInfo, and a parkInfo result clears tip, so submission
                // uses only the latest pick.
                if (resultTip != null) {
                    llAddressEmpty.setVisibility(View.GONE);
                    llAddress.setVisibility(View.VISIBLE);
                    tip = resultTip;
                    tvAddress1.setText(tip.getName());
                    // The name line is hidden when the tip has no name.
                    if (tip.getName() == null || tip.getName().length() == 0) {
                        tvAddress1.setVisibility(View.GONE);
                    } else {
                        tvAddress1.setVisibility(View.VISIBLE);
                    }
                    // An empty district shows the fixed outdoor parking label instead.
                    if (tip.getDistrict() == null || tip.getDistrict().length() == 0) {
                        tvAddress3.setText("室外停车");
                    } else {
                        tvAddress3.setText(tip.getDistrict());
                    }
                    tvAddress2.setText(tip.getAddress());
                    parkInfo = null;
                } else if (parkInfo != null) {
                    llAddressEmpty.setVisibility(View.GONE);
                    llAddress.setVisibility(View.VISIBLE);
                    tvAddress1.setText(parkInfo.PositionAreaName);
                    tvAddress2.setText(parkInfo.district + parkInfo.PositionAreaAddress);
                    // Floor and parking number are concatenated with no separator.
                    tvAddress3.setText(parkInfo.ParkingSpaceFloor + parkInfo.ParkingNumber);
                    tip = null;
                } else {
                    // The empty-address prompt returns only when no tip is held.
                    if (tip == null) {
                        llAddressEmpty.setVisibility(View.VISIBLE);
                        llAddress.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
