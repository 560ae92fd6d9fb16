/*
 * Drives the order-confirmation screen end to end against the test server. setUp signs in a fresh
 * user and opens the screen with a hand-built service choice. Each test then picks a place, and
 * optionally a coupon, remark or name, commits, and reads the created records back with unpaid().
 * The helpers all read the one screen field, so they act on whichever screen is current;
 * couponTheOrderDoesNotReachIsNotApplied replaces that screen before using them. Payment is only
 * ever driven to failure or cancellation, so every test that commits still finds its records
 * unpaid.
 */
package com.mivotix.mengyangche.booking;

import static com.mivotix.mengyangche.booking.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.ConfirmOrderActivity;
import com.mivotix.mengyangche.activity.ParkLocationActivity;
import com.mivotix.mengyangche.activity.PayResultActivity;
import com.mivotix.mengyangche.bean.FixationBean;
import com.mivotix.mengyangche.bean.UserCarBean;
import com.mivotix.mengyangche.bean.info.ServiceInfo;
import com.mivotix.mengyangche.dialog.PayDialog;
import com.mivotix.mengyangche.http.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Confirming the order (place, total, every service) and paying, which never completes here. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    private ConfirmOrderActivity screen;

    @Before
    public void setUp() {
        freshUser();
        // setup() runs the full create, start and resume cycle, so the total is already on screen
        // when a test begins.
        screen = Robolectric.buildActivity(ConfirmOrderActivity.class, choice()).setup().get();
    }

    /** What ChoiceServiceActivity hands on: a wash (w1, 35) and a service with a good (m1, 80; good 1003, 39). */
    private static Intent choice() {
        ServiceInfo info = new ServiceInfo();
        info.result = new ArrayList<>();
        info.result.add(service("s001", "洗车", child("w1", 1, 35)));
        info.result.add(service("s002", "保养", child("m1", 1, 80), child("1003", 2, 39)));
        // The car is fetched from the server rather than built, so its id is one the server holds
        // for this user; get(0) throws if the user has no car.
        String cars = post(Config.USER_ALL_CAR, params()).toString();
        UserCarBean.ResultEntity car = new Gson().fromJson(cars, UserCarBean.class).Result.get(0);
        return new Intent().putExtra("orderInfo", info).putExtra("carInfo", car)
                .putExtra("serviceTime", (int) (System.currentTimeMillis() / 1000 + 1800));
    }

    private static ServiceInfo.ResultBean service(String id, String name, ServiceInfo.ResultBean.ChildrenBean... children) {
        ServiceInfo.ResultBean r = new ServiceInfo.ResultBean();
        r.Id = id;
        r.Name = name;
        r.Children = new ArrayList<>(java.util.Arrays.asList(children));
        return r;
    }

    private static ServiceInfo.ResultBean.ChildrenBean child(String id, int isGood, double money) {
        ServiceInfo.ResultBean.ChildrenBean c = new ServiceInfo.ResultBean.ChildrenBean();
        c.Id = id;
        c.Name = id;
        c.isGood = isGood;
        c.num = 1;
        // Items with isGood 1 carry their price in FeeMoney and all others carry it in Money. The
        // first test checks the same split in each sent record, where s002 ends with FeeMoney 80
        // and Money 39.
        if (isGood == 1) c.FeeMoney = money; else c.Money = money;
        return c;
    }

    /** Picks a saved parking place the way ParkLocationActivity returns it. */
    private void pickPlace() {
        click(find(screen, R.id.ll_address_empty));
        Intent asked = next(screen);
        // The request must carry result=true; receiveResult below then plays back the place
        // screen's answer as if the user had chosen this place.
        assertEquals(ParkLocationActivity.class.getName(), asked.getComponent().getClassName());
        assertTrue(asked.getBooleanExtra("result", false));
        FixationBean.ResultBean park = new FixationBean.ResultBean();
        park.PositionAreaName = "龙湖时代天街";
        park.PositionAreaAddress = "长江二路";
        park.district = "渝中区";
        park.PositionLat = 29.55;
        park.PositionLng = 106.51;
        park.ParkingSpaceFloor = "B2";
        park.ParkingSpaceArea = "A区";
        park.ParkingNumber = "015";
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("parkInfo", park));
    }

    /**
     * The payment dialog appears only after the commit round trip, so this polls for it by its
     * tag, the class name, before returning it.
     */
    private PayDialog commit() {
        click(find(screen, R.id.tv_commit));
        TestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(PayDialog.class.getName()) != null);
        return (PayDialog) screen.getSupportFragmentManager().findFragmentByTag(PayDialog.class.getName());
    }

    /** Opens the coupon list of the given service row and takes the coupon it offers. */
    private void chooseCoupon(int service) {
        android.support.v7.widget.RecyclerView rows = find(screen, R.id.rv_product);
        click(row(rows, service).findViewById(R.id.tv_discount_price));
        // The coupon list and the input dialog share the tag ConfirmOrderActivity's class name, so
        // this lookup finds whichever of them is showing.
        TestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(ConfirmOrderActivity.class.getName()) != null);
        android.support.v4.app.DialogFragment coupons = (android.support.v4.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag(ConfirmOrderActivity.class.getName());
        click(coupons.getView().findViewById(R.id.tv_ok));
    }

    /**
     * Type 0 is read as the unpaid list; every record it returns in the first test has State 0.
     */
    private JsonArray unpaid() {
        return post(Config.ORDER_LIST, params("type", "0")).getAsJsonArray("Result");
    }

    @Test
    public void confirmedOrderCarriesEveryServiceAndOpensPayment() {
        // The wash at 35, plus 80 and 39 for the second service, gives 154.
        assertEquals("￥ 154", text(screen, R.id.tv_total_price));
        pickPlace();
        assertEquals("龙湖时代天街", text(screen, R.id.tv_address_1));
        // the remark, as RemarkActivity returns it
        click(find(screen, R.id.tv_remark));
        org.robolectric.shadows.ShadowActivity.IntentForResult remark = shadowOf(screen).getNextStartedActivityForResult();
        // The answer uses the extra key remake, and the test then expects that text as the
        // record's Remarks.
        assertEquals(ConfirmOrderActivity.FLAG_REMARK_CODE, remark.requestCode);
        shadowOf(screen).receiveResult(remark.intent, Activity.RESULT_OK, new Intent().putExtra("remake", "车在B2层"));
        // the contact name, edited in the input dialog
        click(find(screen, R.id.tv_name));
        com.mivotix.mengyangche.dialog.InputDialog input = (com.mivotix.mengyangche.dialog.InputDialog)
                screen.getSupportFragmentManager().findFragmentByTag(ConfirmOrderActivity.class.getName());
        // etTier is the dialog's text field, and txt_sure confirms it.
        input.etTier.setText("张先生");
        click(input.getView().findViewById(R.id.txt_sure));
        commit();
        JsonArray orders = unpaid();
        // Commit creates one record per chosen service, so there are two; the remark and contact
        // name are checked on the first record only.
        assertEquals(2, orders.size());
        assertEquals("车在B2层", orders.get(0).getAsJsonObject().get("Remarks").getAsString());
        assertEquals("张先生", orders.get(0).getAsJsonObject().get("ClientNickName").getAsString());
        // The list order is not relied on: records are keyed by ServiceItemId before their prices
        // are compared.
        Map<String, JsonObject> byService = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            JsonObject o = orders.get(i).getAsJsonObject();
            byService.put(o.get("ServiceItemId").getAsString(), o);
            assertEquals(0, o.get("State").getAsInt());
            assertEquals("B2", o.get("ParkingSpaceFloor").getAsString());
        }
        assertEquals(35, byService.get("s001").get("FeeMoney").getAsDouble(), 0.001);
        assertEquals(0, byService.get("s001").get("Money").getAsDouble(), 0.001);
        assertEquals(80, byService.get("s002").get("FeeMoney").getAsDouble(), 0.001);
        assertEquals(39, byService.get("s002").get("Money").getAsDouble(), 0.001);
        // Goods holds both children of s002, the service item m1 and the good 1003.
        assertEquals(2, byService.get("s002").getAsJsonArray("Goods").size());
    }

    @Test
    public void orderWithoutPlaceIsRefused() {
        click(find(screen, R.id.tv_commit));
        // The missing place is caught without creating any record, and the commit button is left
        // enabled.
        assertEquals("请选择停车地址", toast());
        assertEquals(0, unpaid().size());
        assertTrue(find(screen, R.id.tv_commit).isEnabled());
    }

    @Test
    public void weChatPaymentFailsWithoutWeChatAndTheOrderStaysUnpaid() {
        pickPlace();
        PayDialog pay = commit();
        // Robolectric has no WeChat client, so this branch ends in the failure toast, and the two
        // records made by commit stay unpaid.
        click(pay.getView().findViewById(R.id.ll_wx_pay));
        TestSupport.waitFor(() -> "支付失败".equals(toast()));
        assertEquals(2, unpaid().size());
    }

    @Test
    public void alipayAnswerShowsTheUnpaidResult() {
        pickPlace();
        PayDialog pay = commit();
        click(pay.getView().findViewById(R.id.ll_alipay));
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // No real payment runs, so the result screen opens with status -1 and the full 154 as
        // PayMoney, and the confirm screen finishes.
        Intent result = next(screen);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("-1", result.getStringExtra("resultStatus"));
        assertEquals(154, result.getDoubleExtra("PayMoney", 0), 0.001);
        assertTrue(screen.isFinishing());
        assertEquals(2, unpaid().size());
    }

    @Test
    public void cancelledPaymentLeavesTheOrderUnpaid() throws Exception {
        pickPlace();
        PayDialog pay = commit();
        // The Alipay SDK's answer when the user backs out of paying.
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("memo", "用户中途取消");
        // mHandler is private, so reflection fetches it. Posting SDK_PAY_FLAG with the answer map
        // replays the SDK's callback without calling the SDK.
        Field f = PayDialog.class.getDeclaredField("mHandler");
        f.setAccessible(true);
        Handler handler = (Handler) f.get(pay);
        handler.sendMessage(Message.obtain(handler, PayDialog.SDK_PAY_FLAG, answer));
        TestSupport.waitFor(() -> "支付已取消".equals(toast()));
        Intent result = next(screen);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // A cancel (6001) is reported to the result screen as status -1, the same as a failure.
        assertEquals("-1", result.getStringExtra("resultStatus"));
        assertEquals(2, unpaid().size());
    }

    @Test
    public void chosenCouponIsTakenOffAndSentWithItsService() {
        // Gives the signed-in user coupon c1 on the server; chooseCoupon(0) then takes it for the
        // wash row.
        post(Config.GET_COUPON, params("CouponId", "c1"));
        chooseCoupon(0);
        // The coupon takes 10 off, so 154 - 10 = 144, which matches the ClientCouponsMoney of 10
        // sent with s001 below.
        assertEquals("￥ 144", text(screen, R.id.tv_total_price));
        pickPlace();
        commit();
        JsonArray orders = unpaid();
        for (int i = 0; i < orders.size(); i++) {
            JsonObject o = orders.get(i).getAsJsonObject();
            boolean wash = o.get("ServiceItemId").getAsString().equals("s001");
            // Only the wash record carries the coupon; the other record sends an empty id and 0.
            assertEquals(wash ? "c1" : "", o.get("ClientCouponsId").getAsString());
            assertEquals(wash ? 10 : 0, o.get("ClientCouponsMoney").getAsDouble(), 0.001);
        }
    }

    @Test
    public void couponTheOrderDoesNotReachIsNotApplied() {
        post(Config.GET_COUPON, params("CouponId", "c2"));
        // The extras are not yet parcelled, so getSerializableExtra returns the stored
        // ServiceInfo. Removing child 1 of s002 drops good 1003 (39), leaving 35 + 80.
        Intent small = choice();
        ((ServiceInfo) small.getSerializableExtra("orderInfo")).result.get(1).Children.remove(1);
        // This replaces the screen built in setUp; the helpers read the field, so from here on
        // they act on the new screen.
        screen = Robolectric.buildActivity(ConfirmOrderActivity.class, small).setup().get();
        chooseCoupon(1);
        // 保养券 needs 100 and the service is 80: nothing is taken off
        assertEquals("￥ 115", text(screen, R.id.tv_total_price));
        // The coupon list is closed after tv_ok even though nothing was applied.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(ConfirmOrderActivity.class.getName()));
    }
}
