// Stand-in for the AMap search SDK's GeocodeSearch (com.amap.api.services.geocoder): finds the address of a point
// through the local server (GET place/regeo?lat=&lng=, which answers the place there), off the main thread, and
// answers on the main thread with AMap's result code (1000 = OK).
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.PlaceServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class GeocodeSearch {
    /** Coordinate types of a RegeocodeQuery. The local server's points are all of one kind. */
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        PlaceServer.get("place/regeo", new PlaceServer.Answer() {
            @Override
            public void onAnswer(int code, JsonElement result) {
                if (l == null) return;
                if (code != PlaceServer.CODE_OK || result == null || !result.isJsonObject()) {
                    l.onRegeocodeSearched(null, code == PlaceServer.CODE_OK ? PlaceServer.CODE_SERVER : code);
                    return;
                }
                JsonObject place = result.getAsJsonObject();
                // the formatted address, as a regeocoder gives it: the district, then the street (or the place's name)
                String address = PlaceServer.string(place, "address");
                address = PlaceServer.string(place, "district") + (address.isEmpty() ? PlaceServer.string(place, "name") : address);
                l.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(address)), code);
            }
        }, "lat", query.getPoint().getLatitude(), "lng", query.getPoint().getLongitude());
    }
}
