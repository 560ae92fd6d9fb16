package com.mivotix.mengyangche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's saved parking places (ALL_ADDRESS). A ResultBean is also the "parkInfo" result of
 * ParkLocationActivity.
 */
public class FixationBean extends BaseBean {

    public List<ResultBean> Result;

    public static class ResultBean implements Serializable {
        public int Id;
        public String PositionAreaName;
        public String PositionAreaAddress;
        public String district;
        public double PositionLat;
        public double PositionLng;
        public String ParkingSpaceFloor;
        public String ParkingSpaceArea;
        public String ParkingNumber;
        public boolean isCheck;
    }
}
