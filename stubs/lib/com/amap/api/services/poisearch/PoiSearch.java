// Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services.poisearch): finds places through the local
// server, off the main thread, and answers on the main thread with AMap's result code (1000 = OK). With a bound, or
// else with the query's location, it asks for the places around that point (GET place/around?lat=&lng=&radius=; the keyword isn't sent);
// otherwise for the keyword in the city (GET place/search?keyword=&city=). The settings in force when
// searchPOIAsyn() is called are the ones used.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceServer;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class PoiSearch {
    /** Radius (metres) around the query's location when no bound is set. */
    private static final int DEFAULT_RADIUS = 3000;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String city;
        private LatLonPoint location;
        private int pageSize = 20;

        /** @param query keyword, @param ctgr place category (not used here), @param city city name or code */
        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.city = city;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        final int pageSize = query.pageSize;
        PlaceServer.Answer answer = new PlaceServer.Answer() {
            @Override
            public void onAnswer(int code, JsonElement result) {
                if (l == null) return;
                if (code != PlaceServer.CODE_OK) {
                    l.onPoiSearched(null, code);
                    return;
                }
                ArrayList<PoiItem> pois = new ArrayList<>();
                if (result != null && result.isJsonArray()) {
                    for (JsonElement e : result.getAsJsonArray()) {
                        if (pois.size() >= pageSize) break;
                        JsonObject place = e.getAsJsonObject();
                        LatLonPoint point = PlaceServer.point(place);
                        if (point == null) continue;
                        pois.add(new PoiItem(point, PlaceServer.string(place, "name"), PlaceServer.string(place, "address")));
                    }
                }
                l.onPoiSearched(new PoiResult(pois), code);
            }
        };
        LatLonPoint center = bound != null ? bound.center : query.location;
        if (center != null) {
            int radius = bound != null ? bound.radiusInMeters : DEFAULT_RADIUS;
            PlaceServer.get("place/around", answer, "lat", center.getLatitude(), "lng", center.getLongitude(), "radius", radius);
        } else {
            PlaceServer.get("place/search", answer, "keyword", query.query, "city", query.city);
        }
    }
}
