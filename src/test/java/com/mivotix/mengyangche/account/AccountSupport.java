package com.mivotix.mengyangche.account;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.TokenManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the account and me tests need beside TestSupport: the local server on a fresh seed with no
 * one signed in, the main looper run once, and the last SMS code the server kept for a phone.
 */
public class AccountSupport {

    public static void freshServer() {
        TestSupport.resetServer();
        TokenManager.getInstance().clearToken();
    }

    static String get(String url) {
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

    /** The code the SMS stand-in kept for the phone, once the send request has arrived. */
    public static String smsCode(String phone) {
        final String[] code = new String[1];
        TestSupport.waitFor(() -> {
            JsonObject o = new JsonParser().parse(get(Config.BASE_URL + "sms/outbox?phone=" + phone)).getAsJsonObject();
            if (!o.has("code") || o.get("code").isJsonNull()) return false;
            code[0] = o.get("code").getAsString();
            return true;
        });
        return code[0];
    }
}
