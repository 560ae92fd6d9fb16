/*
 * Holds a page of product ratings with its own Success, Code, Message, RequestId and Total fields;
 * unlike most beans here it neither extends BaseBean nor implements Serializable.
 */
package com.mivotix.mengyangche.bean;

import java.util.List;

public class ProductComment {

    public boolean Success;
    public int Code;
    public String Message;
    public String RequestId;
    public int Total;
    public List<DataBean> Data;

    public static class DataBean {

        public long OrderId;
        public long ProductId;
        public int SkuId;
        public int BuyerId;
        public String BuyerNick;
        public String BuyerAvatarUrl;
        public String RateId;
        public int RateStar;
        public int RateResult;
        public String RateContent;
        /**
         * The five reply and seller fields are untyped Object, so callers must check their runtime
         * type before use.
         */
        public Object ReplyContent;
        public Object ReplyTime;
        public Object ReplierId;
        public Object ReplierNick;
        public Object SellerAvatarUrl;
        public String SkuName;
        public String Remark;
        public String CreateTime;
        public String UpdateTime;
        public int Deleted;
    }
}
