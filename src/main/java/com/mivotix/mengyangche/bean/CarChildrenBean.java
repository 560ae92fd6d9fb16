package com.mivotix.mengyangche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The model groups of one brand (ALL_CAR_CHILDREN), each with its cars.
 */
public class CarChildrenBean extends BaseBean {

    public List<ResultEntity> Result;

    public static class ResultEntity implements Serializable {
        public String Name;
        public int GroupId;
        public List<CarsEntity> Cars;

        public static class CarsEntity implements Serializable {
            public String Name;
            public int BrandId;
        }
    }
}
