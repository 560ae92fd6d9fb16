// Stand-in for the app's missing backend: its in-memory data, loaded from the seed file
// localserver/seed.json and changed by the endpoints (accounts, cars, places, orders, ...).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

final class Store {

    /** The app and the server share the JVM's time zone, so the times they format and parse agree. */
    static final TimeZone ZONE = TimeZone.getDefault();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static Store current;
    private static File uploads;

    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();
    /** Last SMS code per phone: {code, purpose, sent millis}. */
    final Map<String, String[]> sms = new HashMap<>();
    /** Phone verified by a code: {purpose, millis}. */
    final Map<String, String[]> verified = new HashMap<>();
    final Map<String, List<JsonObject>> cars = new HashMap<>();
    final Map<String, List<JsonObject>> places = new HashMap<>();
    final Map<String, List<JsonObject>> cards = new HashMap<>();
    /** Coupon ids taken per user; used ones map to the service id of the order using them. */
    final Map<String, List<String>> couponsTaken = new HashMap<>();
    final Map<String, String> couponsUsed = new HashMap<>();
    final Map<String, Set<Integer>> messagesRead = new HashMap<>();
    /** Service records (one per ordered tab); each is an OrderData object. */
    final List<JsonObject> orders = new ArrayList<>();
    /** Unpaid purchases: goods orders, card orders, tips. */
    final List<JsonObject> purchases = new ArrayList<>();
    final List<JsonObject> invoices = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> claims = new ArrayList<>();
    final List<JsonObject> serviceComments = new ArrayList<>();
    final List<JsonObject> goodsComments = new ArrayList<>();
    final Set<String> ocrTokens = new HashSet<>();
    /** Search words and how often they were searched. */
    final Map<String, Integer> searches = new HashMap<>();
    int seq;
    Long clock;

    static synchronized Store get() {
        if (current == null) {
            current = new Store();
        }
        return current;
    }

    static void reset() {
        synchronized (LocalServer.LOCK) {
            Store s = new Store();
            synchronized (Store.class) {
                current = s;
            }
        }
    }

    static synchronized File uploadDir() {
        if (uploads == null) {
            try {
                uploads = Files.createTempDirectory("localserver-files").toFile();
                uploads.deleteOnExit();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return uploads;
    }

    private Store() {
        InputStream in = Store.class.getResourceAsStream("/localserver/seed.json");
        if (in == null) {
            throw new IllegalStateException("localserver/seed.json is not on the class path");
        }
        seed = (JsonObject) resolve(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject src = e.getAsJsonObject();
            JsonObject u = new JsonObject();
            for (String k : new String[]{"Id", "Phone", "NickName", "Birthday", "Photo", "StarLevel", "Money", "ResisterTime"}) {
                u.add(k, src.get(k));
            }
            setPassword(u, src.get("Password").getAsString());
            users.add(u);
            String id = u.get("Id").getAsString();
            for (JsonElement c : src.getAsJsonArray("Cars")) {
                JsonObject car = c.getAsJsonObject();
                CarApi.addCar(this, id, car.get("Spec").getAsInt(), car.get("Color").getAsString(),
                        car.get("LicensePlate").getAsString(), car.get("CarFrameNumber").getAsString());
            }
            for (JsonElement p : src.getAsJsonArray("Places")) {
                JsonObject place = p.getAsJsonObject().deepCopy();
                place.addProperty("Id", ++seq);
                list(places, id).add(place);
            }
            for (JsonElement c : src.getAsJsonArray("Cards")) {
                list(cards, id).add(c.getAsJsonObject().deepCopy());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("goodsComments")) {
            goodsComments.add(e.getAsJsonObject().deepCopy());
        }
    }

    /** Replaces "@path" strings of the seed with URLs on this server. */
    private static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(resolve(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolve(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@")) {
            return new JsonPrimitive(LocalServer.base() + e.getAsString().substring(1));
        }
        return e;
    }

    static <T> List<T> list(Map<String, List<T>> m, String key) {
        List<T> l = m.get(key);
        if (l == null) {
            l = new ArrayList<>();
            m.put(key, l);
        }
        return l;
    }

    // ----- users and passwords

    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void setPassword(JsonObject u, String pwd) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        StringBuilder s = new StringBuilder();
        for (byte b : salt) {
            s.append(String.format("%02x", b));
        }
        u.addProperty("_salt", s.toString());
        u.addProperty("_hash", sha256(s + pwd));
    }

    static boolean checkPassword(JsonObject u, String pwd) {
        return u.has("_hash") && sha256(u.get("_salt").getAsString() + pwd).equals(u.get("_hash").getAsString());
    }

    JsonObject userById(String id) {
        for (JsonObject u : users) {
            if (u.get("Id").getAsString().equals(id)) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users) {
            if (u.get("Phone").getAsString().equals(phone)) {
                return u;
            }
        }
        return null;
    }

    JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("Id", UUID.randomUUID().toString());
        u.addProperty("Phone", phone);
        u.addProperty("NickName", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("Birthday", "");
        u.addProperty("Photo", "");
        u.addProperty("StarLevel", 0);
        u.addProperty("Money", 0);
        u.addProperty("ResisterTime", format(now()));
        users.add(u);
        return u;
    }

    /** The user as the app reads it (bean User); with a fresh token when asked. */
    JsonObject publicUser(JsonObject u, boolean withToken) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                o.add(e.getKey(), e.getValue());
            }
        }
        String rt = u.get("ResisterTime").getAsString();
        o.addProperty("ResisterTimeStr", rt.length() >= 10 ? rt.substring(0, 10) : rt);
        o.addProperty("StarLevelStr", u.get("StarLevel").getAsInt() + "星会员");
        int count = 0;
        for (JsonObject r : orders) {
            if (r.get("ClientUserId").getAsString().equals(u.get("Id").getAsString())) {
                count++;
            }
        }
        o.addProperty("OrderCount", count);
        if (withToken) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u.get("Id").getAsString());
            o.addProperty("Token", token);
        }
        return o;
    }

    // ----- time and ids

    long now() {
        return clock != null ? clock : System.currentTimeMillis();
    }

    static String format(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(ZONE);
        return f.format(new Date(millis));
    }

    String newId(String prefix) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        f.setTimeZone(ZONE);
        return prefix + "-" + f.format(new Date(now())) + "-" + String.format("%03d", ++seq);
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    // ----- catalogue look-ups

    JsonObject goods(String id) {
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject engineer(String id) {
        for (JsonElement e : seed.getAsJsonArray("engineers")) {
            if (e.getAsJsonObject().get("EngineerId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static double num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
