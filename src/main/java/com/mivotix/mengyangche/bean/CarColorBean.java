package com.mivotix.mengyangche.bean;

import java.util.List;

/**
 * The body colours of one spec (CAR_COLOR). ColorValue is "#RRGGBB".
 */
public class CarColorBean extends BaseBean {

    public List<ResultBean> Result;

    public static class ResultBean {
        public String ColorName;
        public String ColorValue;
    }
}
