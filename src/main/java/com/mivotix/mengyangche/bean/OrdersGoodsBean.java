/*
 * One goods line of an order and the element type of OrderData.Goods; it implements Serializable
 * because OrderData does and serializes its Goods list. Amounts are doubles, times are strings,
 * and nothing here derives Money from Price and Number.
 */
package com.mivotix.mengyangche.bean;

import java.io.Serializable;

public class OrdersGoodsBean implements Serializable {

    public int Id;
    public String OrderId;
    public String ServiceId;
    public String ServiceItemId;
    public String GoodsId;
    public int ItemType;
    public String ItemName;
    public String Icons;
    public double Price;
    public int Number;
    public int State;
    public double FeeMoney;
    public String BookingTime;
    public String ArrivalTime;
    public String CompletionTime;
    public String CreateTime;
    public double Money;
    public String EngineerUserId;
    public String EngineerNickName;
    public String EngineerPhone;
    public String ClientUserId;
    public String ClientNickName;
    public String ClientPhone;
    public int GoodsItemId;
    public double OldPrice;
}
