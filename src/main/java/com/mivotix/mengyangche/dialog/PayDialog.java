/*
 * A bottom-sheet dialog that slides a payment panel up from the screen edge, lets the user pick a
 * channel, and starts the payment. Picking Alipay or WeChat posts a form to a backend endpoint
 * chosen by buyType, with a PayWay value taken from payType. The reply goes to the Alipay SDK on a
 * worker thread or to PayApi for WeChat. Each result is then routed by buyType either into
 * PayResultActivity or into a toast. The setters, the click handlers and the async callbacks all
 * share the fields payType, buyType, activity and the order data. The panel slides in from
 * onResume, and each slide-out that starts at offset 0 dismisses the dialog when it ends.
 */
package com.mivotix.mengyangche.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.PayResultActivity;
import com.mivotix.mengyangche.bean.ComfirmGood;
import com.mivotix.mengyangche.bean.OrderPay;
import com.mivotix.mengyangche.bean.PayInfoBean;
import com.mivotix.mengyangche.bean.alipai.AuthResult;
import com.mivotix.mengyangche.bean.alipai.PayResult;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.pay.Pay;
import com.mivotix.mengyangche.pay.PayApi;
import com.mivotix.mengyangche.pay.PayListener;
import com.mivotix.mengyangche.pay.PayType;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Bottom sheet for choosing a payment channel. Before showing it, the caller must call setActivity
 * and setBuyType, plus whichever of setData, setData2 or setData3 matches that buy type. The
 * network and SDK callbacks read those fields, and they can run after the dialog has been
 * dismissed.
 */
