/*
 * Checks the service-choice screen end to end against the local server: ticking items, options and
 * goods to build the total, swapping a good, picking a car, and ordering now or booking a time
 * slot. Each test starts from freshUser, opens ChoiceServiceActivity on a tab through open, which
 * waits for the async service and car data, and reaches rows through the fragment pager's tags and
 * the nested item lists. Server answers read directly through get and post give the expected
 * values, and started intents are checked for the extras ConfirmOrderActivity and the other
 * screens receive.
 */
package com.mivotix.mengyangche.booking;

import static com.mivotix.mengyangche.booking.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.ChoiceServiceActivity;
import com.mivotix.mengyangche.activity.ConfirmOrderActivity;
import com.mivotix.mengyangche.activity.CarListActivity;
import com.mivotix.mengyangche.activity.DiscountActivity;
import com.mivotix.mengyangche.activity.ScanCarActivity;
import com.mivotix.mengyangche.activity.ToChangeActivity;
import com.mivotix.mengyangche.bean.ProductChangeBean;
import com.mivotix.mengyangche.bean.UserCarBean;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import android.view.ViewGroup;
import com.mivotix.mengyangche.bean.info.ServiceInfo;
import com.mivotix.mengyangche.dialog.MsgDialog;
import com.mivotix.mengyangche.dialog.TimeDialog;
import com.mivotix.mengyangche.fragment.ServiceFragment;
import com.mivotix.mengyangche.http.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing services and a car, ordering now or booking a time slot. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Before
    public void setUp() {
        // Every test starts from the same server data and signed-in user, so totals, the default
        // car and slot lists match.
        freshUser();
    }

    private ChoiceServiceActivity open(int tab) {
        // The "type" extra chooses which tab the pager opens on.
        ChoiceServiceActivity a = Robolectric.buildActivity(ChoiceServiceActivity.class,
                new Intent().putExtra("type", tab)).setup().get();
        // The fourth title and the car number are both filled only after server answers, so taps
        // before this wait would meet empty lists.
        TestSupport.waitFor(() -> text(a, R.id.tv_title4).equals("检测") && text(a, R.id.tv_car_num).length() > 0);
        return a;
    }

    /** Item row i of tab t (the item list inside the service group). */
    private View item(ChoiceServiceActivity a, int tab, int i) {
        // "android:switcher:<pager id>:<position>" is the tag a FragmentPagerAdapter gives its
        // page fragments, so tab t is found by its index.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + tab);
        RecyclerView groups = f.getView().findViewById(R.id.rv_product);
        // Each tab's list holds service groups; the first group's own rv_item list holds the
        // items.
        RecyclerView items = row(groups, 0).findViewById(R.id.rv_item);
        return row(items, i);
    }

    @Test
    public void tickedServiceIsOrderedNowWithTheDefaultCar() {
        ChoiceServiceActivity a = open(0);
        // The seeded default car is shown before anything is picked.
        assertEquals("渝A12345", text(a, R.id.tv_car_num));
        // the tab's coupons: taking one opens the coupon screen for this service
        Fragment tab = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":0");
        View coupon = row((RecyclerView) tab.getView().findViewById(R.id.rv_discount), 0);
        assertEquals("10", text(coupon, R.id.tv_discount_price));
        click(coupon);
        Intent discount = next(a);
        assertEquals(DiscountActivity.class.getName(), discount.getComponent().getClassName());
        // The coupon screen is told which service the coupon belongs to, s001 being the first
        // tab's service.
        assertEquals("s001", discount.getStringExtra("serviceId"));
        click(item(a, 0, 0).findViewById(R.id.iv_check));
        // The total in the bottom bar (rows have their own tv_price).
        assertEquals("￥35", text((View) find(a, R.id.tv_now).getParent(), R.id.tv_price));
        click(find(a, R.id.tv_now));
        // peek leaves the intent queued, so next(a) below still receives it.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = next(a);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        ServiceInfo info = (ServiceInfo) next.getSerializableExtra("orderInfo");
        assertEquals(1, info.result.size());
        assertEquals("s001", info.result.get(0).Id);
        // The order carries only the ticked item w1 under its service, priced 35 as the total
        // showed.
        assertEquals("w1", info.result.get(0).Children.get(0).Id);
        assertEquals(35, info.result.get(0).Children.get(0).FeeMoney, 0.001);
        assertNotNull(next.getSerializableExtra("carInfo"));
        int serviceTime = (Integer) next.getSerializableExtra("serviceTime");
        // Ordering now means half an hour from now in seconds; with now at 1,000,000 s, 1,001,800
        // is expected, give or take 60.
        assertEquals(System.currentTimeMillis() / 1000 + 1800, serviceTime, 60);
        // No surcharge applies at the seeded clock, so no rate is passed.
        assertFalse(next.hasExtra("timeRate"));
    }

    @Test
    public void surchargeRateIsShownBeforeOrderingNow() {
        get(Config.BASE_URL + "debug/clock?hour=19");
        // The server's clock set to hour 19 makes ordering now fall in a surcharged period.
        ChoiceServiceActivity a = open(0);
        click(item(a, 0, 0).findViewById(R.id.iv_check));
        click(find(a, R.id.tv_now));
        // The rate notice appears only after the server answers, so the test waits for the dialog
        // fragment.
        TestSupport.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(ChoiceServiceActivity.class.getName()) != null);
        MsgDialog dialog = (MsgDialog) a.getSupportFragmentManager().findFragmentByTag(ChoiceServiceActivity.class.getName());
        assertEquals("费率提醒", text(dialog.getView(), R.id.tv_title));
        assertTrue(text(dialog.getView(), R.id.tv_content).contains("1.5"));
        // The left button accepts the rate and goes on to confirmation with it.
        click(dialog.getView().findViewById(R.id.tv_left));
        Intent next = next(a);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1.5, (Double) next.getSerializableExtra("timeRate"), 0.001);
    }

    @Test
    public void screenRebuiltByTheSystemStillTakesServices() {
        ChoiceServiceActivity a = Robolectric.buildActivity(ChoiceServiceActivity.class,
                new Intent().putExtra("type", 0)).setup().recreate().get();
        // Data loads again after the rebuild, so the same wait as in open is needed.
        TestSupport.waitFor(() -> text(a, R.id.tv_title4).equals("检测") && text(a, R.id.tv_car_num).length() > 0);
        click(item(a, 0, 0).findViewById(R.id.iv_check));
        assertEquals("￥35", text((View) find(a, R.id.tv_now).getParent(), R.id.tv_price));
    }

    @Test
    public void bookedSlotGoesToConfirmation() {
        ChoiceServiceActivity a = open(0);
        click(item(a, 0, 0).findViewById(R.id.iv_check));
        // Booking first shows a notice dialog; its right button goes on to the time list.
        click(find(a, R.id.tv_yuyue));
        MsgDialog notice = (MsgDialog) a.getSupportFragmentManager().findFragmentByTag(ChoiceServiceActivity.class.getName());
        click(notice.getView().findViewById(R.id.tv_right));
        // The time dialog opens after the slot list arrives from the server.
        TestSupport.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(TimeDialog.class.getName()) != null);
        TimeDialog dialog = (TimeDialog) a.getSupportFragmentManager().findFragmentByTag(TimeDialog.class.getName());
        // Slot list for type 0 read straight from the server, to compare with the first row the
        // dialog shows.
        JsonObject day = get(Config.SERIVCE_TIME + "0").getAsJsonArray("Result").get(0).getAsJsonObject();
        JsonObject slot = day.getAsJsonArray("Datas").get(0).getAsJsonObject();
        View first = row(dialog.rv_city, 0);
        assertEquals(slot.get("Show").getAsString(), text(first, R.id.tv_time));
        click(first);
        Intent next = next(a);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // Time and rate in the intent come from the tapped slot, and the date text ends with the
        // slot's label.
        assertEquals(slot.get("Time").getAsInt(), (int) (Integer) next.getSerializableExtra("serviceTime"));
        assertEquals(slot.get("Rate").getAsDouble(), (Double) next.getSerializableExtra("timeRate"), 0.001);
        assertTrue(next.getStringExtra("serviceTimeDate").endsWith(slot.get("Show").getAsString()));
        // The booking button must be enabled again after the dialog is used.
        assertTrue("the booking button works again", find(a, R.id.tv_yuyue).isEnabled());
    }

    @Test
    public void orderingWithNothingTickedIsRefused() {
        ChoiceServiceActivity a = open(0);
        click(find(a, R.id.tv_now));
        // With no item ticked nothing starts and the now button stays usable.
        assertEquals("请选择您需要的服务", toast());
        assertNull(next(a));
        assertTrue(find(a, R.id.tv_now).isEnabled());
    }

    @Test
    public void carWithoutFrameNumberMustScanItBeforeMaintenance() {
        // a 美容 service (the third tab) asks for the frame number as maintenance does
        ChoiceServiceActivity a = open(2);
        // Ticking the first 美容 item is enough to bring up the frame-number dialog when ordering
        // now.
        click(item(a, 2, 0).findViewById(R.id.iv_check));
        click(find(a, R.id.tv_now));
        MsgDialog dialog = (MsgDialog) a.getSupportFragmentManager().findFragmentByTag(ChoiceServiceActivity.class.getName());
        assertEquals("补充车架号信息", text(dialog.getView(), R.id.tv_title));
        // The right button leads to scanning rather than ordering.
        click(dialog.getView().findViewById(R.id.tv_right));
        Intent next = next(a);
        assertEquals(ScanCarActivity.class.getName(), next.getComponent().getClassName());
        JsonObject car = post(Config.USER_ALL_CAR, params()).getAsJsonArray("Result").get(0).getAsJsonObject();
        // The scan screen gets the id of the seeded user's first car, the one being ordered for.
        assertEquals(car.get("Id").getAsString(), next.getStringExtra("carid"));
    }

    private String total(ChoiceServiceActivity a) {
        // Read from the bottom bar around tv_now, since each row has its own tv_price.
        return text((View) find(a, R.id.tv_now).getParent(), R.id.tv_price);
    }

    @Test
    public void subServiceOptionsAddToThePrice() {
        ChoiceServiceActivity a = open(0);
        View fine = item(a, 0, 1);
        // The second item of the first tab is 精洗, whose price comes only from its options.
        click(fine.findViewById(R.id.iv_check));
        // 精洗 is priced by its options: the first, 轮毂清洁 10, is chosen for it
        assertEquals("￥10", total(a));
        View washRow = row((RecyclerView) fine.findViewById(R.id.rv_item_service), 0);
        ViewGroup chips = washRow.findViewById(R.id.layout_searchHot);
        assertEquals(2, chips.getChildCount());
        // Ticking the second option adds 30: 10 + 30 = 40; tapping it again takes it off back to
        // 10.
        click(chips.getChildAt(1).findViewById(R.id.tv_name));
        assertEquals("￥40", total(a));
        click(chips.getChildAt(1).findViewById(R.id.tv_name));
        assertEquals("￥10", total(a));
        // The second option is ticked again so the rebind below has two chosen options to keep.
        click(chips.getChildAt(1).findViewById(R.id.tv_name));
        // a rebind (as scrolling does) neither adds the first option again nor drops the second from the row
        RecyclerView groups = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":0")
                .getView().findViewById(R.id.rv_product);
        // Forces every row to be bound again, as scrolling would.
        groups.getAdapter().notifyDataSetChanged();
        // The option row shows 40 after the rebind, and the total stays 40 rather than counting an
        // option twice.
        assertEquals("40", text(row((RecyclerView) item(a, 0, 1).findViewById(R.id.rv_item_service), 0), R.id.tv_price));
        assertEquals("￥40", total(a));
        // the confirm screen and the order get the same options at the same total
        click(find(a, R.id.tv_now));
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The confirm screen is built from the intent to check it shows the same total.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, next(a)).setup().get();
        assertEquals("￥ 40", text(confirm, R.id.tv_total_price));
    }

    @Test
    public void goodIsReplacedWithTheOnePickedInToChange() {
        ChoiceServiceActivity a = open(1);
        // Tab 1's first item is 小保养, and its goods list holds the oil good.
        click(item(a, 1, 0).findViewById(R.id.iv_check));
        View goods = row((RecyclerView) item(a, 1, 0).findViewById(R.id.rv_item_goods), 0);
        click(goods.findViewById(R.id.checkbox));
        // 小保养 80 and the oil 299
        assertEquals("￥379", total(a));
        // The change link asks ToChangeActivity for a result under request code 107, naming the
        // current good 1001.
        click(goods.findViewById(R.id.tv_good_change));
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ToChangeActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(107, asked.requestCode);
        assertEquals("1001", asked.intent.getStringExtra("checkId"));
        ProductChangeBean.ResultBean other = new ProductChangeBean.ResultBean();
        other.Id = "1002";
        other.Name = "全合成机油 0W-20";
        other.PayPrice = 329;
        other.OldPrice = 398;
        // Returning good 1002 at 329 in place of 299: 80 + 329 = 409.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("good", other));
        assertEquals("￥409", total(a));
    }

    @Test
    public void goodsOfAnItemDroppedAndPickedAgainStartUnticked() {
        ChoiceServiceActivity a = open(1);
        click(item(a, 1, 0).findViewById(R.id.iv_check));
        click(row((RecyclerView) item(a, 1, 0).findViewById(R.id.rv_item_goods), 0).findViewById(R.id.checkbox));
        assertEquals("￥379", total(a));
        // Unticking the item drops it with its goods, so the total falls to 0.
        click(item(a, 1, 0).findViewById(R.id.iv_check));
        assertEquals("￥0", total(a));
        // Ticked again, only the item's 80 counts; its good must come back unticked and counted as
        // 0 goods.
        click(item(a, 1, 0).findViewById(R.id.iv_check));
        assertEquals("￥80", total(a));
        android.widget.CheckBox good = row((RecyclerView) item(a, 1, 0).findViewById(R.id.rv_item_goods), 0).findViewById(R.id.checkbox);
        assertFalse(good.isChecked());
        assertEquals("共1项服务 0件商品", text((View) find(a, R.id.tv_now).getParent(), R.id.tv_detail));
        // Ticking the good once more adds its 299 again: 80 + 299 = 379.
        click(good);
        assertEquals("￥379", total(a));
    }

    @Test
    public void carIsPickedFromTheListOrAfterSigningIn() {
        ChoiceServiceActivity a = open(0);
        // Tapping the car area asks CarListActivity for a car with getCar 1.
        click(find(a, R.id.ll_content));
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CarListActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1, asked.intent.getIntExtra("getCar", 0));
        // The first car from the server, with its plate changed, is returned so the shown plate
        // proves the returned car is used.
        UserCarBean cars = new Gson().fromJson(post(Config.USER_ALL_CAR, params()).toString(), UserCarBean.class);
        UserCarBean.ResultEntity car = cars.Result.get(0);
        car.LicensePlate = "渝B88888";
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("carInfo", car));
        assertEquals("渝B88888", text(a, R.id.tv_car_num));

        // With no token the same tap must send the user to sign-in instead of to the car list.
        TokenManager.getInstance().clearToken();
        click(find(a, R.id.ll_content));
        Intent login = next(a);
        assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("inType", 0));
    }
}
