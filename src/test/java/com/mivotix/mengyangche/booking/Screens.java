/*
 * Static helpers shared by the booking tests. Blocking wrappers over the app's own HTTP client
 * turn each asynchronous call into a parsed JSON object. Set-up shortcuts create orders or move
 * their state through debug endpoints. Small lookups cover views, clicks, the next started screen
 * and toasts through Robolectric shadows. Each HTTP wrapper polls with TestSupport.waitFor until
 * its callback has written an answer.
 */
package com.mivotix.mengyangche.booking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.squareup.okhttp.Request;

import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Test helpers: server calls as the signed-in user, view lookups, the next screen. */
public final class Screens {
    private Screens() {
    }

    /** A clean server at 10:00 (service rate 1) and the demo user signed in. */
    public static void freshUser() {
        TestSupport.resetServer();
        get(Config.BASE_URL + "debug/clock?hour=10");
        TestSupport.signIn();
    }

    public static JsonObject get(String url) {
        // A one-element array lets the anonymous callback hand its answer back to this method,
        // which polls for it.
        final String[] out = new String[1];
        OkHttpClientManager.getInstance().getAsyn(url, callback(out));
        TestSupport.waitFor(() -> out[0] != null);
        return new JsonParser().parse(out[0]).getAsJsonObject();
    }

    public static JsonObject post(String url, Map<String, String> params) {
        final String[] out = new String[1];
        OkHttpClientManager.getInstance().postByMap2(url, params, callback(out));
        TestSupport.waitFor(() -> out[0] != null);
        return new JsonParser().parse(out[0]).getAsJsonObject();
    }

    public static JsonObject postJson(String url, String json) {
        final String[] out = new String[1];
        OkHttpClientManager.getInstance().postByString(url, json, callback(out));
        TestSupport.waitFor(() -> out[0] != null);
        return new JsonParser().parse(out[0]).getAsJsonObject();
    }

    private static ResultCallback<String> callback(final String[] out) {
        return new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Errors become a JSON body with Code -1 and the exception text, so the wait also
                // ends on failure and callers parse the result the same way.
                out[0] = "{\"Code\":-1,\"Message\":\"" + e + "\"}";
            }

            @Override
            public void onResponse(String response) {
                out[0] = response;
            }
        };
    }

    public static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<>();
        // Arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key, and a repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** The detail of one service record (by ServiceId or OrderId) as the server keeps it. */
    public static JsonObject order(String id) {
        return post(Config.ORDER_DETAIL, params("id", id)).getAsJsonObject("Result");
    }

    /** Creates an unpaid wash order (w1, 35) at rate 1 straight on the server; returns its ServiceId. */
    public static String createWashOrder() {
        JsonObject car = post(Config.USER_ALL_CAR, params()).getAsJsonArray("Result").get(0).getAsJsonObject();
        long booking = System.currentTimeMillis() / 1000 + 1800;
        // Money 64 is good 1006 at 29 plus the wash fee of 35, booked half an hour ahead in epoch
        // seconds. ItemType 0 marks the service line and 1 marks the good.
        String json = "{\"ClientCarId\":" + car.get("Id").getAsInt() + ",\"BookingTime\":" + booking
                + ",\"Money\":64,\"FeeMoney\":35,\"Remarks\":\"\",\"Services\":[{\"ServiceItemId\":\"s001\",\"BookingTime\":" + booking
                + ",\"PositionAreaName\":\"测试小区\",\"PositionLat\":29.56,\"PositionLng\":106.55,"
                + "\"Goods\":[{\"ItemType\":0,\"ServiceItemId\":\"w1\",\"FeeMoney\":35,\"Number\":1},"
                + "{\"ItemType\":1,\"GoodsItemId\":\"1006\",\"Money\":29,\"Number\":1}]}]}";
        JsonObject res = postJson(Config.API_ORDER, json);
        // Any Code other than 200 fails the calling test and shows the whole answer.
        if (res.get("Code").getAsInt() != 200) throw new AssertionError(res.toString());
        String orderId = res.getAsJsonObject("Result").get("OrderId").getAsString();
        // The create call answers with an OrderId, and the order detail maps it to the ServiceId
        // that the other helpers take.
        return order(orderId).get("ServiceId").getAsString();
    }

    /** Moves an order along the engineer's side (20–60), as the engineer app would. */
    public static void engineerSets(String serviceId, int state) {
        JsonObject res = get(Config.BASE_URL + "debug/order-state?serviceId=" + serviceId + "&state=" + state);
        if (res.get("Code").getAsInt() != 200) throw new AssertionError(res.toString());
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity a, int id) {
        // The cast is unchecked, so a wrong T shows up as ClassCastException where the result is
        // assigned.
        return (T) a.findViewById(id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Row i of a list, laid out. */
    public static View row(RecyclerView rv, int i) {
        // Rows exist only after the list has been laid out, so this waits for both the layout
        // manager and the view at position i.
        TestSupport.waitFor(() -> rv.getLayoutManager() != null && rv.getLayoutManager().findViewByPosition(i) != null);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    public static void click(View v) {
        v.performClick();
        // Idling the main looper runs the work the click posted, such as dialog transactions and
        // started screens, before the caller checks them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static Intent next(Activity a) {
        // This removes the intent from Robolectric's queue, so a second call returns the one after
        // it, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    public static String toast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
