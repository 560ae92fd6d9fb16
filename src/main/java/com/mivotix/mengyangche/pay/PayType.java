/*
 * The payment channels; PayApi.pay accepts only PAY_WEIXIN.
 */
package com.mivotix.mengyangche.pay;

public enum PayType {
    PAY_ALIPAY,
    PAY_WEIXIN
}
