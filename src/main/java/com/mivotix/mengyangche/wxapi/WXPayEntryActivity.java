package com.mivotix.mengyangche.wxapi;

import com.mivotix.mengyangche.pay.PayActivity;

/**
 * 微信支付返回回调类
 */
public class WXPayEntryActivity extends PayActivity {
}
