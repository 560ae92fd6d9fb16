/*
 * Receives WeChat's payment reply: onCreate and onNewIntent hand the intent to an IWXAPI built
 * with PayApi.appId, and that API calls back onResp. A pay reply takes PayApi's pending listener
 * and clears it, so each payment is answered once. The listener gets errCode as "code". The
 * activity finishes after any reply, and also after an intent the SDK does not handle.
 */
package com.mivotix.mengyangche.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives WeChat's pay answer (base of wxapi.WXPayEntryActivity) and passes the SDK's errCode
 * on to the listener PayApi keeps, as "code".
 */
public class PayActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PayApi.pay sets appId before sending the request, so it belongs to the payment being
        // answered.
        api = WXAPIFactory.createWXAPI(this, PayApi.appId);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayListener listener = PayApi.pendingListener;
            PayApi.pendingListener = null;
            if (listener != null) {
                Map<String, String> result = new HashMap<>();
                result.put("code", String.valueOf(resp.errCode));
                result.put("errStr", resp.errStr == null ? "" : resp.errStr);
                // errStr also goes in as signParams, and the exception argument is null on this
                // path.
                listener.onPayResult(PayType.PAY_WEIXIN, resp.errStr == null ? "" : resp.errStr, result, null);
            }
        }
        finish();
    }
}
