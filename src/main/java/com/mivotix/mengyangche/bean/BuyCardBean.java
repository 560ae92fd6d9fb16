package com.mivotix.mengyangche.bean;

import java.util.List;

/**
 * ALL_CARD answer: the cards for sale and the address of their instructions page.
 */
public class BuyCardBean extends BaseBean {

    public ResultBean Result;

    public static class ResultBean {
        public String HtmlPath;
        public List<DataBean> Data;

        public static class DataBean {
            public String Id;
            public String Name;
            public double Money;
            public double PayMoney;
            public String Notes;
        }
    }
}
