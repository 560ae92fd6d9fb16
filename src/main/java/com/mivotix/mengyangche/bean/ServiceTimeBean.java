/*
 * Reply whose Result lists entries, each with Time and Week labels, an isCheck flag and Datas
 * slots holding a Show label, an int Time and a double Rate.
 */
package com.mivotix.mengyangche.bean;

import java.util.List;

public class ServiceTimeBean extends BaseBean {

    public List<ResultBean> Result;

    public static class ResultBean {
        public String Time;
        public String Week;
        public List<DatasBean> Datas;
        public boolean isCheck;

        public static class DatasBean {
            public String Show;
            public int Time;
            public double Rate;
        }
    }
}
