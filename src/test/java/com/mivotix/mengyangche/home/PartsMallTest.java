/*
 * Opens the parts mall screen against the local server and checks that the server's channels
 * become radio tabs over a ViewPager. Each page lists its channel's goods. The second test pads
 * the seed goods, then makes the next-page request fail with TestSupport.failing, and checks that
 * the list footer reports the failure and that a tap on it loads the rest. page looks up a page's
 * fragment by the ViewPager adapter's tag and returns its inner RecyclerView.
 */
package com.mivotix.mengyangche.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.CarSpecialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;

/** The parts mall: channel tabs from the server, each page the channel's goods. */
@RunWith(RobolectricTestRunner.class)
public class PartsMallTest {

    @Before
    public void setUp() throws Exception {
        Rows.freshStart();
    }

    /**
     * Fragments added by a FragmentPagerAdapter are tagged "android:switcher:<pager
     * id>:<position>". A page the pager has not created yet gives a null fragment, and this call
     * then throws.
     */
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
        // The seed has four channels.
        TestSupport.waitFor(() -> tabs.getChildCount() == 4);
        assertEquals("滤清器", ((RadioButton) tabs.getChildAt(2)).getText().toString());
        // the first (handpicked) page lists every product
        TestSupport.waitFor(() -> page(a, 0).getAdapter().getItemCount() >= 6);
        ((RadioButton) tabs.getChildAt(2)).setChecked(true);
        Rows.idle();
        RecyclerView filters = page(a, 2);
        TestSupport.waitFor(() -> filters.getAdapter().getItemCount() >= 2);
        // A footer row is not counted when more than 2 rows are shown. For example, 3 rows means 2
        // goods plus a footer. Either way exactly 2 filter goods are expected.
        assertEquals(2, filters.getAdapter().getItemCount() - (filters.getAdapter().getItemCount() > 2 ? 1 : 0));
    }

    @Test
    public void aNextPageLostToTheNetworkIsToldAndAskedForAgainByATap() throws Exception {
        // eleven goods: a full first page and one more
        Object goods = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(Rows.store(), "seed"),
                "getAsJsonArray", ClassParameter.from(String.class, "goods"));
        // The first goods element is appended five times. The add overload is looked up by the
        // element's superclass (JsonElement for a JsonObject), because the Gson types here may
        // come from another class loader.
        for (int n = 0; n < 5; n++) {
            Object first = ReflectionHelpers.callInstanceMethod(goods, "get", ClassParameter.from(int.class, 0));
            ReflectionHelpers.callInstanceMethod(goods, "add", ClassParameter.from(first.getClass().getSuperclass(), first));
        }
        CarSpecialActivity a = Robolectric.buildActivity(CarSpecialActivity.class).setup().get();
        RadioGroup tabs = a.findViewById(R.id.rg_nav_content);
        TestSupport.waitFor(() -> tabs.getChildCount() == 4);
        // 11 rows are 10 goods on the first page plus the footer at position 10.
        TestSupport.waitFor(() -> page(a, 0).getAdapter().getItemCount() == 11);
        RecyclerView list = page(a, 0);
        // While the block is open, GET_HOME_LIST requests with start=2 fail. Laying out row 10
        // brings the footer into view, and that starts the next-page request here.
        try (AutoCloseable lost = TestSupport.failing("GET_HOME_LIST", "start=2")) {
            Rows.row(list, 10);
            TestSupport.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        TextView footer = (TextView) Rows.row(list, 10);
        assertEquals("加载失败，点击重试", footer.getText().toString());
        // Tapping the footer asks for the page again. Row 10 is laid out once more so the request
        // goes out.
        footer.performClick();
        Rows.row(list, 10);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // 12 rows are the 11 goods plus the footer at position 11, which now says there is no
        // more.
        assertEquals("没有更多了", ((TextView) Rows.row(list, 11)).getText().toString());
    }
}
