package com.mivotix.mengyangche.bean;

import java.util.List;

/**
 * MCOUPONS_LIST / USER_MCOUPONS_LIST answer. Status 1 means taken; isCheck is the picker's own mark.
 */
public class CouponsBean extends BaseBean {

    public List<ResultBean> Result;

    public static class ResultBean {
        public String Id;
        public String Name;
        public double CouponAmount;
        public double MinMoney;
        public String ShowTimesStr;
        public int Status;
        public boolean isCheck;
    }
}
