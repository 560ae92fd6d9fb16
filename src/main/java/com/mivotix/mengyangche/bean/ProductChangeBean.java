/*
 * Extends BaseBean with a list of product entries, each Serializable, carrying its image lists and
 * public fields only.
 */
package com.mivotix.mengyangche.bean;

import java.io.Serializable;
import java.util.List;

public class ProductChangeBean extends BaseBean implements Serializable {

    public List<ResultBean> Result;

    public static class ResultBean implements Serializable {

        public String Id;
        public String Name;
        /**
         * CId, AttrList, SkuList, AutoBrands and Tags are untyped Object here, whereas
         * ProductDetail.ResultBean types AttrList, SkuList and Tags as lists; Id is a String here
         * but an int there.
         */
        public Object CId;
        public String Parameters;
        public boolean IsRecommend;
        public double OldPrice;
        public double PayPrice;
        public List<String> HeadImgPath;
        public List<String> ContentImgPath;
        public int Inventory;
        public int BuyCount;
        /**
         * HeadImgs uses IconEntity while ContentImgs uses ContentImgsBean, two types with the same
         * Path and Name fields.
         */
        public List<IconEntity> HeadImgs;
        public Object AttrList;
        public Object SkuList;
        public Object AutoBrands;
        public Object Tags;
        public String CreateTime;
        public List<Integer> Attrs;
        public List<ContentImgsBean> ContentImgs;

        public static class ContentImgsBean implements Serializable {
            /**
             * Path : string
             * Name : string
             */

            public String Path;
            public String Name;
        }
    }
}
