/*
 * Opens the goods details screen against the local server and checks the product name and price,
 * the all-comments screen it leads to, and that buying asks for sign-in until someone is signed
 * in. open is shared with BuyTest. It returns only after the product data has reached the screen.
 */
package com.mivotix.mengyangche.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.AllCommentActivity;
import com.mivotix.mengyangche.activity.GoodsDetailsActivity;
import com.mivotix.mengyangche.dialog.PurchaseDialog;
import com.mivotix.mengyangche.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Goods details: the product loaded from the server, its comments and the spec dialog. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {

    @Before
    public void setUp() throws Exception {
        Rows.freshStart();
    }

    /**
     * The buy extra is passed as true, the flag that home goods rows send. A non-empty postage
     * text is taken as the sign that the details response has been applied, so callers can read
     * the fields at once.
     */
    static GoodsDetailsActivity open(String goodsId) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        i.putExtra("goodsId", goodsId);
        i.putExtra("buy", true);
        GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class, i).setup().get();
        TextView postage = a.findViewById(R.id.tv_postage);
        TestSupport.waitFor(() -> postage.getText().length() > 0);
        return a;
    }

    @Test
    public void detailsShowTheProductCommentsAndSpecDialog() {
        GoodsDetailsActivity a = open("1001");
        assertEquals("全合成机油 5W-30", ((TextView) a.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("￥299", ((TextView) a.findViewById(R.id.tv_goods_price)).getText().toString());

        a.findViewById(R.id.ll_all_comment).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(AllCommentActivity.class.getName(), i.getComponent().getClassName());
        // The comments screen is built from the intent the details screen started.
        AllCommentActivity comments = Robolectric.buildActivity(AllCommentActivity.class, i).setup().get();
        // The recyclerview id belongs to an EasyRecyclerView wrapper, so its inner RecyclerView is
        // taken.
        RecyclerView list = Rows.inner(comments.findViewById(R.id.recyclerview));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        TextView detail = Rows.row(list, 0).findViewById(R.id.tv_comment_detail);
        assertEquals("送货快", detail.getText().toString());

        // signed out, buying leads to sign-in first
        a.findViewById(R.id.tv_buy).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());
        // inType 0 is the default here, so a missing extra fails this check.
        assertEquals(1, login.getIntExtra("inType", 0));
        // Signed out, no purchase dialog is shown at all.
        assertNull(a.getSupportFragmentManager().findFragmentByTag(PurchaseDialog.class.getName()));
        TestSupport.signIn();
        a.findViewById(R.id.tv_buy).performClick();
        // The dialog's fragment transaction only commits once the main looper runs.
        Rows.idle();
        Fragment dialog = a.getSupportFragmentManager().findFragmentByTag(PurchaseDialog.class.getName());
        assertNotNull(dialog);
    }
}
