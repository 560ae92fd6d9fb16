package com.mivotix.mengyangche.bean;

/**
 * What ChangeOrderActivity sends to ORDER_UPDATA; BookingTime is in epoch seconds.
 */
public class ChangeInfo {
    public String ServiceId;
    public long BookingTime;
    public String PositionAreaName;
    public double PositionLat;
    public double PositionLng;
    public String ParkingSpaceFloor;
    public String ParkingSpaceArea;
    public String ParkingNumber;
    public String Remarks;
    public String PlaceOfRreceipt;
}
