/*
 * Robolectric tests for the orders tab inside MainActivity. openOrders sets the static
 * MainActivity.showOrder flag, passes a sub-tab type, and finds the UserOrderFragment among the
 * attached fragments. list() finds the first RecyclerView inside the fragment's recyclerview view.
 * The tests then read rows by position, click their buttons, and check toasts, started intents and
 * the server's order state.
 */
package com.mivotix.mengyangche.order;

import static com.mivotix.mengyangche.booking.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.MainActivity;
import com.mivotix.mengyangche.activity.OrderCancelActivity;
import com.mivotix.mengyangche.activity.OrderDetailActivity;
import com.mivotix.mengyangche.bean.OrderData;
import com.mivotix.mengyangche.dialog.PayDialog;
import com.mivotix.mengyangche.fragment.UserOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The orders tab (sub-tabs, rows by state, pay, confirm receipt, cancel, details). */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    private String serviceId;
    private MainActivity main;
    /**
     * Set by openOrders and stays null if no UserOrderFragment is attached, in which case later
     * calls fail.
     */
    private UserOrderFragment orders;

    @Before
    public void setUp() {
        freshUser();
        serviceId = createWashOrder();
    }

    /** MainActivity opened on the orders tab, as PayResultActivity opens it. */
    private void openOrders(int type) {
        // showOrder is static, so it keeps its value across tests in the process; each call sets
        // it again before the activity is built.
        MainActivity.showOrder = true;
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", type)).setup().get();
        // If several UserOrderFragment instances were attached, the last one in the list would be
        // kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserOrderFragment) orders = (UserOrderFragment) f;
        }
        assertTrue(find(main, R.id.tv_tab_order).isSelected());
    }

    private RecyclerView list() {
        // The view with id recyclerview may wrap the list, so firstRecycler searches inside it.
        return firstRecycler(orders.getView().findViewById(R.id.recyclerview));
    }

    private static RecyclerView firstRecycler(View v) {
        // Depth-first search. It returns the view itself if it is a RecyclerView, otherwise the
        // first match among its children in order, or null when there is none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void unpaidOrderIsListedAndCanBePaid() {
        // Type 0 opens the sub-tab that lists the new unpaid order.
        openOrders(0);
        View row = row(list(), 0);
        assertEquals("洗车", text(row, R.id.tv_service_name));
        assertEquals("待付款", text(row, R.id.tv_state));
        assertEquals("￥64", text(row, R.id.tv_all_price));
        // The summary text must count one service and one goods item for the wash order.
        assertEquals("共1项服务 1件商品", text(row, R.id.tv_goods_num));
        click(row.findViewById(R.id.tv_pay));
        // The pay dialog is added to the fragment's child manager, not the activity's, so it is
        // looked up there.
        PayDialog pay = (PayDialog) orders.getChildFragmentManager().findFragmentByTag(PayDialog.class.getName());
        assertNotNull(pay);
        click(pay.getView().findViewById(R.id.ll_wx_pay));
        TestSupport.waitFor(() -> "支付失败".equals(toast()));
        // After the failed payment the server state must still be 0.
        assertEquals(0, order(serviceId).get("State").getAsInt());
    }

    @Test
    public void finishedServiceIsConfirmedFromTheDoneTab() {
        // After engineerSets with 50, sub-tab 4 shows the row's tv_received disabled. After
        // engineerSets with 60 and onRefresh, the same row must become enabled with white text.
        // This checks that a rebound row updates both its enabled state and its colour.
        engineerSets(serviceId, 50);
        openOrders(4);
        assertFalse(row(list(), 0).findViewById(R.id.tv_received).isEnabled());
        engineerSets(serviceId, 60);
        orders.onRefresh();
        TestSupport.waitFor(() -> row(list(), 0).findViewById(R.id.tv_received).isEnabled());
        assertEquals("a row that showed it greyed shows it red", Color.WHITE,
                ((TextView) row(list(), 0).findViewById(R.id.tv_received)).getCurrentTextColor());
        // Reopening on sub-tab 2 must show the same button visible and enabled.
        openOrders(2);
        View row = row(list(), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_received).getVisibility());
        assertTrue(row.findViewById(R.id.tv_received).isEnabled());
        click(row.findViewById(R.id.tv_received));
        TestSupport.waitFor(() -> "确认成功".equals(toast()));
        // Confirming receipt must move the server state from 60 to 61.
        assertEquals(61, order(serviceId).get("State").getAsInt());
        // The row is rebound from the reply, so the test waits for the new state text before
        // checking that the comment button appears.
        TestSupport.waitFor(() -> "待评价".equals(text(row(list(), 0), R.id.tv_state)));
        assertEquals(View.VISIBLE, row(list(), 0).findViewById(R.id.tv_comment).getVisibility());
    }

    @Test
    public void rowsOpenDetailsAndCancel() {
        openOrders(0);
        View row = row(list(), 0);
        click(row.findViewById(R.id.ll_content));
        // next consumes the started intent, so the cancel check below reads only the intent from
        // the second click.
        Intent detail = next(main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(serviceId, detail.getStringExtra("orderId"));
        click(row.findViewById(R.id.tv_cancel));
        Intent cancel = next(main);
        assertEquals(OrderCancelActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals(serviceId, ((OrderData) cancel.getSerializableExtra("order")).ServiceId);
        // Only a finished order (93) can be deleted; the server refuses the rest.
        click(row.findViewById(R.id.tv_delete));
        TestSupport.waitFor(() -> "交易完成后才能删除订单".equals(toast()));
        // The refused delete must leave exactly one order in the type 0 list on the server.
        assertEquals(1, post(com.mivotix.mengyangche.http.Config.ORDER_LIST, params("type", "0")).getAsJsonArray("Result").size());
    }

    @Test
    public void subTabsFilterByState() {
        openOrders(1);
        TestSupport.waitFor(() -> list().getAdapter() != null);
        // Sub-tab 1 starts empty for this order; tapping tv_type_0 must reload the list to one
        // entry, and the test waits for that.
        assertEquals("nothing in service yet", 0, ((aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter) list().getAdapter()).getCount());
        click(orders.getView().findViewById(R.id.tv_type_0));
        TestSupport.waitFor(() -> ((aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter) list().getAdapter()).getCount() == 1);
    }
}
