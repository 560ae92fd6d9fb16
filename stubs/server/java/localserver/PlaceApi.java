// Stand-in for the app's missing backend: the user's saved parking places (add, list, delete), and a
// stand-in for the map provider's place services over a small place list: search by name
// (/place/search?keyword=&city=), nearby (/place/around?lat=&lng=&radius=[&keyword=]) and reverse
// geocoding to the nearest place (/place/regeo?lat=&lng=).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class PlaceApi {

    private PlaceApi() {
    }

    static void register(Map<String, LocalServer.Handler> api, Map<String, LocalServer.Handler> other) {
        api.put("ADD_ADDRESS", PlaceApi::add);
        api.put("ALL_ADDRESS", PlaceApi::list);
        api.put("DELETE_ADDRESS", PlaceApi::delete);
        other.put("place/search", PlaceApi::search);
        other.put("place/around", PlaceApi::around);
        other.put("place/regeo", PlaceApi::regeo);
    }

    private static JsonElement add(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        JsonObject p = new JsonObject();
        p.addProperty("PositionAreaName", r.need("请选择车位地址", "positionareaname"));
        p.addProperty("PositionAreaAddress", r.p("positionareaaddress"));
        p.addProperty("district", r.p("district"));
        p.addProperty("PositionLat", r.d("车位位置不正确", "positionlat"));
        p.addProperty("PositionLng", r.d("车位位置不正确", "positionlng"));
        p.addProperty("ParkingSpaceFloor", r.need("请选择车位楼层", "parkingspacefloor"));
        p.addProperty("ParkingSpaceArea", r.p("parkingspacearea"));
        p.addProperty("ParkingNumber", r.need("请输入车位号", "parkingnumber"));
        p.addProperty("Province", r.p("province"));
        p.addProperty("City", r.p("city"));
        p.addProperty("Tags", r.p("tags"));
        p.addProperty("Id", ++s.seq);
        Store.list(s.places, u.get("Id").getAsString()).add(p);
        return Res.ok("添加成功", null);
    }

    private static JsonElement list(Req r) {
        JsonObject u = r.needUser();
        JsonArray out = new JsonArray();
        for (JsonObject p : Store.list(Store.get().places, u.get("Id").getAsString())) {
            out.add(p.deepCopy());
        }
        return Res.ok(out);
    }

    private static JsonElement delete(Req r) {
        JsonObject u = r.needUser();
        String id = r.need("请选择车位", "parkingid", "id");
        for (Iterator<JsonObject> it = Store.list(Store.get().places, u.get("Id").getAsString()).iterator(); it.hasNext(); ) {
            if (it.next().get("Id").getAsString().equals(id)) {
                it.remove();
                return Res.ok("删除成功", null);
            }
        }
        throw Res.fail(404, "车位不存在");
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject out(JsonObject p, double distance) {
        JsonObject city = Store.get().seed.getAsJsonObject("city");
        JsonObject o = p.deepCopy();
        o.add("Province", city.get("Province"));
        o.add("City", city.get("City"));
        if (distance >= 0) {
            o.addProperty("Distance", Math.round(distance));
        }
        return o;
    }

    private static boolean inCity(String city) {
        JsonObject c = Store.get().seed.getAsJsonObject("city");
        return city.isEmpty() || c.get("City").getAsString().startsWith(city) || city.startsWith(c.get("Province").getAsString());
    }

    private static boolean matches(JsonObject p, String keyword) {
        return keyword.isEmpty() || p.get("Name").getAsString().contains(keyword)
                || p.get("Address").getAsString().contains(keyword) || p.get("District").getAsString().contains(keyword);
    }

    private static JsonElement search(Req r) {
        String keyword = r.p("keyword", "keywords");
        JsonArray res = new JsonArray();
        if (keyword.isEmpty() || !inCity(r.p("city"))) {
            return Res.ok(res);
        }
        for (JsonElement e : Store.get().seed.getAsJsonArray("places")) {
            if (matches(e.getAsJsonObject(), keyword)) {
                res.add(out(e.getAsJsonObject(), -1));
            }
        }
        return Res.ok(res);
    }

    private static List<Object[]> byDistance(Req r) {
        double lat = r.d("缺少纬度", "lat");
        double lng = r.d("缺少经度", "lng");
        List<Object[]> l = new ArrayList<>();
        for (JsonElement e : Store.get().seed.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            l.add(new Object[]{p, distance(lat, lng, p.get("Lat").getAsDouble(), p.get("Lng").getAsDouble())});
        }
        l.sort(Comparator.comparingDouble(o -> (Double) o[1]));
        return l;
    }

    private static JsonElement around(Req r) {
        int radius = r.i(3000, "radius");
        String keyword = r.p("keyword", "keywords");
        JsonArray res = new JsonArray();
        for (Object[] o : byDistance(r)) {
            if ((Double) o[1] <= radius && matches((JsonObject) o[0], keyword)) {
                res.add(out((JsonObject) o[0], (Double) o[1]));
            }
        }
        return Res.ok(res);
    }

    private static JsonElement regeo(Req r) {
        List<Object[]> l = byDistance(r);
        if (l.isEmpty()) {
            throw Res.fail(404, "无法解析该位置");
        }
        return Res.ok(out((JsonObject) l.get(0)[0], (Double) l.get(0)[1]));
    }
}
