/*
 * Serializable order record used as OrderDetailBean.Result and as each element of
 * OrderListData.Result. It keeps the order's identifiers, people, place, times and money amounts
 * as public fields, and the ordered goods as a list of OrdersGoodsBean. payMoney derives the
 * amount due from three of the money fields; nothing else is computed.
 */
package com.mivotix.mengyangche.bean;

import java.io.Serializable;
import java.util.List;

public class OrderData implements Serializable {

    public String OrderId;
    public String ServiceId;
    public double Money;
    public int Id;

    public String CompletionTime;
    public String CreateTime;
    public String ClientUserId;
    public String ClientNickName;
    public String ClientPhone;
    public int ClientCarId;
    public String ClientCarName;
    public double PositionLat;
    public double PositionLng;
    public String PositionAreaName;
    public String PayType;
    public double RefundMoney;
    public int State;
    public String CancelText;
    public String BookingTime;
    public String ClientCouponsId;
    public double ClientCouponsMoney;
    public String ServiceItemId;
    public String ServiceItemName;
    public double FeeRate;
    public double FeeMoney;
    public double FinalFeeMoney;
    public String LicensePlate;
    public String Remarks;
    public String TaxNum;
    public String TaxTitle;
    public String TaxNo;
    public String PlaceOfRreceipt;
    public String ArrivalTime;
    public String ParkingNumber;
    public String ParkingSpaceFloor;
    public String ParkingSpaceArea;
    public String EngineerUserId;
    public String EngineerNickName;
    public String EngineerPhone;
    public String EngineerPhoto;

    public List<OrdersGoodsBean> Goods;

    /**
     * The payable total: Money (the goods) + FinalFeeMoney (the service at its rate) −
     * ClientCouponsMoney. For example, 100 + 20 − 15 gives 105.
     */
    public double payMoney() {
        // Plain double arithmetic with no rounding or lower bound, so the sum can carry binary
        // fractions and drops below zero when ClientCouponsMoney exceeds the other two, e.g. 10 +
        // 5 − 20 gives −5.
        return Money + FinalFeeMoney - ClientCouponsMoney;
    }
}
