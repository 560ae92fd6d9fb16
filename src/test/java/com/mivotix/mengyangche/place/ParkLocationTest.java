/*
 * Robolectric tests for picking the place where a service happens. ParkLocationActivity is opened
 * with the result extra, and its outdoor tab is fed simulated GPS fixes. Its indoor form is filled
 * through SearchAddressActivity and ParkTierDialog. Saved car parks are added through
 * FixationActivity and AddFixationParkActivity. A screen launched for a result is built by hand
 * from the pending intent with nextFor, and its answer is fed back with returnResult. Each pick
 * must therefore be followed by returnResult before the launching screen reads it. The tests read
 * outcomes from the finishing activity's result code and result intent.
 */
package com.mivotix.mengyangche.place;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.AddFixationParkActivity;
import com.mivotix.mengyangche.activity.FixationActivity;
import com.mivotix.mengyangche.activity.ParkLocationActivity;
import com.mivotix.mengyangche.activity.SearchAddressActivity;
import com.mivotix.mengyangche.bean.FixationBean;
import com.mivotix.mengyangche.dialog.ParkTierDialog;
import com.mivotix.mengyangche.dialog.InputDialog;
import com.mivotix.mengyangche.fragment.FixationFragment;
import com.mivotix.mengyangche.fragment.OutdoorFragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service location (outdoor spot, indoor car park, saved places). */
@RunWith(RobolectricTestRunner.class)
public class ParkLocationTest {

    private Application app;

