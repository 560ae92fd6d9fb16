package com.mivotix.mengyangche.pay;

import java.util.Map;

public interface PayListener {
    /**
     * resultMaps holds "code": "0" on success, otherwise the channel's error code.
     */
    void onPayResult(PayType payType, String signParams, Map<String, String> resultMaps, Exception e);

    void onPayError(PayType payType, int errorCode, Exception e);
}
