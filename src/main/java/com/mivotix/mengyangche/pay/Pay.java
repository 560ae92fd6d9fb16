package com.mivotix.mengyangche.pay;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters as the server sends them (OrderPay.Result, a JSON string).
 */
public class Pay {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
