/*
 * Extends BaseBean with a single String Result, the same shape as PayInfoBean but not
 * Serializable.
 */
package com.mivotix.mengyangche.bean;

public class OrderPay extends BaseBean {

    /**
     * Result : string
     */

    public String Result;
}
