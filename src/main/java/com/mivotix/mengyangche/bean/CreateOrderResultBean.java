package com.mivotix.mengyangche.bean;

/**
 * Reply to API_ORDER: the new order's id.
 */
public class CreateOrderResultBean extends BaseBean {

    public ResultBean Result;

    public static class ResultBean {
        public String OrderId;
    }
}
