/*
 * Checks that MinViewPagerForScrollView measures to the height of the page chosen by resetHeight,
 * taken from the pages registered through setObjectForPosition. Choosing a page before any is
 * registered must measure to 0.
 */
package com.mivotix.mengyangche.weight;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPagerForScrollViewTest {

    @Test
    public void takesTheHeightOfTheChosenPage() {
        MinViewPagerForScrollView pager = new MinViewPagerForScrollView(RuntimeEnvironment.getApplication(), null);
        pager.resetHeight(1);  // before any page exists, as the home screen does
        // The width is exact but the height has no limit, as inside a scroll view, so the pager
        // picks its own height.
        pager.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(0, pager.getMeasuredHeight());

        View page0 = new View(RuntimeEnvironment.getApplication());
        // A plain View measured with no height limit reports its minimum height, so 300 and 800
        // are the expected heights.
        page0.setMinimumHeight(300);
        View page1 = new View(RuntimeEnvironment.getApplication());
        page1.setMinimumHeight(800);
        pager.setObjectForPosition(page0, 0);
        // The pages are never added as children, so the pager knows them only through this call.
        pager.setObjectForPosition(page1, 1);

        pager.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(800, pager.getMeasuredHeight());
        pager.resetHeight(0);
        pager.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(300, pager.getMeasuredHeight());
    }
}
