/*
 * Turns the server's pay parameters into a WeChat PayReq and sends it through the opensdk. The
 * result arrives later at PayActivity, which reads the static pendingListener and appId kept here.
 * Problems found before sending go straight to listener.onPayError.
 */
package com.mivotix.mengyangche.pay;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment through the WeChat opensdk. The answer comes back to
 * wxapi.WXPayEntryActivity (a PayActivity), which hands it to the pending listener.
 */
public class PayApi {
    public static final int ERROR_NOT_INSTALLED = -100;
    public static final int ERROR_SEND = -101;

    private static final PayApi INSTANCE = new PayApi();
    /**
     * Holds one listener only: a second pay before the first reply replaces it.
     */
    static PayListener pendingListener;
    static String appId;

    /**
     * The context is not kept; callers may pass null.
     */
    public static PayApi get(Context context) {
        return INSTANCE;
    }

    public void pay(Activity activity, PayType type, Pay pay, PayListener listener) {
        if (type != PayType.PAY_WEIXIN) {
            // Only WeChat is handled; any other type fails at once with ERROR_SEND.
            listener.onPayError(type, ERROR_SEND, new UnsupportedOperationException(String.valueOf(type)));
            return;
        }
        appId = pay.appid;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, pay.appid);
        api.registerApp(pay.appid);
        if (!api.isWXAppInstalled()) {
            listener.onPayError(type, ERROR_NOT_INSTALLED, new IllegalStateException("WeChat not installed"));
            return;
        }
        PayReq req = new PayReq();
        req.appId = pay.appid;
        req.partnerId = pay.partnerid;
        req.prepayId = pay.prepayid;
        req.packageValue = pay.packageValue;
        req.nonceStr = pay.noncestr;
        req.timeStamp = pay.timestamp;
        req.sign = pay.sign;
        // Set before sendReq because the reply can only reach the caller through this field; it is
        // cleared again if sending fails, so a later reply finds no listener.
        pendingListener = listener;
        if (!api.sendReq(req)) {
            pendingListener = null;
            listener.onPayError(type, ERROR_SEND, new IllegalStateException("sendReq failed"));
        }
    }
}
