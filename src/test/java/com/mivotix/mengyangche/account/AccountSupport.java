package com.mivotix.mengyangche.account;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivotix.mengyangche.bean.User;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.TokenManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The local server and the main looper for the account and me tests: server start with a fresh
 * seed, waiting for answers, the last SMS code the server kept, a signed-in user.
 */
public class AccountSupport {
    public static void startServer() throws Exception {
        LocalServer.start();
        get(Config.BASE_URL + "debug/reset");
        TokenManager.getInstance().clearToken();
    }

    public static String get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return s.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    public static String smsCode(String phone) {
        final String[] code = new String[1];
        waitFor(() -> {
            JsonObject o = new JsonParser().parse(get(Config.BASE_URL + "sms/outbox?phone=" + phone)).getAsJsonObject();
            if (!o.has("code") || o.get("code").isJsonNull()) return false;
            code[0] = o.get("code").getAsString();
            return true;
        });
        return code[0];
    }

    public static void signIn() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Config.URL_LOGIN).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write("phone=13800000000&pwd=123456".getBytes("UTF-8"));
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                JsonObject o = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
                TokenManager.getInstance().saveUserInfo(new com.google.gson.Gson().fromJson(o.get("Result"), User.class));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
