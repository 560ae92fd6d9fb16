/*
 * Extends BaseBean with a list of OrderData as Result; the list stays null until assigned.
 */
package com.mivotix.mengyangche.bean;

import java.util.List;

public class OrderListData extends BaseBean {

    public List<OrderData> Result;
}
