/*
 * Drives a signed-in purchase through the goods details screen's spec dialog, the order
 * confirmation screen, the remark screen, the address input dialog and the pay dialog, and ends
 * with the order the local server has stored. openDialog, tapText and find reach dialog views by
 * their visible text. purchases reads the server's stored orders through reflection. Each test
 * begins with Rows.freshStart, so no order or sign-in carries over from another test. The second
 * test checks that the dialog refuses to go on when no spec is chosen or when there is no stock.
 */
package com.mivotix.mengyangche.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.ConfirmGoodOrderActivity;
import com.mivotix.mengyangche.activity.GoodsDetailsActivity;
import com.mivotix.mengyangche.activity.RemarkActivity;
import com.mivotix.mengyangche.bean.ComfirmGood;
import com.mivotix.mengyangche.dialog.InputDialog;
import com.mivotix.mengyangche.dialog.PayDialog;
import com.mivotix.mengyangche.dialog.PurchaseDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Buying a product: spec and quantity, the order form, and the order created on the server, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Before
    public void setUp() throws Exception {
        // Server data, static state and the token are reset before each test, so the purchases
        // list starts with no orders of this test class.
        Rows.freshStart();
    }

    /**
     * Needs a signed-in user. Signed out, buying starts sign-in and adds no PurchaseDialog (see
     * GoodsDetailsTest), so d is null and getView throws. Idling the main looper runs the pending
     * fragment transaction; until it runs, findFragmentByTag cannot see the dialog.
     */
    static View openDialog(GoodsDetailsActivity a) {
        a.findViewById(R.id.tv_buy).performClick();
        Rows.idle();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(PurchaseDialog.class.getName());
        return d.getView();
    }

    /**
     * If no view carries the text, find returns null and performClick throws, so a changed label
     * fails the test at this point.
     */
    static void tapText(View root, String text) {
        View v = find(root, text);
        v.performClick();
    }

    /**
     * A depth-first search in child order that returns the first TextView, buttons included, whose
     * whole text equals text. For example, "4L" matches "4L" but not "14L". It returns null when
     * nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void buyEndsInAnUnpaidGoodsOrder() {
        TestSupport.signIn();
        GoodsDetailsActivity details = GoodsDetailsTest.open("1005");
        View dialog = openDialog(details);
        // This picks a value in one spec group only, so the next confirm is refused.
        tapText(dialog, "4L");
        // one group still untouched: a spec is asked for
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        tapText(dialog, "1瓶");
        // One tap on this view brings the count to 2, which the SKU's Count must then carry.
        dialog.findViewById(R.id.item_shop_jf).performClick();
        assertEquals("2", ((TextView) dialog.findViewById(R.id.item_shopp_sl)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // getNextStartedActivity removes the intent it returns, so later calls see only activities
        // started after it.
        Intent i = shadowOf(details).getNextStartedActivity();
        assertEquals(ConfirmGoodOrderActivity.class.getName(), i.getComponent().getClassName());
        ComfirmGood good = (ComfirmGood) i.getSerializableExtra("good");
        // The chosen spec combination of goods 1005 resolves to SKU 100503.
        assertEquals("100503", good.SkuId);
        assertEquals(2, good.Count);

        // The confirmation screen is built from the captured intent, so it receives the same good
        // extra.
        ConfirmGoodOrderActivity confirm = Robolectric.buildActivity(ConfirmGoodOrderActivity.class, i).setup().get();
        // no address yet: the order is not sent
        Rows.tap(confirm.findViewById(R.id.tv_commit));
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        // the remark comes back from RemarkActivity under "remake"
        Rows.tap(confirm.findViewById(R.id.tv_remark));
        // The remark screen is started for a result. Its intent is kept because receiveResult uses
        // it to match the request.
        Intent remarkIntent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, remarkIntent).setup().get();
        ((TextView) remark.findViewById(R.id.et_remark)).setText("工作日送货");
        remark.findViewById(R.id.tv_sure).performClick();
        // The remark screen's result intent is delivered to the confirmation screen's
        // onActivityResult as RESULT_OK.
        shadowOf(confirm).receiveResult(remarkIntent, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        assertEquals("工作日送货", ((TextView) confirm.findViewById(R.id.tv_remark)).getText().toString());

        // name and address through the input dialog
        Rows.tap(confirm.findViewById(R.id.ll_address));
        Rows.idle();
        // The input dialog is tagged with the confirmation activity's class name, not with its
        // own.
        InputDialog input = (InputDialog) confirm.getSupportFragmentManager().findFragmentByTag(ConfirmGoodOrderActivity.class.getName());
        input.etTier.setText("重庆市江北区建新北路1号");
        Rows.tap(input.getView().findViewById(R.id.txt_sure));
        // Idling lets the dialog's dismissal and the address update run before the check.
        Rows.idle();
        assertEquals("重庆市江北区建新北路1号", ((TextView) confirm.findViewById(R.id.tv_address)).getText().toString());

        // commit opens the pay dialog; Alipay creates the goods order on the server
        Rows.tap(confirm.findViewById(R.id.tv_commit));
        Rows.idle();
        DialogFragment pay = (DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag(PayDialog.class.getName());
        pay.getView().findViewById(R.id.ll_alipay).performClick();
        // waitLong is used because creating the order takes several requests. purchases() reads
        // the store again on each check.
        Rows.waitLong(() -> !purchases().isEmpty());
        JsonObject order = purchases().get(0);
        assertEquals("goods", order.get("Type").getAsString());
        assertEquals(100503, order.get("SkuId").getAsInt());
        assertEquals(2, order.get("BuyCount").getAsInt());
        assertEquals("重庆市江北区建新北路1号", order.get("Address").getAsString());
        assertEquals("工作日送货", order.get("Notes").getAsString());
        // State 0 is the unpaid state named in the test: Alipay is tapped but no payment
        // completes.
        assertEquals(0, order.get("State").getAsInt());
    }

    /** The goods orders the local server has stored. */
    static List<JsonObject> purchases() {
        // Each call builds a new snapshot. Elements are turned into JSON through toString because
        // the store may belong to another class loader, so its types cannot be cast here.
        List<JsonObject> orders = new ArrayList<>();
        for (Object o : (List<?>) ReflectionHelpers.getField(Rows.store(), "purchases")) {
            orders.add(new JsonParser().parse(o.toString()).getAsJsonObject());
        }
        return orders;
    }

    @Test
    public void specDialogBlocksWithoutSpecOrStock() {
        TestSupport.signIn();
        // Goods 1001 first asks for a spec, then refuses 5L because that spec has no stock.
        GoodsDetailsActivity a = GoodsDetailsTest.open("1001");
        View dialog = openDialog(a);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        tapText(dialog, "5L");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("该商品暂无库存，请选择其它规格~", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts the confirmation screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Goods 1004 is refused with the no-stock message before any spec is chosen.
        GoodsDetailsActivity none = GoodsDetailsTest.open("1004");
        dialog = openDialog(none);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("该商品暂无库存~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());
    }
}
