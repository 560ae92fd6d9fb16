/*
 * Extends BaseBean with one Serializable ResultBean describing a product: prices and postage as
 * doubles, image paths both as plain string lists and as Path and Name objects, attributes with
 * their relation values, and SKUs. Every nested class implements Serializable, so the whole tree
 * can go through Java serialization as long as the Object fields hold Serializable values.
 */
package com.mivotix.mengyangche.bean;

import java.io.Serializable;
import java.util.List;

public class ProductDetail extends BaseBean implements Serializable{

    public ResultBean Result;

    public static class ResultBean implements Serializable{

        public int Id;
        public String Name;
        public String CategoryTags;
        public String Parameters;
        public boolean IsRecommend;
        public double OldPrice;
        public double PayPrice;
        public int GoodNum;
        public Object AutoBrands;
        public Object CId;
        public String CreateTime;
        public int Inventory;
        public int BuyCount;
        public double NowPostageMoney;
        public double OldPostageMoney;
        public List<String> HeadImgPath;
        public List<String> ContentImgPath;
        public List<HeadImgsBean> HeadImgs;
        public List<AttrListBean> AttrList;
        public List<SkuListBean> SkuList;
        public List<String> Tags;
        public List<Integer> Attrs;
        public List<ContentImgsBean> ContentImgs;

        /**
         * ContentImgsBean and HeadImgsBean have identical fields but are distinct types, and
         * neither is IconEntity, so values cannot move between them without copying.
         */
        public static class ContentImgsBean implements Serializable {
            /**
             * Path : string
             * Name : string
             */

            public String Path;
            public String Name;
        }

        public static class HeadImgsBean implements Serializable {
            /**
             * Path : string
             * Name : string
             */

            public String Path;
            public String Name;
        }

        public  static class AttrListBean implements Serializable{

            public int Id;
            public String Name;
            public String CreateTime;
            public List<RelationsBean> Relations;

            /**
             * Relations belong to one attribute; RelationsBean.Id is a String and AttrId an int,
             * and nothing here checks that AttrId equals the owning AttrListBean.Id.
             */
            public static class RelationsBean implements Serializable{

                public String Id;
                public String Name;
                public String AttrValue;
                public String ImgPath;
                public String CreateTime;
                public int AttrId;
                public Object Img;
            }
        }

        public  static class SkuListBean implements Serializable{
            /**
             * Id : 0
             * Name : string
             * OldPrice : 0
             * PayPrice : 0
             * Inventory : 0
             * BuyCount : 0
             * AttrIdList : ["string"]
             * ImgPath : string
             */

            public int Id;
            public String Name;
            public double OldPrice;
            public double PayPrice;
            public int Inventory;
            public int BuyCount;
            public String ImgPath;
            /**
             * AttrIdList holds strings, matching the String type of RelationsBean.Id rather than
             * the int AttrListBean.Id; nothing here resolves the entries.
             */
            public List<String> AttrIdList;

        }
    }
}
