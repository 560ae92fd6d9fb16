/*
 * Request body for confirming an order: client, car, coupon and money fields at the top, plus a
 * list of services. Each service has its own price, engineer, map position, parking spot, booking
 * time, coupon and a list of goods lines.
 */
package com.mivotix.mengyangche.bean.info;

import java.util.List;

public class ConfirmOrderInfo {

    /**
     * ClientUserId :
     * ClientPhone:
     * ClientNickName:
     * ClientCarId:
     * ClientCouponsId:
     * Money:
     * FeeMoney:
     * Remarks:备注,
     * OrderId:订单Id,
     * Services:[]
     */
    public String ClientUserId;
    public double Money;
    public double FeeMoney;
    public int ClientCarId;
    public String Remarks;
    public String OrderId;
    public String ClientNickName;
    public String ClientPhone;
    /**
     * Holds several coupon ids at the order level, while each service carries a single coupon id
     * string.
     */
    public List<String> ClientCouponsId;
    public List<ServicesBean> Services;
    /**
     * The order has its own BookingTime as an int, and each service keeps a separate one.
     */
    public int BookingTime;
    public static class ServicesBean {
        public String ServiceItemId;
        public double Money;
        public double FeeMoney;
        public String Remarks;
        public String EngineerUserId;
        public String PositionAreaName; //服务点
        public double PositionLng; //经度
        public double PositionLat;   //纬度
        public int BookingTime;
        public String ParkingNumber   ;//停车位号
        public String ParkingSpaceFloor;     //车位楼层
        public String ParkingSpaceArea;   //车位区域
        public String ClientCouponsId;     //优惠券id
        public List<GoodsBean> Goods;


        /**
         * A goods line gives a ServiceItemId, its own Money and FeeMoney, a Number count and an
         * int ItemType.
         */
        public static class GoodsBean {
            public String GoodsItemId;
            public double FeeMoney;
            public double Money;
            public String ServiceItemId;
            public int Number;
            public int ItemType;
        }
    }
}
