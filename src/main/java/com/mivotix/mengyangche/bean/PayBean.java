/*
 * Holds a trade list response with its own envelope fields rather than BaseBean: Data lists
 * trades, and each trade lists its order lines in OrdersBean. All three levels are Serializable.
 * Every value is a public field with no methods, so sums such as fees or payments are stored as
 * received and never recomputed here.
 */
package com.mivotix.mengyangche.bean;

import java.io.Serializable;
import java.util.List;

public class PayBean implements Serializable {

    public boolean Success;
    public int Code;
    public String Message;
    public String RequestId;
    public int Total;
    public List<DataBean> Data;

    public static class DataBean implements Serializable {

        /**
         * Tid, Oid, SkuId and ProductId are longs, so identifiers beyond the int range fit; the
         * other ids, such as BuyerId, ShopId and RegionId, are ints.
         */
        public long Tid;
        public String DeliveryAddress;
        public int BuyerId;
        public String Title;
        public String PayTime;
        public double DeliveryFee;
        public double PayFee;
        public double DiscountFee;
        public int RegionId;
        public int TradeSrc;
        public String PayOrderId;
        public double PayCash;
        public double PayVoucher;
        public double PayCoin;
        public int ShopId;
        public String SellerNick;
        public String BuyerNick;
        public String ReceivingTime;
        public String Remark;
        public String BuyerMessage;
        public int ReturnType;
        public double ReturnFee;
        public int Status;
        public int BuyerRate;
        public int SellerRate;
        public String Province;
        public String City;
        public String District;
        public String ConsigneeName;
        public String ConsigneeTel;
        public String Modified;
        public String Created;
        public String EndTime;
        public int Deleted;
        public double OriginFee;
        public int DeviceType;
        /**
         * Each trade owns its order lines; the list stays null until assigned.
         */
        public List<OrdersBean> Orders;

        public static class OrdersBean implements Serializable {

            public long Oid;
            public int Cid;
            public double DiscountFee;
            public double Price;
            public String PicUrl;
            public double PayCoin;
            public double PayCash;
            public int ReturnType;
            public long SkuId;
            public int Quantity;
            public String SkuName;
            public String WaybillNo;
            public String DeliveryCompany;
            public int Status;
            public String ProdName;
            public double PayFee;
            public long ProductId;
            public double PayVoucher;
            public double ReturnFee;
            public int StatusCode;
            public String BuyerNick;
            public String RefundTime;
            public double RefundFee;
            public String SellerNick;
            public int RefundStatus;
            /**
             * Declared as Object inside a Serializable class; Java serialization of a PayBean
             * throws NotSerializableException if the object held here is not Serializable.
             */
            public Object Delivery;
            public double OriginDiscountFee;
        }
    }
}