    /** Lets ButterKnife's click debounce (shared by all screens) re-arm before the next test. */
    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() throws Exception {
        // The server is reset and a user signed in before each test. The location and phone-state
        // permissions are granted, and the GPS provider is enabled so simulated fixes reach the
        // location client.
        TestSupport.resetServer();
        TestSupport.signIn();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private ParkLocationActivity openParkLocation() {
        // The tests that use this helper read the screen's answer with getResultCode and
        // getResultIntent.
        Intent intent = new Intent(app, ParkLocationActivity.class).putExtra("result", true);
        return Robolectric.buildActivity(ParkLocationActivity.class, intent).setup().get();
    }

    /** Clicks and lets the main looper run (ButterKnife drops a second click in the same frame). */
    private static void click(View view) {
        // performClick alone would leave the debounce armed, so each click is followed by an idle.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The device reports a GPS fix at the point. */
    private static void fixAt(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setAccuracy(5);
        loc.setTime(System.currentTimeMillis());
        // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix
        // carries current timestamps.
        loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(loc);
        // The location client works through delayed messages on the main looper.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /** Answers the pending startActivityForResult of the activity with the result of the next screen. */
    private static <T extends Activity> T nextFor(Activity from, Class<T> type) {
        // Only peeks at the pending launch; returnResult consumes it later, so nextFor must come
        // first.
        Intent next = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void returnResult(Activity from, Activity to) {
        // getNextStartedActivityForResult removes the pending entry, so each launch is answered
        // once. receiveResult matches the launch by its intent and delivers the code and intent
        // the other screen set.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** Types the keyword in the search screen, waits for the tips and picks the first. */
    private static SearchAddressActivity search(Activity from, String keyword) {
        SearchAddressActivity search = nextFor(from, SearchAddressActivity.class);
        // Clears earlier toasts, so the wait below reacts only to a toast raised by this search,
        // such as the no-match message.
        ShadowToast.reset();
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        final ListView list = search.findViewById(R.id.inputtip_list);
        // The wait ends on either tips or a toast, so a search with no match returns instead of
        // timing out.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return search;
    }

    private static void pick(SearchAddressActivity search, int position) {
        ListView list = search.findViewById(R.id.inputtip_list);
        shadowOf(list).performItemClick(position);
    }

    private static void pickTier(Activity host, int position) {
        ParkTierDialog dialog = (ParkTierDialog) ((android.support.v4.app.FragmentActivity) host)
                .getSupportFragmentManager().findFragmentByTag(ParkTierDialog.class.getName());
        // Idles before the item click so the dialog's view and list are in place, and again
        // afterwards so the pick is applied.
        ShadowLooper.idleMainLooper();
        shadowOf((ListView) dialog.getView().findViewById(R.id.lv_tier)).performItemClick(position);
        ShadowLooper.idleMainLooper();
    }

    /** The list of the saved-places tab (the outdoor tab has a list under the same id). */
    private static RecyclerView savedList(ParkLocationActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Both tabs use a list with the same id, so the list is taken from the
            // FixationFragment.
            if (f instanceof FixationFragment) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no saved-places tab");
    }

    /** Reports the device at 解放碑 until the map shows the address there. */
    private static void locate(ParkLocationActivity activity) {
        TextView address = activity.findViewById(R.id.tv_name);
        // The location client starts slowly: the device keeps reporting the fix for up to 40 s.
        long start = System.currentTimeMillis();
        // The loop ends when the address under the fix appears. It fails once 40000 ms pass
        // without it.
        while (!address.getText().toString().contains("渝中区民族路")) {
            assertTrue("no fix", System.currentTimeMillis() - start < 40_000);
            // Each pass reports the same fix again, because the client may ignore fixes that
            // arrive before it has started.
            fixAt(29.5600, 106.5810);
            TestSupport.waitFor(() -> true);
            // The 100 ms sleep moves the real clock on between attempts.
            SystemClock.sleep(100);
        }
    }

    @Test
    public void outdoorReturnsTheAddressUnderTheDeviceLocationWithTheRemark() {
        ParkLocationActivity activity = openParkLocation();
        final TextView address = activity.findViewById(R.id.tv_name);
        locate(activity);
        click(activity.findViewById(R.id.ll_remark));
        InputDialog remark = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The remark InputDialog is read as the first child fragment of OutdoorFragment.
            if (f instanceof OutdoorFragment) remark = (InputDialog) f.getChildFragmentManager().getFragments().get(0);
        }
        remark.etTier.setText("地库入口旁");
        click(remark.getView().findViewById(R.id.txt_sure));
        assertEquals("地库入口旁", ((TextView) activity.findViewById(R.id.tv_remark)).getText().toString());

        // title_r confirms the choice, which must finish the screen with RESULT_OK.
        click(activity.findViewById(R.id.title_r));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Tip tip = shadowOf(activity).getResultIntent().getParcelableExtra("tip");
        assertEquals(address.getText().toString(), tip.getAddress());
        // The remark travels back in the Tip's district field, and the address must match the text
        // the map showed.
        assertEquals("地库入口旁", tip.getDistrict());
        assertTrue(Math.abs(tip.getPoint().getLatitude() - 29.56) < 0.01);
    }

    @Test
    public void nearbyPlaceRowReturnsItsPoint() {
        ParkLocationActivity activity = openParkLocation();
        locate(activity);
        RecyclerView nearby = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OutdoorFragment) nearby = f.getView().findViewById(R.id.recyclerView);
        }
        final RecyclerView rows = nearby;
        // Waits for at least two nearby rows. The list is then measured and laid out at 1000 by
        // 2000, so child views exist for getChildAt.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        // The second nearby row is clicked; its point must lie within 0.01 of the fix in both
        // coordinates.
        click(rows.getChildAt(1));

        assertTrue(activity.isFinishing());
        Tip tip = shadowOf(activity).getResultIntent().getParcelableExtra("tip");
        assertTrue(Math.abs(tip.getPoint().getLatitude() - 29.56) < 0.01);
        assertTrue(Math.abs(tip.getPoint().getLongitude() - 106.58) < 0.01);
    }

    @Test
    public void outdoorConfirmBeforeAnAddressStaysOpenAndTheSearchedAddressIsReturned() {
        // Not yet laid out: the map has not asked for any address.
        Intent intent = new Intent(app, ParkLocationActivity.class).putExtra("result", true);
        // create, start and resume without visible(), so the screen is not laid out yet.
        org.robolectric.android.controller.ActivityController<ParkLocationActivity> controller =
                Robolectric.buildActivity(ParkLocationActivity.class, intent).create().start().resume();
        ParkLocationActivity activity = controller.get();
        // The map has asked for no address yet, so confirming must keep the screen open and show a
        // toast. visible() then lays it out for the search path.
        activity.findViewById(R.id.title_r).performClick();
        assertFalse(activity.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        controller.visible();

        click(activity.findViewById(R.id.ll_address));
        SearchAddressActivity search = search(activity, "三峡");
        pick(search, 0);
        // The search screen answers with result code 101, which the location screen accepts.
        assertEquals(101, shadowOf(search).getResultCode());
        returnResult(activity, search);

        assertTrue(activity.isFinishing());
        Tip tip = shadowOf(activity).getResultIntent().getParcelableExtra("tip");
        assertEquals("三峡广场", tip.getName());
        // The latitude must equal the searched place's point to 1e-6, so it comes from the tip and
        // not from a device fix.
        assertEquals(29.558, tip.getPoint().getLatitude(), 1e-6);
    }

    @Test
    public void indoorReturnsTheCarParkWithFloorAreaAndNumber() {
        ParkLocationActivity activity = openParkLocation();
        // On the indoor tab, confirming before a car park is chosen must not finish.
        click(activity.findViewById(R.id.ll_indoor));
        click(activity.findViewById(R.id.title_r));
        assertFalse("no address picked yet", activity.isFinishing());

        click(activity.findViewById(R.id.tv_park_address));
        SearchAddressActivity search = search(activity, "观音桥");
        pick(search, 0);
        returnResult(activity, search);
        click(activity.findViewById(R.id.tv_park_tier));
        ShadowLooper.idleMainLooper();
        // Tier position 1 is expected to give floor B2 in the result below.
        pickTier(activity, 1);
        ((EditText) activity.findViewById(R.id.et_park_area)).setText("C区");
        ((EditText) activity.findViewById(R.id.et_park_num)).setText("066");
        click(activity.findViewById(R.id.title_r));

        assertTrue(activity.isFinishing());
        // Indoor results come back as a FixationBean.ResultBean under "parkInfo", not as a Tip.
        FixationBean.ResultBean park = (FixationBean.ResultBean) shadowOf(activity).getResultIntent().getSerializableExtra("parkInfo");
        assertEquals("观音桥步行街", park.PositionAreaName);
        assertEquals("江北区", park.district);
        assertEquals("B2", park.ParkingSpaceFloor);
        assertEquals("C区", park.ParkingSpaceArea);
        assertEquals("066", park.ParkingNumber);
        assertEquals(29.575, park.PositionLat, 1e-6);
    }

    @Test
    public void searchWithNoMatchListsNothing() {
        ParkLocationActivity activity = openParkLocation();
        click(activity.findViewById(R.id.ll_indoor));
        click(activity.findViewById(R.id.tv_park_address));
        SearchAddressActivity search = search(activity, "不存在的地方");
        assertEquals(0, ((ListView) search.findViewById(R.id.inputtip_list)).getAdapter().getCount());
        // The empty list is paired with a toast, which is also what ends the wait in search.
        assertEquals("没有找到相关地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPlaceIsAddedPickedAndDeleted() {
        // Add a place from the saved-places screen.
        FixationActivity places = Robolectric.buildActivity(FixationActivity.class).setup().get();
        final RecyclerView list = places.findViewById(R.id.recyclerView);
        // The saved-places list starts with one entry for the signed-in user.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(places.findViewById(R.id.tv_add));
        // getNextStartedActivity consumes the launch made by the add button.
        Intent next = shadowOf(places).getNextStartedActivity();
        AddFixationParkActivity add = Robolectric.buildActivity(AddFixationParkActivity.class, next).setup().get();
        click(add.findViewById(R.id.tv_park_address));
        SearchAddressActivity search = search(add, "重庆北");
        pick(search, 0);
        returnResult(add, search);
        click(add.findViewById(R.id.tv_park_tier));
        ShadowLooper.idleMainLooper();
        // Tier position 0 is expected to give floor B3 in the result read later.
        pickTier(add, 0);
        ((EditText) add.findViewById(R.id.et_park_num)).setText("101");
        ((EditText) add.findViewById(R.id.et_park_building)).setText("3栋");
        ((EditText) add.findViewById(R.id.et_park_area)).setText("A区");
        click(add.findViewById(R.id.title_r));
        // Saving answers later, so the test waits until the add screen finishes.
        TestSupport.waitFor(add::isFinishing);

        // Back on the list (reloaded on resume), then picked for a booking.
        ParkLocationActivity activity = openParkLocation();
        click(activity.findViewById(R.id.ll_fixation));
        final RecyclerView saved = savedList(activity);
        // The new place brings the list to two entries; the adapter may still be unset at first,
        // hence the null check.
        TestSupport.waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 2);
        // With no row checked, confirming must keep the screen open.
        click(activity.findViewById(R.id.title_r));
        assertFalse("nothing checked yet", activity.isFinishing());
        // measure(0, 0) uses unspecified specs, and the layout that follows creates the child
        // views so the second row can be clicked.
        saved.measure(0, 0);
        saved.layout(0, 0, 1000, 2000);
        click(saved.getChildAt(1).findViewById(R.id.iv_check));
        click(activity.findViewById(R.id.title_r));
        FixationBean.ResultBean park = (FixationBean.ResultBean) shadowOf(activity).getResultIntent().getSerializableExtra("parkInfo");
        assertEquals("重庆北站", park.PositionAreaName);
        assertEquals("B3", park.ParkingSpaceFloor);
        assertEquals("101", park.ParkingNumber);
        // The building and the area are sent joined by one space.
        assertEquals("3栋 A区", park.ParkingSpaceArea);

        // Deleted from the saved-places screen.
        FixationActivity again = Robolectric.buildActivity(FixationActivity.class).setup().get();
        final RecyclerView rows = again.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Tapping ll1 on the second row deletes that place, and the list must shrink back to one.
        click(rows.getChildAt(1).findViewById(R.id.ll1));
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void saveChecksAddressThenFloorThenNumber() {
        AddFixationParkActivity add = Robolectric.buildActivity(AddFixationParkActivity.class).setup().get();
        View save = add.findViewById(R.id.title_r);
        ((EditText) add.findViewById(R.id.et_park_num)).setText("7");
        click(save);
        assertEquals("请选择停车位置", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.tv_park_address));
        SearchAddressActivity search = search(add, "解放碑");
        pick(search, 0);
        returnResult(add, search);
        click(save);
        assertEquals("请选择停车楼层", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.tv_park_tier));
        ShadowLooper.idleMainLooper();
        pickTier(add, 2);
        ((EditText) add.findViewById(R.id.et_park_num)).setText("");
        click(save);
        assertEquals("请填写车位号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Three refused saves must leave the screen open and the save button enabled.
        assertTrue(save.isEnabled());
    }
}
