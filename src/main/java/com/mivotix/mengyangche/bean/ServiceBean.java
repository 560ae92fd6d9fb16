/*
 * Reply whose Result is a list of top-level entries, each nesting Children down through
 * ChildrenBeanXXX, ChildrenBeanXX and ChildrenBeanX to ChildrenBean, where Children becomes a
 * plain String and the tree ends. The same field names repeat at each depth with different types:
 * Attr is String, then Object, then List<String>; CouponList is a list at the top but a String
 * below; ServiceH5 is typed as ServiceH5Bean only in ChildrenBeanXX. Gson matches by field name,
 * so the JSON at each depth must fit the type declared there or parsing fails.
 */
package com.mivotix.mengyangche.bean;

import java.util.List;

public class ServiceBean extends BaseBean {

    /**
     * Public fields named exactly as the JSON keys, so Gson fills them with no annotations;
     * renaming any field breaks its mapping.
     */
    public List<ResultBean> Result;

    public static class ResultBean {
        public String Id;
        public String IconPath;
        public String Code;
        public String Name;
        public int Order;
        public String ParentId;
        public String BgColor;
        /**
         * Object lets Gson accept any JSON value here, such as a map or list, but callers must
         * cast or inspect it themselves.
         */
        public Object ServiceH5;
        public double Money;
        public double OldMoney;
        public String Attr;
        public int HasCoupon;
        public String CreateTime;
        public String Belong;
        public String Notes;
        /**
         * Second level of the tree; each entry can carry its own Children list.
         */
        public List<ChildrenBeanXXX> Children;
        /**
         * The wildcard element type means Gson cannot build typed elements, so these lists hold
         * whatever generic objects Gson produces.
         */
        public List<?> CouponList;
        public List<?> CommodityInfos;
        public List<?> Commodity;

        public static class ChildrenBeanXXX {
            public String Id;
            public String IconPath;
            public String Code;
            public String Name;
            public int Order;
            public String ParentId;
            public String BgColor;
            public Object ServiceH5;
            public double Money;
            public double OldMoney;
            /**
             * Attr is Object at this depth but String above and List<String> below, so JSON for
             * each level must follow the type declared there.
             */
            public Object Attr;
            public boolean IsSingle;
            public int HasCoupon;
            public String CreateTime;
            public String Belong;
            public String Notes;
            /**
             * CouponList is a String from this level down, while the top level declares it as a
             * list.
             */
            public String CouponList;
            public List<?> CommodityInfos;
            public List<?> Commodity;
            public List<ChildrenBeanXX> Children;

            /**
             * A non-static inner class, so Java code that creates one directly must do it through
             * an enclosing ChildrenBeanXXX instance, e.g. outer.new ChildrenBeanXX().
             */
            public class ChildrenBeanXX {
                public String Id;
                public String IconPath;
                public String Code;
                public String Name;
                public int Order;
                public String ParentId;
                public String BgColor;
                /**
                 * The only level where ServiceH5 is typed, as an object with a Path and a Name.
                 */
                public ServiceH5Bean ServiceH5;
                public double Money;
                public double OldMoney;
                public List<String> Attr;
                public boolean IsSingle;
                public int HasCoupon;
                public String CreateTime;
                public String Belong;
                public String Notes;
                public String CouponList;
                public List<?> CommodityInfos;
                /**
                 * The checked flags appear only from this depth down; if the JSON lacks the key,
                 * Gson leaves them false.
                 */
                public boolean checked;
                /**
                 * Each commodity carries its own pay and old prices, stock count and image lists.
                 */
                public List<CommodityBean> Commodity;
                public List<ChildrenBeanX> Children;

                public class ServiceH5Bean {
                    public String Path;
                    public String Name;
                }

                public class CommodityBean {
                    public String Id;
                    public boolean checked;
                    public String Name;
                    public Object AttrList;
                    public Object Tags;
                    public String Parameters;
                    public double PayPrice;
                    public double OldPrice;
                    public int Inventory;
                    public List<IconEntity> HeadImgs;
                    public String CategoryTags;
                    public int BuyCount;

                    public boolean IsRecommend;
                    public List<ContentImgsBean> ContentImgs;
                    public List<String> HeadImgPath;
                    public String CreateTime;
                    public Object CId;
                    public Object SkuList;
                    /**
                     * Each brand entry has an int Id and BrandId plus a Level; ParentBrandId is
                     * Object so it can be null or any JSON value.
                     */
                    public List<AutoBrandsBean> AutoBrands;
                    public List<Integer> Attrs;

                    public class ContentImgsBean {
                        public String Name;
                        public String Path;
                    }

                    public class AutoBrandsBean {
                        public int Id;
                        public String Name;
                        public String Key;
                        public String Icon;
                        public int Level;
                        public Object ParentBrandId;
                        public int BrandId;
                    }
                }

                public class ChildrenBeanX {
                    public String Id;
                    public String IconPath;
                    public String Code;
                    public String Name;
                    public int Order;
                    public String ParentId;
                    public String BgColor;
                    public Object ServiceH5;
                    public List<String> Attr;
                    public double Money;
                    public double OldMoney;
                    public boolean IsSingle;
                    public int HasCoupon;
                    public String CreateTime;
                    public String Belong;
                    public String Notes;
                    public String CouponList;
                    public List<?> CommodityInfos;
                    public List<?> Commodity;
                    public boolean checked;
                    public List<ChildrenBean> Children;

                    public class ChildrenBean {
                        public String Id;
                        public String IconPath;
                        public String Code;
                        public String Name;
                        public int Order;
                        public String ParentId;
                        public String BgColor;
                        public Object ServiceH5;
                        public double Money;
                        public double OldMoney;
                        public List<String> Attr;
                        public int HasCoupon;
                        public String CreateTime;
                        public String Belong;
                        public String Notes;
                        /**
                         * At this last depth Children is a String, not a list, which ends the
                         * nesting.
                         */
                        public String Children;
                        public String CouponList;
                        public List<?> CommodityInfos;
                        public List<?> Commodity;
                        public boolean checked;
                        /**
                         * An int, unlike the boolean checked beside it; it stays 0 when the JSON
                         * gives no value.
                         */
                        public int choice;
                    }
                }
            }
        }
    }
}
