/*
 * Checks the home tab of MainActivity against the local server's seed: the icon, item, article and
 * category lists, a pull-to-refresh that reloads them, and where the taps on goods, icons and the
 * car button lead. openHome waits until the icon list has loaded. firstCategoryGoods waits for the
 * category pager's goods list. One test trims the seed categories through reflection before
 * opening home. Another drives the ad screen's lifecycle and advances the main looper.
 */
package com.mivotix.mengyangche.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.BaseWebViewActivity;
import com.mivotix.mengyangche.activity.ChoiceServiceActivity;
import com.mivotix.mengyangche.activity.GoodsDetailsActivity;
import com.mivotix.mengyangche.activity.MainActivity;
import com.mivotix.mengyangche.activity.RandomAdActivity;
import com.mivotix.mengyangche.activity.CarListActivity;
import com.mivotix.mengyangche.fragment.HomeFragment;
import com.mivotix.mengyangche.weight.MinViewPagerForScrollView;
import com.mivotix.mengyangche.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: config, category goods, refresh, the plate and where taps lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Rows.freshStart();
    }

    /**
     * A filled icon list is taken as the sign that the home config response has been applied.
     */
    static MainActivity openHome() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView rvIcon = a.findViewById(R.id.rv_icon);
        TestSupport.waitFor(() -> rvIcon.getAdapter() != null && rvIcon.getAdapter().getItemCount() > 0);
        return a;
    }

    /**
     * The pager fills its pages later, so the lookup is repeated until a product list with rows
     * exists. The array lets the lambda store the RecyclerView it found. findViewById returns the
     * first rv_product found under the pager.
     */
    static RecyclerView firstCategoryGoods(MainActivity a) {
        MinViewPagerForScrollView vp = a.findViewById(R.id.vp);
        final RecyclerView[] rv = new RecyclerView[1];
        TestSupport.waitFor(() -> {
            rv[0] = vp.getChildCount() == 0 ? null : (RecyclerView) vp.findViewById(R.id.rv_product);
            return rv[0] != null && rv[0].getAdapter().getItemCount() > 0;
        });
        return rv[0];
    }

    @Test
    public void homeTabFillsFromConfigAndRefreshReplaces() {
        MainActivity a = openHome();
        RecyclerView rvIcon = a.findViewById(R.id.rv_icon);
        RecyclerView rvItem = a.findViewById(R.id.rv_item);
        RecyclerView rvArticle = a.findViewById(R.id.rv_article);
        // The seed gives 5 icons, 2 items and 3 categories.
        assertEquals(5, rvIcon.getAdapter().getItemCount());
        assertEquals(2, rvItem.getAdapter().getItemCount());
        // The article count is kept so the refresh can be checked against it.
        int articles = rvArticle.getAdapter().getItemCount();
        RadioGroup tabs = a.findViewById(R.id.rg_nav_content);
        assertEquals(3, tabs.getChildCount());
        assertEquals("机油", ((TextView) tabs.getChildAt(0)).getText().toString());
        // the first category's goods: the two oils
        assertEquals(2, firstCategoryGoods(a).getAdapter().getItemCount());

        // pull to refresh loads again and replaces the lists
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeLayout);
        // SwipeRefreshLayout has no getter for its listener, so the private field is read. Calling
        // the listener stands in for a pull gesture.
        SwipeRefreshLayout.OnRefreshListener l = ReflectionHelpers.getField(swipe, "mListener");
        // Setting refreshing first means the wait below ends only when the reload turns it off.
        swipe.setRefreshing(true);
        l.onRefresh();
        TestSupport.waitFor(() -> !swipe.isRefreshing());
        assertEquals(5, rvIcon.getAdapter().getItemCount());
        // An unchanged count shows the refresh replaced the articles: appending would have doubled
        // them.
        assertEquals(articles, rvArticle.getAdapter().getItemCount());
    }

    @Test
    public void tapsGoWhereTheCodeSendsThem() {
        MainActivity a = openHome();
        // a goods row opens its details with the id, the row and the buy flag
        RecyclerView goods = firstCategoryGoods(a);
        // Row 0 is goods 1001.
        Rows.click(goods, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1001", i.getStringExtra("goodsId"));
        assertTrue(i.getBooleanExtra("buy", false));

        // an h5 icon opens the web page, a "page" icon the service screen
        RecyclerView rvIcon = a.findViewById(R.id.rv_icon);
        Rows.click(rvIcon, 0);
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("会员特权", i.getStringExtra("talkingPageName"));
        assertTrue(i.getStringExtra("whichUrl").endsWith("vip.html"));
        // The default of -9 makes the check fail if the type extra is missing.
        Rows.click(rvIcon, 2);
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(ChoiceServiceActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("type", -9));

        // the car button: logged out it goes to sign in
        Rows.tap(a.findViewById(R.id.ll_nocar));
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("me", i.getStringExtra("flag"));
    }

    @Test
    public void aSingleCategoryTabCanBeChosen() {
        // The seed belongs to the server's class loader, so the categories array is reached and
        // trimmed through reflection. Index 1 is removed until only the first category is left.
        // This has to happen before openHome so the home loads the trimmed list.
        Object seed = ReflectionHelpers.getField(Rows.store(), "seed");
        Object cats = ReflectionHelpers.callInstanceMethod(seed, "getAsJsonArray", ClassParameter.from(String.class, "categories"));
        while ((int) ReflectionHelpers.callInstanceMethod(cats, "size") > 1) {
            ReflectionHelpers.callInstanceMethod(cats, "remove", ClassParameter.from(int.class, 1));
        }
        MainActivity a = openHome();
        RadioGroup tabs = a.findViewById(R.id.rg_nav_content);
        assertEquals(1, tabs.getChildCount());
        tabs.getChildAt(0).performClick();
        // After the click the group's checked id is expected to be 0.
        assertEquals(0, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void adScreenLeftEarlyOpensNothingLater() {
        // The ad screen is destroyed at once. Then 3 s of main-looper time runs any delayed posts,
        // and none may start an activity.
        ActivityController<RandomAdActivity> ad = Robolectric.buildActivity(RandomAdActivity.class).setup();
        ad.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(ad.get()).getNextStartedActivity());
    }

    @Test
    public void signedInShowsTheDefaultPlateAndOpensTheCarList() {
        // Signed in, the plate of the default car is shown, and the car button opens the car list
        // with getCar 3.
        TestSupport.signIn();
        MainActivity a = openHome();
        TextView plate = a.findViewById(R.id.tv_car_num);
        TestSupport.waitFor(() -> "渝A12345".equals(plate.getText().toString()));
        Rows.tap(a.findViewById(R.id.ll_nocar));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(CarListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("getCar", 0));
    }
}
