/*
 * Extends BaseBean with one OrderData as Result, the single-order counterpart of OrderListData.
 */
package com.mivotix.mengyangche.bean;

public class OrderDetailBean extends BaseBean {

    public OrderData Result;

}
