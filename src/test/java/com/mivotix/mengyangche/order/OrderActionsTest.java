/*
 * Robolectric tests that drive the screens opened from an existing order: changing it, commenting,
 * the engineer profile with its tip, the invoice form and chat. Each test starts with a fresh user
 * and one wash order created in setUp. The test builds the activity with that order parsed into an
 * intent extra and acts through the shared Screens helpers. It then checks toasts, whether the
 * screen finishes, and the server's copy of the order or the engineer statistics. Server state is
 * read back through order, get and post, so each assertion compares against a live reply. Replies
 * that arrive later are awaited with TestSupport.waitFor before anything depends on them.
 */
package com.mivotix.mengyangche.order;

import static com.mivotix.mengyangche.booking.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.ChangeOrderActivity;
import com.mivotix.mengyangche.activity.ChatActivity;
import com.mivotix.mengyangche.activity.EditCommentActivity;
import com.mivotix.mengyangche.activity.EngineerInfoActivity;
import com.mivotix.mengyangche.activity.InvoiceActivity;
import com.mivotix.mengyangche.bean.OrderData;
import com.mivotix.mengyangche.dialog.PayDialog;
import com.mivotix.mengyangche.dialog.TimeDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.TokenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.api.BasicCallback;

/** Order actions: change, comment, engineer and tip, invoice, chat. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {

    /**
     * ServiceId of the order made for the current test; every server read in the tests goes
     * through it.
     */
    private String serviceId;

    @Before
    public void setUp() {
        // The user is set up before the order is created, so the new order belongs to that user.
        freshUser();
        serviceId = createWashOrder();
    }

    private Intent with(String key) {
        // Re-reads the order from the server on each call, so a screen built later sees changes
        // saved by an earlier one. The change screen reads the "orderInfo" key and the other
        // screens read "OrderListData", which is why the key is a parameter.
        return new Intent().putExtra(key, new Gson().fromJson(order(serviceId), OrderData.class));
    }

    @Test
    public void changeKeepsTheTimeAndSendsAPickedSlot() {
        // Captured before anything is saved, so the first pass can prove that saving only a remark
        // leaves the booking time as it was.
        String booked = order(serviceId).get("BookingTime").getAsString();
        ChangeOrderActivity a = Robolectric.buildActivity(ChangeOrderActivity.class, with("orderInfo")).setup().get();
        ((EditText) find(a, R.id.et_remark)).setText("请带上脚垫");
        click(find(a, R.id.tv_ok));
        // The save reply arrives later, so the test waits for the success toast before it checks
        // finishing and the server.
        TestSupport.waitFor(() -> "修改成功".equals(toast()));
        assertTrue(a.isFinishing());
        assertEquals("an unchanged time stays", booked, order(serviceId).get("BookingTime").getAsString());
        assertEquals("请带上脚垫", order(serviceId).get("Remarks").getAsString());

        // Second pass, on a new screen built from the order as it now stands, this time with a
        // slot picked in TimeDialog.
        ChangeOrderActivity b = Robolectric.buildActivity(ChangeOrderActivity.class, with("orderInfo")).setup().get();
        click(find(b, R.id.tv_time));
        // TimeDialog is tagged with its class name and is added after the click, so the lookup
        // sits inside waitFor.
        TestSupport.waitFor(() -> b.getSupportFragmentManager().findFragmentByTag(TimeDialog.class.getName()) != null);
        TimeDialog times = (TimeDialog) b.getSupportFragmentManager().findFragmentByTag(TimeDialog.class.getName());
        // Picks the first row of the dialog's list, which the next lines pair with the first slot
        // the time service returns.
        click(row(times.rv_city, 0));
        // The expected slot is the first Datas entry of the first Result item from the
        // service-time endpoint; its Time is what the pick should send.
        JsonObject slot = get(Config.SERIVCE_TIME_NEW + "1.0/0").getAsJsonArray("Result").get(0).getAsJsonObject()
                .getAsJsonArray("Datas").get(0).getAsJsonObject();
        click(find(b, R.id.tv_ok));
        TestSupport.waitFor(() -> b.isFinishing());
        // Time is in seconds, so it is multiplied by 1000 for Date and then formatted with
        // seconds, the form the server returns BookingTime in.
        String picked = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(slot.get("Time").getAsLong() * 1000));
        assertEquals(picked, order(serviceId).get("BookingTime").getAsString());

        OrderData noSeconds = new Gson().fromJson(order(serviceId), OrderData.class);
        // Third pass: the first 16 characters keep yyyy-MM-dd HH:mm and drop the seconds. Saving
        // this same time in a shorter form must leave the stored value, with its seconds,
        // unchanged.
        noSeconds.BookingTime = picked.substring(0, 16);
        ChangeOrderActivity c = Robolectric.buildActivity(ChangeOrderActivity.class, new Intent().putExtra("orderInfo", noSeconds)).setup().get();
        click(find(c, R.id.tv_ok));
        TestSupport.waitFor(() -> c.isFinishing());
        assertEquals("a time in another form stays", picked, order(serviceId).get("BookingTime").getAsString());
    }

    @Test
    public void commentIsRefusedBeforeCompletion() {
        // The order is not completed here, so choosing a face and submitting must give the refusal
        // toast and leave the screen open.
        EditCommentActivity a = Robolectric.buildActivity(EditCommentActivity.class, with("OrderListData")).setup().get();
        click(find(a, R.id.ll_smile5));
        click(find(a, R.id.tv_comment));
        TestSupport.waitFor(() -> "订单完成后才能评价".equals(toast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void completedOrderIsCommentedWithStarsAndGoods() {
        // The order is passed to engineerSets with 60 and then completed through ORDER_COMPLETE,
        // so the comment screen accepts it.
        engineerSets(serviceId, 60);
        post(Config.ORDER_COMPLETE, params("serviceId", serviceId));
        String engineer = order(serviceId).get("EngineerUserId").getAsString();
        // Baselines are read first: the engineer's count for the tag and the comment total for
        // commodity 1006. The final checks then expect exactly one more of each, whatever data
        // came before.
        int kind = tagCount(engineer, "态度好");
        int goodsComments = post(Config.ALL_COMMENT, params("commodityId", "1006")).get("Total").getAsInt();
        EditCommentActivity a = Robolectric.buildActivity(EditCommentActivity.class, with("OrderListData")).setup().get();
        ViewGroup tags = find(a, R.id.layout_smile);
        // The tag chips load only after a face is picked and the reply arrives, so the face is
        // clicked again on each poll until the layout has children.
        TestSupport.waitFor(() -> {
            find(a, R.id.ll_smile5).performClick();
            return tags.getChildCount() > 0;
        });
        // The label of the third chip is checked before the click, so a change in tag order fails
        // here and not at the count.
        TextView chip = tags.getChildAt(2).findViewById(R.id.tv_name);
        assertEquals("态度好", chip.getText().toString());
        click(chip);
        ((EditText) find(a, R.id.et_comment)).setText("准时，很专业");
        RecyclerView goods = find(a, R.id.recyclerview);
        View row = row(goods, 0);
        // The first goods row is bound a second time on purpose; the total checked at the end must
        // still grow by one, so the typed text may be sent only once.
        goods.getAdapter().bindViewHolder(goods.getChildViewHolder(row), 0);
        ((EditText) row.findViewById(R.id.et_comment)).setText("味道不错");
        click(find(a, R.id.tv_comment));
        TestSupport.waitFor(() -> "评价成功".equals(toast()));
        assertTrue(a.isFinishing());
        // Commented is read from the server, which shows the submission was stored and not only
        // acknowledged by a toast.
        assertTrue(order(serviceId).get("Commented").getAsBoolean());
        assertEquals("the picked tag is sent", kind + 1, tagCount(engineer, "态度好"));
        assertEquals("a rebound row is sent once", goodsComments + 1,
                post(Config.ALL_COMMENT, params("commodityId", "1006")).get("Total").getAsInt());
    }

    private static int tagCount(String engineer, String tag) {
        // Returns the Count of the entry whose Tag matches, or 0 when the engineer has no such
        // entry. A tag never used before therefore starts from 0 in the before-and-after
        // comparison.
        for (JsonElement t : post(Config.ENGINEER_INFO, params("engineerid", engineer)).getAsJsonObject("Result")
                .getAsJsonArray("EngineerCommentTagStastics")) {
            if (tag.equals(t.getAsJsonObject().get("Tag").getAsString())) return t.getAsJsonObject().get("Count").getAsInt();
        }
        return 0;
    }

    @Test
    public void engineerProfileOffersATipThatStaysUnpaid() throws Exception {
        // This screen is built before any engineer is set on the order.
        EngineerInfoActivity none = Robolectric.buildActivity(EngineerInfoActivity.class, with("OrderListData")).setup().get();
        // engineerInfoBean is private and is read by reflection only to learn that the profile
        // reply has arrived. After that, the tip and chat clicks must open neither a PayDialog nor
        // another activity.
        Field bean = EngineerInfoActivity.class.getDeclaredField("engineerInfoBean");
        bean.setAccessible(true);
        TestSupport.waitFor(() -> {
            try {
                return bean.get(none) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        click(find(none, R.id.tv_reward1));
        click(find(none, R.id.tv_online));
        assertNull("no profile, no tip", none.getSupportFragmentManager().findFragmentByTag(PayDialog.class.getName()));
        assertNull("no profile, no chat", next(none));
        // The order is now passed to engineerSets with 20, and CALL_PHONE is granted, so the tel
        // button on the new screen can start its intent.
        engineerSets(serviceId, 20);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        EngineerInfoActivity a = Robolectric.buildActivity(EngineerInfoActivity.class, with("OrderListData")).setup().get();
        // The engineer's name appears only after the profile reply, so the test waits for it
        // before reading the other fields.
        TestSupport.waitFor(() -> "王师傅".equals(text(a, R.id.tv_engineer_name)));
        assertEquals("2", text(a, R.id.tv_reward_money1));
        assertTrue(((ViewGroup) find(a, R.id.layout_searchHot)).getChildCount() > 0);
        click(find(a, R.id.tv_tel));
        assertEquals("tel:13900000001", next(a).getData().toString());
        click(find(a, R.id.tv_reward2));
        PayDialog pay = (PayDialog) a.getSupportFragmentManager().findFragmentByTag(PayDialog.class.getName());
        // The second tip button must hand 5 to PayDialog; rewardMoney is private, so reflection
        // reads it.
        Field f = PayDialog.class.getDeclaredField("rewardMoney");
        f.setAccessible(true);
        assertEquals("5", f.get(pay));
        click(pay.getView().findViewById(R.id.ll_wx_pay));
        // The WeChat payment is expected to end in the failure toast here, so the tip stays
        // unpaid.
        TestSupport.waitFor(() -> "支付失败".equals(toast()));
    }

    @Test
    public void invoiceNeedsItsFieldsAndIsSent() {
        InvoiceActivity a = Robolectric.buildActivity(InvoiceActivity.class, with("OrderListData")).setup().get();
        ((EditText) find(a, R.id.et_company_title)).setText("重庆某某科技有限公司");
        // Only the title is filled in, so the submit must stop at the tax-number check. The fields
        // filled in next make a complete form that submits and finishes the screen.
        click(find(a, R.id.btn_finish));
        assertEquals("请填写税号", toast());
        ((EditText) find(a, R.id.et_company_tax)).setText("91500000MA5U000000");
        ((EditText) find(a, R.id.et_tel)).setText("13800000000");
        ((EditText) find(a, R.id.et_mail)).setText("a@b.cn");
        click(find(a, R.id.btn_finish));
        TestSupport.waitFor(() -> "提交成功".equals(toast()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void chatSendsATextIntoTheConversation() {
        String me = TokenManager.getInstance().getUserId();
        // The id with its hyphens removed is used as the password. The callback ignores the
        // outcome, and the waitFor after the send absorbs the login's timing.
        JMessageClient.login(me, me.replaceAll("-", ""), new BasicCallback() {
            @Override
            public void gotResult(int code, String message) {
            }
        });
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("mTargetId", "e-0001").putExtra("title", "王师傅").putExtra("conv_title", "")).setup().get();
        assertEquals("王师傅", text(a, R.id.title_recent));
        ((EditText) find(a, R.id.et_message)).setText("您好，几点到？");
        click(find(a, R.id.tv_send));
        // The test waits until the conversation with e-0001 exists and holds exactly one message.
        // Both the stored message and the first list row must then carry the sent text.
        TestSupport.waitFor(() -> JMessageClient.getSingleConversation("e-0001") != null
                && JMessageClient.getSingleConversation("e-0001").getAllMessage().size() == 1);
        assertEquals("您好，几点到？", ((TextContent) JMessageClient.getSingleConversation("e-0001")
                .getAllMessage().get(0).getContent()).getText());
        assertEquals("您好，几点到？", text(row(find(a, R.id.rv_message), 0), R.id.tv_chat_text));
    }
}
