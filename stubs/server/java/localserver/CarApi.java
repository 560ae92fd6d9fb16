// Stand-in for the app's missing backend: car brands, models, specs and colours, the user's cars
// (add, default, delete, frame number), and a stand-in for the OCR service's token and VIN endpoints
// (it reads a VIN only when the uploaded image's bytes contain a 17-character VIN text).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CarApi {

    static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");
    private static final Pattern VIN_IN_TEXT = Pattern.compile("(?<![A-Z0-9])[A-HJ-NPR-Z0-9]{17}(?![A-Z0-9])");

    private CarApi() {
    }

    static void register(Map<String, LocalServer.Handler> api, Map<String, LocalServer.Handler> other) {
        api.put("ALL_CAR", CarApi::brands);
        api.put("ALL_CAR_CHILDREN", CarApi::models);
        api.put("CAR_CONFIG", CarApi::specs);
        api.put("CAR_COLOR", CarApi::colors);
        api.put("CAR_ADD", CarApi::add);
        api.put("USER_ALL_CAR", CarApi::userCars);
        api.put("DEFAULT_CAR", CarApi::setDefault);
        api.put("CAR_DELETE", CarApi::delete);
        api.put("ADD_CAR_VIN", CarApi::frameNumber);
        other.put("ocr/token", CarApi::ocrToken);
        other.put("ocr/vin_code", CarApi::ocrVin);
    }

    private static JsonArray brandList() {
        return Store.get().seed.getAsJsonArray("brands");
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonElement brands(Req r) {
        Map<String, JsonArray> tree = new TreeMap<>();
        JsonArray recommends = new JsonArray();
        for (JsonElement e : brandList()) {
            JsonObject b = e.getAsJsonObject();
            String key = b.get("Key").getAsString();
            JsonObject entry = new JsonObject();
            entry.add("BrandId", b.get("BrandId"));
            entry.add("Name", b.get("Name"));
            entry.add("Icon", b.get("Icon"));
            if (!tree.containsKey(key)) {
                tree.put(key, new JsonArray());
            }
            tree.get(key).add(entry);
            if (b.get("Recommend").getAsBoolean()) {
                JsonObject rec = entry.deepCopy();
                rec.addProperty("Key", key);
                recommends.add(rec);
            }
        }
        JsonArray trees = new JsonArray();
        for (Map.Entry<String, JsonArray> e : tree.entrySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("key", e.getKey());
            t.add("Datas", e.getValue());
            trees.add(t);
        }
        JsonObject res = new JsonObject();
        res.add("AutoBrandTrees", trees);
        res.add("AutoBrandRecommends", recommends);
        return Res.ok(res);
    }

    private static JsonObject brand(Req r) {
        JsonObject b = find(brandList(), "BrandId", r.need("请选择品牌", "brandid", "autobrandid"));
        if (b == null) {
            throw Res.fail(404, "品牌不存在");
        }
        return b;
    }

    private static JsonElement models(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : brand(r).getAsJsonArray("Groups")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("Name", g.get("Name"));
            o.add("GroupId", g.get("GroupId"));
            JsonArray cars = new JsonArray();
            for (JsonElement c : g.getAsJsonArray("Cars")) {
                JsonObject car = new JsonObject();
                car.add("Name", c.getAsJsonObject().get("Name"));
                car.add("BrandId", c.getAsJsonObject().get("BrandId"));
                cars.add(car);
            }
            o.add("Cars", cars);
            out.add(o);
        }
        return Res.ok(out);
    }

    /** {brand, group, car, spec} of a spec id, or null. */
    static JsonObject[] specPath(int specid) {
        return specPath(brandList(), specid);
    }

    private static JsonObject[] specPath(JsonArray brands, int specid) {
        for (JsonElement b : brands) {
            for (JsonElement g : b.getAsJsonObject().getAsJsonArray("Groups")) {
                for (JsonElement c : g.getAsJsonObject().getAsJsonArray("Cars")) {
                    for (JsonElement sp : c.getAsJsonObject().getAsJsonArray("Specs")) {
                        if (sp.getAsJsonObject().get("Specid").getAsInt() == specid) {
                            return new JsonObject[]{b.getAsJsonObject(), g.getAsJsonObject(), c.getAsJsonObject(), sp.getAsJsonObject()};
                        }
                    }
                }
            }
        }
        return null;
    }

    private static JsonElement specs(Req r) {
        JsonObject b = brand(r);
        JsonObject g = find(b.getAsJsonArray("Groups"), "GroupId", r.need("请选择车系", "autogroupid"));
        JsonObject c = g == null ? null : find(g.getAsJsonArray("Cars"), "BrandId", r.need("请选择车型", "autocarsid"));
        if (c == null) {
            throw Res.fail(404, "车型不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("Specs")) {
            JsonObject o = new JsonObject();
            o.add("Name", e.getAsJsonObject().get("Name"));
            o.add("Specid", e.getAsJsonObject().get("Specid"));
            out.add(o);
        }
        return Res.ok(out);
    }

    private static JsonArray colorsOf(JsonObject spec) {
        JsonArray all = Store.get().seed.getAsJsonArray("colors");
        if (!spec.has("Colors")) {
            return all.deepCopy();
        }
        JsonArray out = new JsonArray();
        for (JsonElement n : spec.getAsJsonArray("Colors")) {
            JsonObject c = find(all, "ColorName", n.getAsString());
            if (c != null) {
                out.add(c.deepCopy());
            }
        }
        return out;
    }

    private static JsonElement colors(Req r) {
        JsonObject[] path = specPath(r.i(-1, "specid"));
        if (path == null) {
            throw Res.fail(404, "配置不存在");
        }
        return Res.ok(colorsOf(path[3]));
    }

    /** Adds a car (bean UserCarBean.ResultEntity) for the user; the first car is the default. */
    static JsonObject addCar(Store s, String userId, int specid, String color, String plate, String vin) {
        JsonObject[] p = specPath(s.seed.getAsJsonArray("brands"), specid);
        if (p == null) {
            throw Res.fail(404, "配置不存在");
        }
        List<JsonObject> list = Store.list(s.cars, userId);
        JsonObject car = new JsonObject();
        car.addProperty("Id", ++s.seq);
        car.addProperty("IsDefault", list.isEmpty());
        car.addProperty("LicensePlate", plate);
        car.add("AutoBrandName", p[0].get("Name"));
        car.add("AutoGroupName", p[1].get("Name"));
        car.add("AutoCarsName", p[2].get("Name"));
        car.add("AutoCarConfigName", p[3].get("Name"));
        car.addProperty("AutoCarSpecid", String.valueOf(specid));
        car.addProperty("Color", color);
        car.add("Icon", p[0].get("Icon"));
        car.addProperty("CarFrameNumber", vin);
        list.add(car);
        return car;
    }

    private static JsonElement add(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        String plate = r.need("车牌格式错误", "licenseplate").toUpperCase();
        if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
            throw Res.fail(400, "车牌格式错误");
        }
        String color = r.need("请选择颜色", "color");
        JsonObject[] p = specPath(r.i(-1, "autocarspecid", "specid"));
        if (p == null || !p[0].get("BrandId").getAsString().equals(r.p("autobrandid"))
                || !p[1].get("GroupId").getAsString().equals(r.p("autogroupid"))
                || !p[2].get("BrandId").getAsString().equals(r.p("autocarsid"))) {
            throw Res.fail(400, "车型信息不正确");
        }
        if (find(colorsOf(p[3]), "ColorName", color) == null) {
            throw Res.fail(400, "该车型没有此颜色");
        }
        String userId = u.get("Id").getAsString();
        for (JsonObject c : Store.list(s.cars, userId)) {
            if (c.get("LicensePlate").getAsString().equals(plate)) {
                throw Res.fail(400, "该车牌已添加");
            }
        }
        String vin = r.p("carframenumber").toUpperCase();
        if (!vin.isEmpty() && !VIN.matcher(vin).matches()) {
            throw Res.fail(400, "车架号格式错误");
        }
        addCar(s, userId, p[3].get("Specid").getAsInt(), color, plate, vin);
        return Res.ok("添加成功", null);
    }

    private static JsonElement userCars(Req r) {
        JsonObject u = r.needUser();
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.list(Store.get().cars, u.get("Id").getAsString())) {
            out.add(c.deepCopy());
        }
        return Res.ok(out);
    }

    private static JsonObject userCar(Req r, JsonObject u) {
        String id = r.need("请选择车辆", "carid");
        for (JsonObject c : Store.list(Store.get().cars, u.get("Id").getAsString())) {
            if (c.get("Id").getAsString().equals(id)) {
                return c;
            }
        }
        throw Res.fail(404, "车辆不存在");
    }

    private static JsonElement setDefault(Req r) {
        JsonObject u = r.needUser();
        JsonObject car = userCar(r, u);
        for (JsonObject c : Store.list(Store.get().cars, u.get("Id").getAsString())) {
            c.addProperty("IsDefault", c == car);
        }
        return Res.ok("设置成功", null);
    }

    private static JsonElement delete(Req r) {
        JsonObject u = r.needUser();
        JsonObject car = userCar(r, u);
        List<JsonObject> list = Store.list(Store.get().cars, u.get("Id").getAsString());
        for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
            if (it.next() == car) {
                it.remove();
            }
        }
        if (car.get("IsDefault").getAsBoolean() && !list.isEmpty()) {
            list.get(0).addProperty("IsDefault", true);
        }
        return Res.ok("删除成功", null);
    }

    private static JsonElement frameNumber(Req r) {
        JsonObject u = r.needUser();
        JsonObject car = userCar(r, u);
        String vin = r.need("请输入车架号", "carframenumber").toUpperCase();
        if (!VIN.matcher(vin).matches()) {
            throw Res.fail(400, "车架号格式错误，请输入17位车架号");
        }
        car.addProperty("CarFrameNumber", vin);
        return Res.ok("保存成功", null);
    }

    private static JsonElement ocrToken(Req r) {
        JsonObject o = new JsonObject();
        // Any non-empty client id and secret get a token here, unlike the real OCR service, which
        // gives this invalid_client error to credentials it has not registered.
        if (r.p("client_id").isEmpty() || r.p("client_secret").isEmpty()) {
            o.addProperty("error", "invalid_client");
            o.addProperty("error_description", "unknown client id");
            return o;
        }
        String token = "ocr." + UUID.randomUUID().toString().replace("-", "");
        Store.get().ocrTokens.add(token);
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 2592000);
        return o;
    }

    private static JsonElement ocrVin(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("log_id", System.nanoTime());
        if (!Store.get().ocrTokens.contains(r.p("access_token"))) {
            o.addProperty("error_code", 110);
            o.addProperty("error_msg", "Access token invalid or no longer valid");
            return o;
        }
        JsonArray words = new JsonArray();
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(r.p("image"));
        } catch (IllegalArgumentException e) {
            // An image that is not valid Base64 simply yields no words here, whereas the real OCR
            // service answers a bad or missing image with an error code.
            image = new byte[0];
        }
        Matcher m = VIN_IN_TEXT.matcher(new String(image, StandardCharsets.ISO_8859_1));
        if (m.find()) {
            JsonObject w = new JsonObject();
            w.addProperty("words", m.group());
            words.add(w);
        }
        o.add("words_result", words);
        o.addProperty("words_result_num", words.size());
        return o;
    }
}
