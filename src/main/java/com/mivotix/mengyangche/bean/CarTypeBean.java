package com.mivotix.mengyangche.bean;

import java.util.List;

/**
 * The specs of one car (CAR_CONFIG).
 */
public class CarTypeBean extends BaseBean {

    public List<ResultBean> Result;

    public static class ResultBean {
        public String Name;
        public int Specid;
    }
}
