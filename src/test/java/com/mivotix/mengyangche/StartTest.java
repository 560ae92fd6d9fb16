/*
 * Drives the app's entry screen under Robolectric and checks where it leads: the guide on a first
 * open, the main screen once "first_open" is saved, and goods details for a deep link. Each launch
 * builds SplashActivity and hands it to Start.follow, whose result the tests treat as the screen
 * reached.
 */
package com.mivotix.mengyangche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mivotix.mengyangche.activity.GoodsDetailsActivity;
import com.mivotix.mengyangche.activity.MainActivity;
import com.mivotix.mengyangche.activity.SplashActivity;
import com.mivotix.mengyangche.activity.WelcomeGuideActivity;
import com.mivotix.mengyangche.util.SpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        localserver.LocalServer.start();
    }

    private static Activity launch(Intent intent) {
        // setup() takes the splash through creation and resume, so whatever it starts is recorded
        // before Start.follow runs.
        return Start.follow(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstOpenShowsTheGuideThenTheMainScreen() {
        Activity guide = launch(launcher());
        assertTrue(guide instanceof WelcomeGuideActivity);
        // The guide's tv_start tap must both lead on to MainActivity and save first_open as true.
        guide.findViewById(R.id.tv_start).performClick();
        assertTrue(Start.follow(guide) instanceof MainActivity);
        assertTrue(SpUtils.getBoolean(RuntimeEnvironment.getApplication(), "first_open"));
    }

    @Test
    public void laterOpensGoStraightToTheMainScreen() {
        // Saving the flag first makes this a later open, so no guide is expected.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "first_open", true);
        assertTrue(launch(launcher()) instanceof MainActivity);
    }

    @Test
    public void deepLinkOpensTheGoodsWithItsId() {
        // A path form and a query form both carry id 42; the extra x=1 must not change the goodsId
        // read.
        for (String uri : new String[]{"mengyangche://app/goods/42", "mengyangche://app/goods?id=42&x=1"}) {
            Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("42", next.getStringExtra("goodsId"));
        }
    }
}
