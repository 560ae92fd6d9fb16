/*
 * Serializable tree of services in which each group has an id, a name, a chosen coupon id and
 * price, a rate and child items. Each child item holds an icon, current, old and fee prices, a
 * checked flag and a count.
 */
package com.mivotix.mengyangche.bean.info;

import java.io.Serializable;
import java.util.List;

public class ServiceInfo implements Serializable {

    public List<ResultBean> result;

    public static class ResultBean implements Serializable {

        public String Id;
        public String Name;
        public String ClientCouponsId;
        public double ClientCouponsPrice;
        public List<ChildrenBean> Children;
        /**
         * Starts at 1 for new instances, and for Gson too when the key is absent, because the
         * class's no-argument constructor runs this initializer.
         */
        public double rate = 1;


        public static class ChildrenBean implements Serializable {
            public String Id;
            public String Icon;
            public String Name;
            /**
             * An int flag rather than a boolean, so readers compare it against a number.
             */
            public int isGood;
            public double oldMoney;
            public double Money;
            public double FeeMoney;
            public boolean checked;
            public int num;
        }
    }
}
