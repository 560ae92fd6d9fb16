package com.mivotix.mengyangche.bean;

import java.util.List;

/**
 * Does not extend BaseBean; the status fields and the Data list are declared here.
 */
public class ProductList {

    /**
     * Success : true
     * Code : 200
     * Message : string
     * RequestId : string
     * Total : 0
     * Data : [{"ProductId":0,"Name":"string","Price":0,"Quantity":0,"DiscountFee":0,"DisplayPrice":"string","PriceUnit":"string","Unit":"string","SaleCount":0,"PicUrl":"string","MaxReturnCoins":"string","DeliveryFeeCq":0,"BindProps":[{}],"Images":[{}],"Shop":{},"Category":{},"Skus":[{}],"SkuProps":[{}]}]
     */

    public boolean Success;
    public int Code;
    public String Message;
    public String RequestId;
    public int Total;
    public List<DataBean> Data;

    /**
     * Values shown as {} or [{}] in the sample are typed Object or List<?> and need a cast before
     * use.
     */
    public static class DataBean {
        /**
         * ProductId : 0
         * Name : string
         * Price : 0
         * Quantity : 0
         * DiscountFee : 0
         * DisplayPrice : string
         * PriceUnit : string
         * Unit : string
         * SaleCount : 0
         * PicUrl : string
         * MaxReturnCoins : string
         * DeliveryFeeCq : 0.0
         * BindProps : [{}]
         * Images : [{}]
         * Shop : {}
         * Category : {}
         * Skus : [{}]
         * SkuProps : [{}]
         */

        public long ProductId;
        public String Name;
        public double Price;
        public int Quantity;
        public double DiscountFee;
        /**
         * DisplayPrice is a String kept alongside the numeric Price.
         */
        public String DisplayPrice;
        public String PriceUnit;
        public String Unit;
        public int SaleCount;
        public String PicUrl;
        public String MaxReturnCoins;
        /**
         * DeliveryFeeCq is a double, and the sample shows it as 0.0.
         */
        public double DeliveryFeeCq;
        public Object Category;
        public Object Shop;
        public List<?> BindProps;
        public List<?> Images;
        public List<?> Skus;
        public List<?> SkuProps;
    }
}
