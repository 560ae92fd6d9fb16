// Stand-in for the AMap search SDK's RegeocodeQuery (com.amap.api.services.geocoder): a point to find the address of.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    /** @param radius metres, @param latLonType GeocodeSearch.AMAP or GeocodeSearch.GPS (the local server answers the nearest place whatever they are) */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
