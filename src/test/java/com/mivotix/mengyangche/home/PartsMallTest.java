package com.mivotix.mengyangche.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.CarSpecialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The parts mall: channel tabs from the server, each page the channel's goods. */
@RunWith(RobolectricTestRunner.class)
public class PartsMallTest {

    @Before
    public void setUp() throws Exception {
        Rows.freshStart();
    }

    private static RecyclerView page(CarSpecialActivity a, int position) {
        ViewPager vp = a.findViewById(R.id.mViewPager);
        android.support.v4.app.Fragment f = a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + vp.getId() + ":" + position);
        return Rows.inner(f.getView().findViewById(R.id.recyclerview));
    }

    @Test
    public void channelsBecomeTabsWithTheirGoods() {
        CarSpecialActivity a = Robolectric.buildActivity(CarSpecialActivity.class).setup().get();
        RadioGroup tabs = a.findViewById(R.id.rg_nav_content);
        TestSupport.waitFor(() -> tabs.getChildCount() == 4);
        assertEquals("滤清器", ((RadioButton) tabs.getChildAt(2)).getText().toString());
        // the first (handpicked) page lists every product
        TestSupport.waitFor(() -> page(a, 0).getAdapter().getItemCount() >= 6);
        ((RadioButton) tabs.getChildAt(2)).setChecked(true);
        Rows.idle();
        RecyclerView filters = page(a, 2);
        TestSupport.waitFor(() -> filters.getAdapter().getItemCount() >= 2);
        assertEquals(2, filters.getAdapter().getItemCount() - (filters.getAdapter().getItemCount() > 2 ? 1 : 0));
    }
}
