/*
 * Serializable, so a whole purchase can be put into an Intent between screens: the product and
 * spec ids and names, buyer contact and address, old and paid prices, postage and the count.
 */
package com.mivotix.mengyangche.bean;

import java.io.Serializable;

/**
 * 确认购买的商品：规格选择框交给确认订单页，再交给支付框下单。
 */
public class ComfirmGood implements Serializable {
    public String SpuId;
    public String SkuId;
    public String Name;
    public String Icon;
    public String SkuName;
    public String NickName;
    public String Phone;
    public String address;
    public String Notes;
    public double OldPrice;
    public double PayPrice;
    public double OldPostageMoney;
    public double NowPostageMoney;
    public int Count;
}