public class PayDialog extends DialogFragment implements View.OnClickListener {
    public View vOut;
    public CheckBox checkbox_alipay;
    public CheckBox checkbox_wxpay;
    public CheckBox checkbox_coin;
    public LinearLayout llRoot;
    public ImageView iv_close;
    private LinearLayout ll_coin_pay;
    private LinearLayout ll_alipay;
    private LinearLayout ll_wx_pay;
    /**
     * The response callback reads this again, so the parsing branch follows its value when the
     * reply arrives, not when the request was sent.
     */
    private int payType = 0;
    //        0 支付宝
    //        1 微信
    //        13 金币
    private double money;//金额
    private int positonProvince;
    private boolean isChild;
    /**
     * When true, the host activity is finished right after PayResultActivity is started for
     * buyType 1.
     */
    private boolean isFinish;
    private ComfirmGood good;
    public View mView;
    /**
     * Panel height captured in onResume and used as the off-screen translation for slide-outs; it
     * stays 0 until that first layout pass has run.
     */
    public int height;
    /**
     * Set only by slide-outs that start at translation 0. The back-key handler uses it to avoid
     * starting a second slide-out.
     */
    public boolean isAnimatorRun;
    private PayInfoBean payBean;
    /**
     * Sent as TradeNo for buyType 1 and as CardId for buyType 2.
     */
    private String orderId;
    private String EngineerUserId;
    private String rewardMoney;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init(inflater);
        return mView;
    }


    /**
     * Sets up the window, inflates the layout and wires the listeners. It also restores the
     * checked box from payType, so a re-created view shows the channel last chosen.
     */
    public void init(LayoutInflater inflater) {
        // Removes the title so the dialog window holds only the sheet layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setGravity(Gravity.BOTTOM);
        // 设置软键盘的模式：隐藏软键盘，并在软键盘弹出时调整窗口大小
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mView = inflater.inflate(R.layout.dialog_pay, null);
        llRoot = mView.findViewById(R.id.ll_root);
        vOut = mView.findViewById(R.id.v_out);
        ll_coin_pay = mView.findViewById(R.id.ll_coin_pay);
        ll_wx_pay = mView.findViewById(R.id.ll_wx_pay);
        ll_alipay = mView.findViewById(R.id.ll_alipay);
        iv_close = mView.findViewById(R.id.iv_close);
        checkbox_alipay = mView.findViewById(R.id.checkbox_zfb);
        checkbox_wxpay = mView.findViewById(R.id.checkbox_wxpay);
        checkbox_coin = mView.findViewById(R.id.checkbox_coin);
        // Each of the three listeners clears the other two boxes when its own box becomes checked,
        // so at most one stays checked. Only checking a box changes payType; unchecking one leaves
        // payType as it was.
        checkbox_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox_wxpay.setChecked(false);
                    checkbox_coin.setChecked(false);
                    payType = 0;
                }
            }
        });
        checkbox_wxpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox_alipay.setChecked(false);
                    checkbox_coin.setChecked(false);
                    payType = 1;
                }
            }
        });
        checkbox_coin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox_alipay.setChecked(false);
                    checkbox_wxpay.setChecked(false);
                    payType = 13;
                }
            }
        });
        // Checking a box here fires its listener, which clears the others. With the default
        // payType of 0, Alipay starts checked. Any value other than 0, 1 or 13 leaves all boxes
        // unchecked.
        switch (payType) {
            case 0:
                checkbox_alipay.setChecked(true);
                break;
            case 1:
                checkbox_wxpay.setChecked(true);
                break;
            case 13:
                checkbox_coin.setChecked(true);
                break;
        }
        ll_alipay.setOnClickListener(this);
        ll_wx_pay.setOnClickListener(this);
        ll_coin_pay.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        vOut.setOnClickListener(this);
        // 手动测量一次内容布局
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        llRoot.measure(w, h);
        // On a back key-down the panel slides out, unless a slide-out is already running, and the
        // event is always consumed, so back never closes the dialog directly. Other keys are
        // consumed only while a slide-out is running.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!isAnimatorRun)
                        startAnimation((int) llRoot.getTranslationY(), height);
                    return true;
                }
                return isAnimatorRun;
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Makes the window span the full screen width, with its height wrapping the content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 布局完成后取内容高度，先移到底部之外，再滑入
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                height = llRoot.getHeight();
                llRoot.setTranslationY(height);
                llRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation(llRoot.getHeight(), 0);
                    }
                }, 10);
            }
        });
    }

    //开启动画的方法，采用最简单的属性动画
    public void startAnimation(int f, int t) {
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(llRoot, "translationY", f, t);
        mAnimator.setDuration(300);
        mAnimator.setInterpolator(new LinearInterpolator());
        if (f == 0) {
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimatorRun = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimatorRun = false;
                    // This dismissal is how the outside-tap, back-key and Alipay paths close the
                    // dialog.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        mAnimator.start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Starts the slide-out, but dismisses at once without waiting for it to finish;
                // the animation's end callback then calls dismiss again.
                startAnimation(0, height);
                this.dismiss();
                break;
            // Alipay closes through the slide-out's end callback, while requestPay starts the
            // request at the same time.
            case R.id.ll_alipay:
                checkbox_wxpay.setChecked(false);
                checkbox_coin.setChecked(false);
                // payType is set to 0 whatever state the toggle leaves the box in, so the request
                // always goes out as Alipay.
                checkbox_alipay.setChecked(!checkbox_alipay.isChecked());
                payType = 0;
                startAnimation(0, height);
                requestPay();
                break;
            // Records the coin choice and closes the dialog without calling requestPay.
            case R.id.ll_coin_pay:
                checkbox_alipay.setChecked(false);
                checkbox_wxpay.setChecked(false);
                checkbox_coin.setChecked(!checkbox_coin.isChecked());
                payType = 13;
                startAnimation(0, height);
//                金币支付
                this.dismiss();
                break;
            case R.id.ll_wx_pay:
                checkbox_alipay.setChecked(false);
                checkbox_coin.setChecked(false);
                checkbox_wxpay.setChecked(!checkbox_wxpay.isChecked());
                payType = 1;
                startAnimation(0, height);
//                微信支付
                requestPay();
                this.dismiss();
                break;
            // Tapping the dimmed area only starts the slide-out; the dialog closes from the
            // animation's end callback.
            case R.id.v_out:
                startAnimation(0, height);
                break;
        }

    }

    /*
        异步请求开始微信或支付宝支付的交易请求
     */

    public void requestPay() {
        Map<String, String> maps = new HashMap<>();
        switch (payType) {
            case 0:
//                alipay
                maps.put("PayWay", "0");
                break;
            case 1:
//                wexinpay
                maps.put("PayWay", "1");
                break;
            default:
                break;
        }
        String url = "";
        switch (buyType) {
            case 1:
                maps.put("TradeNo", orderId);
                url = Config.ORDER_PAY_MENT;
                break;
            case 2:
                maps.put("CardId", orderId);
                url = Config.PAY_RECHARGEPAY;
                break;
            case 3:
                // Needs setData2 to have been called; with a null good, reading its fields throws
                // a NullPointerException.
                maps.put("SpuId", good.SpuId);
                // Concatenating with an empty string turns numbers into text, and turns a null
                // field into the text "null".
                maps.put("SkuId", "" + good.SkuId);
                maps.put("Address", good.address);
                maps.put("NickName", good.NickName);
                maps.put("Phone", good.Phone);
                maps.put("DeliveryWay", "");
                maps.put("Notes", "" + good.Notes);
                // Overwrites the PayWay put above, with the same value for payType 0 or 1. For
                // payType 13 it sends "13", which the first switch does not add.
                maps.put("PayWay", "" + payType);
                maps.put("PostageMoney", "" + good.NowPostageMoney);
                maps.put("BuyCount", "" + good.Count);
                url = Config.ORDER_GOOD;
                break;
            case 4:
                maps.put("EngineerUserId", EngineerUserId);
                maps.put("Code", rewardMoney);
                url = Config.PAY_REWARD;
                break;

        }


        // The callbacks run later, after the dialog has usually been dismissed.
        OkHttpClientManager.getInstance().postByMap2(url, maps, new ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
            }


            @Override
            public void onResponse(String response) {
                // Only payType 0 takes the Alipay branch; every other value, including 13, is
                // parsed as a WeChat order.
                if (payType == 0) {

                    Gson gson = new Gson();
                    // On Code 200, Result is the signed order string that payV2 expects.
                    payBean = gson.fromJson(response, PayInfoBean.class);
                    if (payBean.Code == 200) {
                        payAli(payBean.Result);
                    }
                } else {
                    Gson gson = new Gson();
                    // On Code 200, Result holds a JSON object, which is parsed into Pay and handed
                    // to payWx.
                    OrderPay orderPay = gson.fromJson(response, OrderPay.class);

                    if (orderPay.Code == 200) {

                        Gson gson2 = new Gson();

                        String text = "{\"appid\":\"YOUR_WX_APP_ID\",\"noncestr\":\"YOUR_NONCE_STR\",\"package\":\"Sign=WXPay\",\"partnerid\":\"YOUR_PARTNER_ID\",\"prepayid\":\"YOUR_PREPAY_ID\",\"sign\":\"YOUR_SIGN\",\"timestamp\":\"1563093835\"}";
                        Pay pay = gson2.fromJson(text, Pay.class);
                        Pay pay2 = gson2.fromJson(orderPay.Result, Pay.class);
                        payWx(gson2.fromJson(orderPay.Result, Pay.class));

                        LogUtils.e("");

                    }
                }
            }
        });

    }

    /**
     * Passes the Pay parameters to PayApi with the stored activity and routes the outcome by
     * buyType. A result code of "0" counts as success. An exception thrown while starting the
     * payment is logged and shown as a failure toast.
     */
    private void payWx(Pay pay) {
        try {
            PayApi.get(activity).pay(activity, PayType.PAY_WEIXIN, pay, new PayListener() {
                @Override
                public void onPayResult(PayType payType, String signParams, Map<String, String> resultMaps, Exception e) {
                    LogUtils.e("res...weixinzhifu", signParams);
                    switch (buyType) {
                        case 1:
                            Intent intent = new Intent(activity, PayResultActivity.class);
                            // The raw WeChat code is forwarded unchanged, while the Alipay path
                            // converts its status to "0" or "-1".
                            intent.putExtra("resultStatus", resultMaps.get("code"));
                            intent.putExtra("PayMoney", money);
                            activity.startActivity(intent);
                            if (isFinish) {
                                activity.finish();
                            }
                            break;
                        case 2:
                            if (resultMaps.get("code").equals("0")) {
                                ToastUtil.show("购买成功");
                            } else {
                                ToastUtil.show("支付失败");
                            }
                            break;
                        case 3:
                            if (resultMaps.get("code").equals("0")) {
                                ToastUtil.show("支付成功");
                            } else {
                                ToastUtil.show("支付失败");
                            }
                            break;
                        case 4:
                            if (resultMaps.get("code").equals("0")) {
                                ToastUtil.show("打赏工程师成功");
                            } else {
                                ToastUtil.show("支付失败");
                            }
                            break;
                    }

                }

                @Override
                public void onPayError(PayType payType, int errorCode, Exception e) {
                    ToastUtil.show("支付失败");
                    LogUtils.e("支付失败", "支付失败");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(" 微信支付报错 ：" + e);
            ToastUtil.show("支付失败");
        }
    }

    /**
     * payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread. The result
     * map comes back through mHandler under SDK_PAY_FLAG, which moves the handling onto the
     * handler's thread.
     */
    public void payAli(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message codes for mHandler; the code in this dialog only ever sends SDK_PAY_FLAG.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The handling below treats "9000" as success and "6001" as a user cancel, as
                    // shown by the cancel toast; any other status counts as failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔交易是否真实成功，需要依赖服务端的异步通知。
                        LogUtils.e("CreateOrderActivity ", "支付成功" + payResult);

                    } else {
                        // 该笔交易是否真实成功，需要依赖服务端的异步通知。
                        LogUtils.e("CreateOrderActivity ", "支付失败" + payResult);

                    }
                    // For buyType 1, any status except 6001 opens PayResultActivity, with "0" for
                    // 9000 and "-1" otherwise; for example, status 4000 sends "-1". On 6001 a
                    // cancel toast appears, and the result screen opens only when isFinish is set.
                    switch (buyType) {
                        case 1:
                            if (!resultStatus.equals("6001")) {
                                Intent intent = new Intent(activity, PayResultActivity.class);
                                intent.putExtra("resultStatus", resultStatus.equals("9000") ? "0" : "-1");
                                intent.putExtra("PayMoney", money);
                                activity.startActivity(intent);
                                if (isFinish) {
                                    activity.finish();
                                }
                            } else {
                                ToastUtil.show("支付已取消");
                                if (isFinish) {
                                    Intent intent = new Intent(activity, PayResultActivity.class);
                                    // Inside the 6001 branch the status can never be 9000, so this
                                    // always passes "-1".
                                    intent.putExtra("resultStatus", resultStatus.equals("9000") ? "0" : "-1");
                                    intent.putExtra("PayMoney", money);
                                    activity.startActivity(intent);
                                    if (isFinish) {
                                        activity.finish();
                                    }
                                }
                            }
                            break;
                        // For buyType 2, a cancel (6001) shows no toast at all.
                        case 2:
                            if (!resultStatus.equals("6001")) {
                                if (resultStatus.equals("9000")) {
                                    ToastUtil.show("购买成功");
                                } else {
                                    ToastUtil.show("支付失败");
                                }
                                break;
                            }
                            break;
                        // For buyType 3, cancel, success and failure each show their own toast.
                        case 3:
                            if (resultStatus.equals("6001")) {
                                ToastUtil.show("支付已取消");
                            } else {
                                if (resultStatus.equals("9000")) {
                                    ToastUtil.show("支付成功");
                                } else {
                                    ToastUtil.show("支付失败");
                                }
                            }
                            break;
                        // For buyType 4, the reward is handled like buyType 3, but with a
                        // reward-specific success text.
                        case 4:
                            if (resultStatus.equals("6001")) {
                                ToastUtil.show("支付已取消");
                            } else {
                                if (resultStatus.equals("9000")) {
                                    ToastUtil.show("打赏工程师成功");
                                } else {
                                    ToastUtil.show("支付失败");
                                }
                                break;
                            }
                            break;
                    }
                    break;
                }

                // Authorization counts as successful only when the status is "9000" and the result
                // code is "200"; anything else shows the failure toast.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.show("授权成功" + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.show("授权失败" + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * The default of 1 means an order payment when setBuyType is never called.
     */
    private int buyType = 1;

    /**
     * For buyType 1 and 2; money is passed to PayResultActivity as PayMoney.
     */
    public void setData(double money, String orderId) {
        this.money = money;
        this.orderId = orderId;
    }

    /**
     * Required for buyType 3, whose request reads every order field from this object.
     */
    public void setData2(ComfirmGood good) {
        this.good = good;
    }

    /**
     * For buyType 4; rewardMoney is sent under the form key Code.
     */
    public void setData3(String engineerUserId, String rewardMoney) {
        this.EngineerUserId = engineerUserId;
        this.rewardMoney = rewardMoney;
    }

    /**
     * Used to construct PayTask, to call PayApi and to start PayResultActivity. It must be set
     * before a payment result arrives, since those callbacks dereference it.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBuyType(int type) {
        this.buyType = type;
    }

    /**
     * Only read in the buyType 1 result handling.
     */
    public void setFinish(boolean b) {
        this.isFinish = b;
    }


    public void setChild(boolean b) {
        this.isChild = b;
    }
}
