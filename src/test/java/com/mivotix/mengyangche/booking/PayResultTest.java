package com.mivotix.mengyangche.booking;

import static com.mivotix.mengyangche.booking.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.MainActivity;
import com.mivotix.mengyangche.activity.PayResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 7, job 5: the pay result, home and the orders tab; no crash without the location permission. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    private PayResultActivity open(String status) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Robolectric.buildActivity(PayResultActivity.class,
                new Intent().putExtra("resultStatus", status).putExtra("PayMoney", 154.0)).setup().get();
    }

    @Test
    public void paidResultLeadsToThePaidOrders() {
        PayResultActivity a = open("0");
        assertEquals("支付成功", text(a, R.id.tv_pay_result));
        assertEquals("已支付￥154", text(a, R.id.tv_money));
        click(find(a, R.id.tv_order_detail));
        Intent next = next(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertTrue(MainActivity.showOrder);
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
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertTrue(a.isFinishing());
    }
}
