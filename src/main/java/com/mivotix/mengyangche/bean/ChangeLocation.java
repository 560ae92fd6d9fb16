package com.mivotix.mengyangche.bean;

/**
 * One row of the nearby-places list on the outdoor map.
 */
public class ChangeLocation {
    public String name;
    public String address;
    public double PositionLat;
    public double PositionLng;

    public ChangeLocation(String name, String address, double PositionLat, double PositionLng) {
        this.name = name;
        this.address = address;
        this.PositionLat = PositionLat;
        this.PositionLng = PositionLng;
    }
}
