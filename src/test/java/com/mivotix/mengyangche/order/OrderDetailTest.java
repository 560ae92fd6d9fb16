/*
 * Robolectric tests for the order detail screen and the cancel flow it starts. setUp creates a
 * fresh user with a wash order and grants CALL_PHONE. open() builds OrderDetailActivity from the
 * order id and waits until the order id text is filled. Each test then moves the order on through
 * engineerSets or clicks, and checks which buttons are visible, which intents start, which dialogs
 * appear and the server's State. The controller is kept so a test can pause and resume the same
 * screen. dialog() finds the confirmation MsgDialog under the activity's class name tag.
 */
package com.mivotix.mengyangche.order;

import static com.mivotix.mengyangche.booking.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.ChangeOrderActivity;
import com.mivotix.mengyangche.activity.OrderCancelActivity;
import com.mivotix.mengyangche.activity.OrderCancelResultActivity;
import com.mivotix.mengyangche.activity.OrderDetailActivity;
import com.mivotix.mengyangche.bean.OrderData;
import com.mivotix.mengyangche.dialog.MsgDialog;
import com.mivotix.mengyangche.dialog.PayDialog;
import com.mivotix.mengyangche.dialog.RefundDialog;
import com.mivotix.mengyangche.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Order details (pay, calls, copy) and cancelling by state. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    private String serviceId;
    /**
     * Kept beside detail so lifecycle calls such as pause and resume reach the screen a test is
     * looking at.
     */
    private ActivityController<OrderDetailActivity> controller;
    private OrderDetailActivity detail;

    @Before
    public void setUp() {
        freshUser();
        serviceId = createWashOrder();
        // Granted here so taps on the engineer's phone and on customer service can start their
        // intents in any test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    private void open() {
        // Both fields are replaced on each call, so a second open() in the same test checks a
        // freshly loaded screen.
        controller = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", serviceId)).setup();
        detail = controller.get();
        // A non-empty order id shows that the detail reply has been applied to the views.
        TestSupport.waitFor(() -> text(detail, R.id.tv_order_id).length() > 0);
    }

    private MsgDialog dialog() {
        // The MsgDialog is looked up under OrderDetailActivity's class name, not its own.
        return (MsgDialog) detail.getSupportFragmentManager().findFragmentByTag(OrderDetailActivity.class.getName());
    }

    @Test
    public void orderButtonsDoNothingWithoutTheDetail() {
        detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "no-such-order")).setup().get();
        // The server doesn't know this id. Any toast shows that the reply came back, and after it
        // the copy and change buttons must start nothing.
        TestSupport.waitFor(() -> toast() != null);
        click(find(detail, R.id.tv_copy));
        click(find(detail, R.id.tv_order_change));
        assertNull(next(detail));
    }

    @Test
    public void unpaidOrderShowsItsDetailAndPaysWithItsOrderId() throws Exception {
        open();
        JsonObject o = order(serviceId);
        assertEquals("等待买家付款", text(detail, R.id.tv_order_state));
        assertEquals(o.get("OrderId").getAsString(), text(detail, R.id.tv_order_id));
        // 64 is the payable total of the wash order; PayDialog's money is checked against the same
        // figure below.
        assertEquals("￥64", text(detail, R.id.tv_order_price));
        // A pause and resume cycle must not add the goods a second time: the adapter must still
        // count 2 afterwards.
        controller.pause().resume();
        TestSupport.waitFor(() -> true);
        RecyclerView goods = find(detail, R.id.rv_service);
        assertEquals("the goods are listed once", 2, goods.getAdapter().getItemCount());

        click(find(detail, R.id.tv_copy));
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the server's OrderId, read from the first item of the primary
        // clip.
        assertEquals(o.get("OrderId").getAsString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(find(detail, R.id.iv_kefu));
        assertEquals("tel:" + Constant.KEFU, next(detail).getData().toString());

        click(find(detail, R.id.tv_pay));
        PayDialog pay = (PayDialog) detail.getSupportFragmentManager().findFragmentByTag(PayDialog.class.getName());
        // orderId and money are private to PayDialog, so reflection reads what the detail screen
        // passed in.
        Field f = PayDialog.class.getDeclaredField("orderId");
        f.setAccessible(true);
        assertEquals(o.get("OrderId").getAsString(), f.get(pay));
        Field money = PayDialog.class.getDeclaredField("money");
        money.setAccessible(true);
        assertEquals("the payable total, not the goods part", 64.0, (double) money.get(pay), 0.001);
    }

    @Test
    public void buttonsFollowTheStateAndACancelledOrderShowsItsReasonAndAmounts() {
        engineerSets(serviceId, 30);
        open();
        assertEquals(View.GONE, find(detail, R.id.tv_pay).getVisibility());
        assertEquals(View.VISIBLE, find(detail, R.id.tv_order_cancel).getVisibility());
        assertEquals(View.GONE, find(detail, R.id.ll_order_cancel).getVisibility());
        // The test goes through two dialogs. The first tv_right click leads to a second MsgDialog,
        // whose title is awaited. The second tv_right click starts the result activity.
        click(find(detail, R.id.tv_order_cancel));
        click(dialog().getView().findViewById(R.id.tv_right));
        TestSupport.waitFor(() -> dialog() != null && "取消订单确认".equals(text(dialog().getView(), R.id.tv_title)));
        click(dialog().getView().findViewById(R.id.tv_right));
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The result screen is built from the intent the detail screen started, so it shows
        // exactly what was passed along.
        OrderCancelResultActivity result = Robolectric.buildActivity(OrderCancelResultActivity.class, next(detail)).setup().get();
        assertEquals("￥64", text(result, R.id.tv_price));
        assertEquals("订单已取消", text(result, R.id.tv_refund_info));
        // State is read from the server after the cancel, and 95 is expected for an order
        // cancelled after engineerSets with 30.
        assertEquals(95, order(serviceId).get("State").getAsInt());

        // Reopening loads the cancelled order. Pay, cancel and change must all be hidden, and the
        // cancel reason block with its amount must be shown.
        open();
        for (int id : new int[]{R.id.tv_pay, R.id.tv_order_cancel, R.id.tv_order_change}) {
            assertEquals(View.GONE, find(detail, id).getVisibility());
        }
        assertTrue(find(detail, R.id.ll_order_cancel).isShown());
        assertTrue(text(detail, R.id.tv_cancel_title).startsWith("用户取消订单"));
        assertTrue(find(detail, R.id.tv_cancel_price).isShown());
    }

    @Test
    public void engineerIsCalledThroughTheServer() {
        engineerSets(serviceId, 20);
        open();
        assertEquals("王师傅", text(detail, R.id.tv_service_engineer_name));
        click(find(detail, R.id.ll_phone));
        // The call intent starts only after a reply, so the test waits for a started activity
        // before taking it.
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent call = next(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getData().toString());
    }

    @Test
    public void unpaidOrderIsCancelledFreeAndTheResultShown() {
        open();
        click(find(detail, R.id.tv_order_cancel));
        // With the order still unpaid, one confirmation is enough: its tv_right leads straight to
        // the result activity, with no second dialog.
        click(dialog().getView().findViewById(R.id.tv_right));
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent result = next(detail);
        assertEquals(OrderCancelResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the whole order as a Serializable under "order", matched here
        // by its ServiceId.
        assertEquals(serviceId, ((OrderData) result.getSerializableExtra("order")).ServiceId);
        // The free cancel gives 94, unlike the 95 that the cancel in the test above gives.
        assertEquals(94, order(serviceId).get("State").getAsInt());
        OrderCancelResultActivity shown = Robolectric.buildActivity(OrderCancelResultActivity.class, result).setup().get();
        click(find(shown, R.id.btn_back));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void cancelDuringServiceIsRefused() {
        engineerSets(serviceId, 50);
        // The cancel screen takes an OrderData extra, made here from the server JSON with Gson, so
        // the test can open it directly without the detail screen.
        OrderData data = new com.google.gson.Gson().fromJson(order(serviceId), OrderData.class);
        OrderCancelActivity cancel = Robolectric.buildActivity(OrderCancelActivity.class,
                new Intent().putExtra("order", data)).setup().get();
        click(find(cancel, R.id.ll_reason));
        RefundDialog reasons = (RefundDialog) cancel.getSupportFragmentManager().findFragmentByTag(RefundDialog.class.getName());
        // Picks the second row of the reasons dialog; its text must be copied into tv_reason.
        click(row(reasons.rv_province, 1));
        assertEquals("临时有事，暂不需要服务", text(cancel, R.id.tv_reason));
        click(find(cancel, R.id.tv_commit));
        // The refusal comes from the server reply, so the test waits for the toast. State must
        // stay at 50, and no result activity may start.
        TestSupport.waitFor(() -> "当前订单状态不能取消".equals(toast()));
        assertEquals(50, order(serviceId).get("State").getAsInt());
        assertNull(next(cancel));
    }

    @Test
    public void cancelLinkOffersTheChange() {
        open();
        click(find(detail, R.id.tv_order_change));
        // The change link must open ChangeOrderActivity with the order under "orderInfo", the key
        // that screen reads.
        Intent change = next(detail);
        assertEquals(ChangeOrderActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(serviceId, ((OrderData) change.getSerializableExtra("orderInfo")).ServiceId);
    }
}
