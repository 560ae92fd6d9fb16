/*
 * Opens the replacement screen for a service item with a category tag and the id of the product
 * now chosen. The first list request is made to fail, then pausing and resuming the screen loads
 * the list. The test checks that the current product is marked as chosen, and that tapping another
 * ends the screen with result 107 and that product.
 */
package com.mivotix.mengyangche.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.ToChangeActivity;
import com.mivotix.mengyangche.bean.ProductChangeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a replacement product for a service item. */
@RunWith(RobolectricTestRunner.class)
public class ReplacementTest {

    @Before
    public void setUp() throws Exception {
        Rows.freshStart();
    }

    @Test
    public void pickedProductGoesBackWithResult107() throws Exception {
        TestSupport.signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ToChangeActivity.class);
        i.putExtra("id", "1");
        // checkId 1001 is the product now chosen, so its row should read as chosen.
        i.putExtra("checkId", "1001");
        i.putExtra("categorytags", "jiyou");
        // a list lost to the network is told, and comes when the screen shows again
        ActivityController<ToChangeActivity> screen = Robolectric.buildActivity(ToChangeActivity.class, i);
        // Only the load during setup fails. The block closes before the screen is paused and
        // resumed.
        try (AutoCloseable lost = TestSupport.failing("SERVICE_GOODS_LIST")) {
            screen.setup();
            TestSupport.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Resuming loads the list again, now that requests succeed.
        ToChangeActivity a = screen.pause().resume().get();
        RecyclerView rv = Rows.inner(a.findViewById(R.id.recyclerview));
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Row 0 is 1001, marked as chosen. Row 1 offers the change.
        assertEquals("已选中", ((TextView) Rows.row(rv, 0).findViewById(R.id.tv_change)).getText().toString());
        TextView other = Rows.row(rv, 1).findViewById(R.id.tv_change);
        assertEquals("确认更换", other.getText().toString());
        other.performClick();
        assertTrue(a.isFinishing());
        // The pick ends the screen with code 107 and the tapped product, 1002, under the "good"
        // extra.
        assertEquals(107, shadowOf(a).getResultCode());
        ProductChangeBean.ResultBean good = (ProductChangeBean.ResultBean) shadowOf(a).getResultIntent().getSerializableExtra("good");
        assertEquals("1002", good.Id);
    }
}
