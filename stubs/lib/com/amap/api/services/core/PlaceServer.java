// Part of the stand-in for the AMap search SDK (com.amap.api.services.*): AMap's search servers can't be had, so the
// searches ask the local server's place endpoints (place/search, place/around, place/regeo), off the main thread,
// and answer on the main thread with AMap's result codes (1000 = OK).
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlaceServer {
    public static final int CODE_OK = 1000;
    /** No answer from the server (AMap: network error). */
    public static final int CODE_NETWORK = 1804;
    /** The server answered with an error. */
    public static final int CODE_SERVER = 1900;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceServer() {
    }

    /** What a search gives: code 1000 and the envelope's Result, or another code and null. */
    public interface Answer {
        void onAnswer(int code, JsonElement result);
    }

    /** Where the local server is: the app's setting (system property mengyangche.server) with the loopback default. */
    public static String baseUrl() {
        String base = System.getProperty("mengyangche.server", "http://127.0.0.1:8790/");
        return base.endsWith("/") ? base : base + "/";
    }

    /** GETs {@code path} with the given name/value pairs off the main thread; answers on the main thread. */
    public static void get(final String path, final Answer answer, final Object... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                JsonElement result = null;
                try {
                    StringBuilder url = new StringBuilder(baseUrl()).append(path);
                    for (int i = 0; i + 1 < params.length; i += 2) {
                        url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                                .append(URLEncoder.encode(params[i + 1] == null ? "" : String.valueOf(params[i + 1]), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    try {
                        if (conn.getResponseCode() != 200) {
                            code = CODE_SERVER;
                        } else {
                            JsonObject body = new JsonParser().parse(read(conn.getInputStream())).getAsJsonObject();
                            if (body.has("Code") && body.get("Code").getAsInt() == 200) {
                                code = CODE_OK;
                                result = body.get("Result");
                            } else {
                                code = CODE_SERVER;
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    code = CODE_NETWORK;
                }
                final int c = code;
                final JsonElement r = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(c, r);
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** A place's field (name matched ignoring case), or null. */
    private static JsonElement field(JsonObject place, String name) {
        for (java.util.Map.Entry<String, JsonElement> e : place.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue().isJsonNull() ? null : e.getValue();
        }
        return null;
    }

    public static String string(JsonObject place, String name) {
        JsonElement e = field(place, name);
        return e == null ? "" : e.getAsString();
    }

    /** The place's lat/lng, or null when it has none. */
    public static LatLonPoint point(JsonObject place) {
        JsonElement lat = field(place, "lat"), lng = field(place, "lng");
        if (lat == null || lng == null) return null;
        return new LatLonPoint(lat.getAsDouble(), lng.getAsDouble());
    }
}
