/*
 * Checks the screen shown after a payment attempt: its wording for status 0 and -1, where its two
 * buttons lead, and how it loads a location-based web page. The page loads only once the screen
 * has both permission and an enabled GPS provider. Each test arranges the application's
 * LocationManager shadow and permission grants before building the screen. The static
 * MainActivity.showOrder flag is set back after use so later tests start without it.
 */
package com.mivotix.mengyangche.booking;

import static com.mivotix.mengyangche.booking.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.Manifest;
import android.provider.Settings;
import android.webkit.WebView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.MainActivity;
import com.mivotix.mengyangche.activity.PayResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay result, home and the orders tab; no crash without the location permission. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    private PayResultActivity open(String status) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched on first so the screen does not go to the location settings on start,
        // which pageLoadsOnceLocationIsGrantedOrTurnedOn shows it does when GPS is off.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Robolectric.buildActivity(PayResultActivity.class,
                new Intent().putExtra("resultStatus", status).putExtra("PayMoney", 154.0)).setup().get();
    }

    @Test
    public void paidResultLeadsToThePaidOrders() {
        PayResultActivity a = open("0");
        assertEquals("支付成功", text(a, R.id.tv_pay_result));
        // The amount comes from PayMoney 154.0 and is shown without decimals.
        assertEquals("已支付￥154", text(a, R.id.tv_money));
        click(find(a, R.id.tv_order_detail));
        Intent next = next(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertTrue(MainActivity.showOrder);
        // showOrder is static and would carry into later tests, so it is reset after the check.
        MainActivity.showOrder = false;
    }

    @Test
    public void unpaidResultWithoutLocationPermissionShowsAndGoesHome() {
        PayResultActivity a = open("-1");
        assertEquals("支付失败", text(a, R.id.tv_pay_result));
        assertEquals("待支付￥154", text(a, R.id.tv_money));
        click(find(a, R.id.tv_home));
        Intent next = next(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the home intent fails this test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertTrue(a.isFinishing());
    }

    private static LocationManager gps(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        return lm;
    }

    private static String page(PayResultActivity a) {
        return shadowOf((WebView) find(a, R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void pageLoadsOnceLocationIsGrantedOrTurnedOn() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.5);
        fix.setLongitude(106.5);
        shadowOf(gps(true)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        PayResultActivity a = open("-1");
        // Without the permission nothing is loaded yet, even though a fix is ready.
        assertNull(page(a));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Grant result 0 is PackageManager.PERMISSION_GRANTED; after it the page URL carries the
        // latitude of the fix set above.
        a.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertTrue(page(a).contains("lat=29.5"));

        // GPS off: the settings are opened, and turning it on there loads the page on return
        LocationManager lm = gps(false);
        // No PayMoney is passed here. The permission granted earlier in this test still holds, so
        // only the disabled provider keeps the page from loading.
        PayResultActivity b = Robolectric.buildActivity(PayResultActivity.class, new Intent().putExtra("resultStatus", "0")).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.intent.getAction());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The settings answer carries result code 0 and no data. Loading on return uses the fix
        // stored earlier in the same LocationManager, hence lng=106.5.
        shadowOf(b).receiveResult(asked.intent, 0, null);
        assertTrue(page(b).contains("lng=106.5"));
    }

    @Test
    public void networkUpdatesStopWhenTheScreenCloses() {
        LocationManager lm = gps(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.android.controller.ActivityController<PayResultActivity> c = Robolectric.buildActivity(PayResultActivity.class,
                new Intent().putExtra("resultStatus", "0")).setup();
        // GPS has no fix, so network updates were asked for
        assertFalse(shadowOf(lm).getRequestLocationUpdateListeners().isEmpty());
        // Closing the screen must remove every listener it registered, so the list ends empty.
        c.pause().stop().destroy();
        assertTrue(shadowOf(lm).getRequestLocationUpdateListeners().isEmpty());
    }
}
