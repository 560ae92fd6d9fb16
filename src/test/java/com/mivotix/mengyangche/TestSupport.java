package com.mivotix.mengyangche;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.mivotix.mengyangche.bean.LoginBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** Shared by the tests: the local server, waiting for async answers, and a signed-in user. */
public final class TestSupport {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /** Starts the local server (once per JVM). */
    public static void startServer() {
        LocalServer.start();
    }

    /** Starts the local server and puts its data back to the seed, on whichever instance serves the port. */
    public static void resetServer() {
        startServer();
        try {
            new java.net.URL(Config.BASE_URL + "debug/reset").openStream().close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Until closed, each request whose address and body hold every part fails as a lost network
     * would.
     */
    public static AutoCloseable failing(final String... parts) {
        final java.util.List<com.squareup.okhttp.Interceptor> interceptors = ((com.squareup.okhttp.OkHttpClient)
                org.robolectric.util.ReflectionHelpers.getField(OkHttpClientManager.getInstance(), "client")).interceptors();
        final com.squareup.okhttp.Interceptor cut = chain -> {
            okio.Buffer body = new okio.Buffer();
            if (chain.request().body() != null) chain.request().body().writeTo(body);
            String seen = chain.request().urlString() + " " + body.readUtf8();
            for (String part : parts) {
                if (!seen.contains(part)) return chain.proceed(chain.request());
            }
            throw new java.io.IOException("network lost");
        };
        interceptors.add(cut);
        return () -> interceptors.remove(cut);
    }

    /** Runs the main looper until the condition holds (an async answer arrived); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for an answer");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs the seeded demo user in through URL_LOGIN and saves it in TokenManager. */
    public static void signIn() {
        startServer();
        final String[] answer = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put("phone", PHONE);
        params.put("pwd", PASSWORD);
        OkHttpClientManager.getInstance().postByMap2(Config.URL_LOGIN, params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                answer[0] = "error: " + e;
            }

            @Override
            public void onResponse(String response) {
                answer[0] = response;
            }
        });
        waitFor(() -> answer[0] != null);
        LoginBean bean = new Gson().fromJson(answer[0].startsWith("error") ? "{}" : answer[0], LoginBean.class);
        if (bean.Code != 200 || bean.Result == null) throw new AssertionError("sign-in failed: " + answer[0]);
        TokenManager.getInstance().saveUserInfo(bean.Result);
    }
}
