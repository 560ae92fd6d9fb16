/*
 * Checks three BaseTools helpers under Robolectric: money text drops trailing zeros and keeps at
 * most two decimals, a phone number shows only its first three and last four digits, and a tap
 * within a second of the last counts as fast.
 */
package com.mivotix.mengyangche.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseToolsTest {

    @Test
    public void moneyHasNoTrailingZerosAndParsesBack() {
        assertEquals("105", BaseTools.doubleToString(105.0));
        assertEquals("37.5", BaseTools.doubleToString(37.5));
        // As a double, 0.1 + 0.2 is 0.30000000000000004, so this shows the text is rounded rather
        // than printed in full.
        assertEquals("0.3", BaseTools.doubleToString(0.1 + 0.2));
        assertEquals("12.35", BaseTools.doubleToString(12.345));
        assertEquals(-22.5, Double.parseDouble(BaseTools.doubleToString(-22.5)), 0);
    }

    @Test
    public void phoneShowsOnlyFirstThreeAndLastFour() {
        assertEquals("138****5678", BaseTools.getTel("13812345678"));
        assertEquals("138****5678", BaseTools.getStarNum("13812345678", 3, 6));
        assertEquals("", BaseTools.getTel(null));
    }

    @Test
    public void secondTapWithinASecondIsIgnored() {
        // Robolectric's SystemClock.sleep moves its simulated clock, so this first tap is far from
        // any earlier one.
        SystemClock.sleep(5000);
        assertFalse(BaseTools.isFastClick());
        SystemClock.sleep(300);
        assertTrue(BaseTools.isFastClick());
        SystemClock.sleep(1000);
        assertFalse(BaseTools.isFastClick());
    }
}
