/*
 * Tests the me tab and the screens it opens: cards, card purchase, coupons, feedback, claims,
 * activity messages and the coupon picker, signed in or not. Static helpers do the common steps:
 * start sets up an activity, nextStarted polls for the next started intent, and click drains the
 * main looper before clicking. row and inner reach list rows, while picture and pick supply real
 * image files through the picker screen. Most tests start a screen, wait for its server answer to
 * fill a list, tap, and check the next intent, the toast or the list count.
 */
package com.mivotix.mengyangche.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.account.AccountSupport;
import com.mivotix.mengyangche.account.AccountTest;
import com.mivotix.mengyangche.activity.ActivityMessageActivity;
import com.mivotix.mengyangche.activity.BaseWebViewActivity;
import com.mivotix.mengyangche.activity.BuyCardListActivity;
import com.mivotix.mengyangche.activity.CardActivity;
import com.mivotix.mengyangche.activity.ClaimsActivity;
import com.mivotix.mengyangche.activity.DiscountActivity;
import com.mivotix.mengyangche.activity.FeedBackActivity;
import com.mivotix.mengyangche.activity.FixationActivity;
import com.mivotix.mengyangche.activity.MainActivity;
import com.mivotix.mengyangche.activity.UserSettingActivity;
import com.mivotix.mengyangche.fragment.PersonalFragment;
import com.mivotix.mengyangche.wxapi.WXEntryActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.google.gson.Gson;
import com.imnjh.imagepicker.activity.PhotoPickerActivity;
import com.mivotix.mengyangche.bean.CouponsBean;
import com.mivotix.mengyangche.dialog.PayDialog;
import com.mivotix.mengyangche.dialog.QuanDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Before
    public void setUp() throws Exception {
        // Resets statics and the test server's data, so counts such as the single card are the
        // same at the start of each test.
        AccountTest.freshStatics();
        AccountSupport.freshServer();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible in that order before the activity is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextStarted(final Activity from) {
        final Intent[] next = new Intent[1];
        // Polls, because many screens start the next activity only after an asynchronous answer;
        // the one-slot array lets the lambda hand the intent out.
        TestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static void click(View v) {
        // Drains posted work first so that listeners set in posted bindings are in place; the
        // assert fails if the view has no click listener, since performClick then returns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.performClick());
    }

    static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // Lays the list out at 1080 by 5000 pixels so that its rows are created; a position beyond
        // that height gives null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** The list inside an EasyRecyclerView. */
    static RecyclerView inner(View easy) {
        // The EasyRecyclerView's first child is taken as the layout that holds the list among its
        // children.
        ViewGroup refresh = (ViewGroup) ((ViewGroup) easy).getChildAt(0);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof RecyclerView) return (RecyclerView) refresh.getChildAt(i);
        }
        throw new AssertionError("no list");
    }

    public static String picture(String name) throws Exception {
        // Written to the public pictures directory, where pick later finds it in the picker's file
        // grid.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        // A 40x30 single-colour PNG, just enough to be a real decodable image file.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** Opens the picker the screen started, ticks the given files in its grid, confirms, and hands its answer back. */
    public static void pick(Activity screen, String... paths) {
        // The picker is built from the intent the screen started, so its result can be returned
        // for that same request.
        Intent asked = nextStarted(screen);
        PhotoPickerActivity picker = start(PhotoPickerActivity.class, asked);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Relies on the picker's layout: the root's last child is the file grid, and its first
        // child is the bar whose last child confirms.
        GridView grid = (GridView) root.getChildAt(root.getChildCount() - 1);
        for (String p : paths) {
            int i = 0;
            while (!((File) grid.getAdapter().getItem(i)).getAbsolutePath().equals(p)) i++;
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Delivers the picker's result intent to the screen as the answer to the original request.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void meTabShowsTheUserCountsAndOpensItsTools() {
        TestSupport.signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tv_tab_me));
        final TextView cards = main.findViewById(R.id.tv_card_num);
        // Waits for the card count from the server; the coupon count, nickname and masked phone
        // are checked once it has arrived.
        TestSupport.waitFor(() -> "1".equals(cards.getText().toString()));
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_coupon_num)).getText().toString());
        assertEquals("演示用户", ((TextView) main.findViewById(R.id.textView_nickname)).getText().toString());
        assertEquals("138****0000", ((TextView) main.findViewById(R.id.textView_tel)).getText().toString());

        View mePage = null;
        // Finds the me page fragment among the main screen's fragments to reach its tools list.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.mivotix.mengyangche.fragment.PersonalFragment) mePage = f.getView();
        }
        final RecyclerView tools = mePage.findViewById(R.id.rv_item);
        TestSupport.waitFor(() -> tools.getAdapter().getItemCount() == 6);
        // Tool rows 0, 1, 2 and 5 open fixation, claims, feedback and the help page; rows 3 and 4
        // are not tapped here.
        click(row(tools, 0).itemView);
        assertEquals(FixationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(row(tools, 1).itemView);
        assertEquals(ClaimsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(row(tools, 2).itemView);
        assertEquals(FeedBackActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(row(tools, 5).itemView);
        Intent web = nextStarted(main);
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("whichUrl").endsWith("help.html"));

        click(main.findViewById(R.id.imageView_setting));
        assertEquals(UserSettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main.findViewById(R.id.ll_card));
        assertEquals(CardActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main.findViewById(R.id.ll_coupon));
        Intent coupons = nextStarted(main);
        // The coupon entry passes type 1, the same type the own-coupon list is opened with in
        // couponsAreTakenOnceSignedIn.
        assertEquals(1, coupons.getIntExtra("type", 0));
    }

    @Test
    public void settingsNeedASignedInUser() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tv_tab_me));
        // Signed out, the login block is shown, and settings redirect to WXEntryActivity with the
        // flag "me".
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        click(main.findViewById(R.id.imageView_setting));
        Intent login = nextStarted(main);
        assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("me", login.getStringExtra("flag"));
    }

    @Test
    public void cardsListTheUsersCardsAndTheCardsForSaleOnce() {
        TestSupport.signIn();
        CardActivity cards = start(CardActivity.class, new Intent());
        final RecyclerView list = cards.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("洗车月卡", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_card_name)).getText().toString());
        click(cards.findViewById(R.id.tv_buy));

        org.robolectric.android.controller.ActivityController<BuyCardListActivity> c =
                Robolectric.buildActivity(BuyCardListActivity.class, nextStarted(cards)).setup();
        final RecyclerView forSale = inner(c.get().findViewById(R.id.recyclerview));
        TestSupport.waitFor(() -> forSale.getAdapter().getItemCount() == 4); // header + 3 cards
        // Pausing and resuming asks for the cards again; the unchanged count shows the second
        // answer replaces the rows instead of adding to them.
        c.pause().resume();
        AccountSupport.idle();
        TestSupport.waitFor(() -> forSale.getAdapter().getItemCount() == 4);

        // buying goes through the pay dialog (card purchase); nothing here pays, so no card is added
        click(row(forSale, 1).itemView.findViewById(R.id.tv_buy));
        AccountSupport.idle();
        // The pay dialog is added under its class name as its tag.
        PayDialog pay = (PayDialog) c.get().getSupportFragmentManager().findFragmentByTag(PayDialog.class.getName());
        assertTrue(pay.isAdded());
        // Tapping the pay option closes the dialog, but no payment completes, so a fresh card
        // screen still lists one card.
        click(pay.getView().findViewById(R.id.ll_wx_pay));
        TestSupport.waitFor(() -> !pay.isAdded());
        CardActivity again = start(CardActivity.class, new Intent());
        final RecyclerView mine = again.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> mine.getAdapter().getItemCount() == 1);
    }

    @Test
    public void couponsAreTakenOnceSignedIn() {
        Intent i = new Intent().putExtra("serviceId", "0").putExtra("title", "领取优惠券");
        DiscountActivity anonymous = start(DiscountActivity.class, i);
        final RecyclerView a = anonymous.findViewById(R.id.recyclerView);
        // Coupons are listed even when signed out; taking one then starts WXEntryActivity instead.
        TestSupport.waitFor(() -> a.getAdapter().getItemCount() == 3);
        click(row(a, 0).itemView.findViewById(R.id.tv_status));
        assertEquals(WXEntryActivity.class.getName(), nextStarted(anonymous).getComponent().getClassName());

        TestSupport.signIn();
        DiscountActivity take = start(DiscountActivity.class, i);
        final RecyclerView list = take.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        click(row(list, 0).itemView.findViewById(R.id.tv_status));
        TestSupport.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a coupon is taken, that row's status text changes in place without reopening the
        // screen.
        TestSupport.waitFor(() -> "已领取".equals(((TextView) row(list, 0).itemView.findViewById(R.id.tv_status)).getText().toString()));

        DiscountActivity mine = start(DiscountActivity.class,
                new Intent().putExtra("serviceId", "0").putExtra("type", 1).putExtra("title", "优惠券"));
        final RecyclerView own = mine.findViewById(R.id.recyclerView);
        // The own-coupon list (type 1) now holds one coupon, the one just taken.
        TestSupport.waitFor(() -> own.getAdapter().getItemCount() == 1);
    }

    @Test
    public void feedbackSendsTheChosenTagTextAndPicture() throws Exception {
        TestSupport.signIn();
        final FeedBackActivity screen = start(FeedBackActivity.class, new Intent());
        final FlowLayout tags = screen.findViewById(R.id.layout_tag);
        // The four tags from the server become four children of the flow layout.
        TestSupport.waitFor(() -> tags.getChildCount() == 4);
        click(tags.getChildAt(0).findViewById(R.id.tv_name));
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("希望增加夜间服务");

        click(screen.findViewById(R.id.iv_addPic));
        // The picture-source dialog; its item 0 leads to the photo picker.
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        shadowOf(choices).performItemClick(0);
        pick(screen, picture("fb1.png"));
        // The picture grid is shown once a picture has been chosen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gridView1).getVisibility());

        click(screen.findViewById(R.id.title_r));
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentBeforeItsTagsArrive() {
        TestSupport.signIn();
        // the tags are asked for on create; submit is tapped before their answer is handled
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).create().get();
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("希望增加夜间服务");
        assertTrue(screen.findViewById(R.id.title_r).performClick());
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureGoneBeforeSubmitLeavesSubmitOpen() throws Exception {
        TestSupport.signIn();
        FeedBackActivity feedback = start(FeedBackActivity.class, new Intent());
        click(feedback.findViewById(R.id.iv_addPic));
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(0);
        String gone = picture("gone1.png");
        pick(feedback, gone);
        // The file is deleted after it is picked, so the send cannot read it.
        assertTrue(new File(gone).delete());
        final View send = feedback.findViewById(R.id.title_r);
        click(send);
        // The submit view becomes enabled again after the failed send, so it can be tapped again.
        TestSupport.waitFor(send::isEnabled);

        ClaimsActivity claims = start(ClaimsActivity.class, new Intent());
        // On the claims screen, the add button opens the picker directly, with no source dialog.
        click(claims.findViewById(R.id.iv_addPic));
        gone = picture("gone2.png");
        pick(claims, gone);
        assertTrue(new File(gone).delete());
        final View claim = claims.findViewById(R.id.tv_claims);
        click(claim);
        TestSupport.waitFor(claim::isEnabled);
    }

    @Test
    public void cardNotesOpenOnceTheCardsHaveArrived() {
        // the cards are asked for on resume; a tap before their answer opens nothing
        org.robolectric.android.controller.ActivityController<BuyCardListActivity> c =
                Robolectric.buildActivity(BuyCardListActivity.class, new Intent()).create();
        // The title button has a listener (performClick returns true) but starts nothing before
        // the cards arrive.
        assertTrue(c.get().findViewById(R.id.title_r).performClick());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // The remaining lifecycle steps include the resume that asks for the cards.
        c.start().resume().visible();
        final RecyclerView forSale = inner(c.get().findViewById(R.id.recyclerview));
        TestSupport.waitFor(() -> forSale.getAdapter().getItemCount() == 4);
        click(c.get().findViewById(R.id.title_r));
        assertEquals(BaseWebViewActivity.class.getName(), nextStarted(c.get()).getComponent().getClassName());
    }

    @Test
    public void meTabAnswersAfterItIsGoneAreDropped() {
        TestSupport.signIn();
        android.support.v4.app.FragmentManager fm =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get().getSupportFragmentManager();
        PersonalFragment me = PersonalFragment.getInstance();
        fm.beginTransaction().add(android.R.id.content, me).commitNow();
        // left before the tools, cards and coupons are answered
        fm.beginTransaction().remove(me).commitNow();
        // There is no assertion: the test waits 1.5 s of wall time for the late answers and only
        // needs to end without an exception.
        final long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void claimIsSentWithOrWithoutPictures() throws Exception {
        TestSupport.signIn();
        final ClaimsActivity screen = start(ClaimsActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.et_detail)).setText("停车场被刮");
        ((EditText) screen.findViewById(R.id.et_identity_card)).setText("500101199001011234");
        click(screen.findViewById(R.id.tv_claims));
        // With the detail and ID number filled but no VIN, the claim shows the VIN toast and the
        // screen stays open.
        TestSupport.waitFor(() -> "请填写车架号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_car_vin)).setText("LSVAA4182E2123456");
        click(screen.findViewById(R.id.iv_addPic));
        // Two pictures are picked in one visit to the picker.
        pick(screen, picture("c1.png"), picture("c2.png"));
        click(screen.findViewById(R.id.tv_claims));
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("理赔申请已提交", ShadowToast.getTextOfLatestToast());

        final ClaimsActivity bare = start(ClaimsActivity.class, new Intent());
        ((EditText) bare.findViewById(R.id.et_detail)).setText("车内物品丢失");
        ((EditText) bare.findViewById(R.id.et_identity_card)).setText("500101199001011234");
        ((EditText) bare.findViewById(R.id.et_car_vin)).setText("LSVAA4182E2123456");
        // The second claim is sent with the second claim type and no pictures.
        click(bare.findViewById(R.id.tv_claims_type_2));
        click(bare.findViewById(R.id.tv_claims));
        TestSupport.waitFor(bare::isFinishing);
    }

    @Test
    public void aFourthPictureIsRefused() throws Exception {
        ClaimsActivity screen = start(ClaimsActivity.class, new Intent());
        click(screen.findViewById(R.id.iv_addPic));
        pick(screen, picture("p1.png"), picture("p2.png"), picture("p3.png"));
        GridView grid = (GridView) screen.findViewById(R.id.gridView1);
        // Three pictures plus the add cell at position 3.
        assertEquals(4, grid.getAdapter().getCount());
        View addCell = grid.getAdapter().getView(3, null, grid);
        click(addCell.findViewById(R.id.iv_addPic));
        assertEquals("最多能上传3张图片", ShadowToast.getTextOfLatestToast());
        // The refusal starts no picker.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // a tap on the add cell removes nothing; a tap on a picture removes it once confirmed
        grid.performItemClick(addCell, 3, 3);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Confirming removes the first picture, leaving 2 pictures plus the add cell, which makes
        // 3.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSupport.idle();
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void claimsCloseWithASwipeFromTheLeftEdge() {
        ClaimsActivity screen = start(ClaimsActivity.class, new Intent());
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // The window is measured and laid out at 1000x1800 so that touch coordinates fall on its
        // views.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1000, 1800);
        long t = 0;
        // Touch down 5 px from the left edge, at height 500.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 500, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 500, 0));
        // A drag to x=300 does not close the screen; a drag to x=600 that is then released does.
        assertFalse(screen.isFinishing());
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 600, 500, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 600, 500, 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void activityMessagesPageAndRefreshReplaces() {
        TestSupport.signIn();
        final ActivityMessageActivity screen = start(ActivityMessageActivity.class, new Intent());
        final RecyclerView list = inner(screen.findViewById(R.id.recyclerview));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 3);
        // The first page's count; a refresh must bring the list back to the same number, replacing
        // rows rather than adding.
        final int shown = list.getAdapter().getItemCount();
        screen.onRefresh();
        AccountSupport.idle();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == shown);
        click(row(list, 0).itemView.findViewById(R.id.ll_item));
        Intent web = nextStarted(screen);
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("whichUrl").endsWith(".html"));
    }

    @Test
    public void couponPickerLetsTheOrderTakeOnlyACouponItReaches() {
        android.support.v4.app.FragmentActivity host =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // Two coupons with minimum spends of 100 and 30; at a service price of 50, only the second
        // can be chosen.
        CouponsBean coupons = new Gson().fromJson("{\"Code\":200,\"Result\":["
                + "{\"Id\":\"c2\",\"Name\":\"保养券\",\"CouponAmount\":20,\"MinMoney\":100},"
                + "{\"Id\":\"c1\",\"Name\":\"洗车券\",\"CouponAmount\":10,\"MinMoney\":30}]}", CouponsBean.class);
        // as the order screen does: show, then hand over the coupons and the order's price
        QuanDialog dialog = new QuanDialog();
        dialog.show(host.getSupportFragmentManager(), QuanDialog.class.getName());
        dialog.setData(coupons);
        dialog.setServicePrice(50);
        final int[] picked = {-1};
        dialog.setMsgClickListener((v, position) -> picked[0] = position);
        // Drains posted work, so the dialog's view and list are built before rows are read.
        AccountSupport.idle();

        RecyclerView list = dialog.mView.findViewById(R.id.rv_province);
        assertFalse(row(list, 0).itemView.findViewById(R.id.iv_check).isEnabled());
        click(row(list, 1).itemView.findViewById(R.id.iv_check));
        click(dialog.mView.findViewById(R.id.tv_ok));
        // The listener receives the adapter position of the ticked coupon, 1, when OK is tapped.
        assertEquals(1, picked[0]);
    }
}
