/*
 * Holds the reply that lists the user's cards: Result.Data gives each card's name, card number and
 * balance, beside the envelope fields from BaseBean.
 */
package com.mivotix.mengyangche.bean;

import java.util.List;

/**
 * USER_CARD answer: the user's cards.
 */
public class CardBean extends BaseBean {

    public ResultBean Result;

    public static class ResultBean {
        public List<DataBean> Data;

        public static class DataBean {
            public String Name;
            public double Balance;
            public String CardNum;
        }
    }
}
