/*
 * Runs sign-in, registration, password reset, WeChat sign-in and the settings changes through the
 * real account screens against the local server, reading the results from TokenManager, toasts and
 * started intents. Robolectric records a started screen without launching it, so nextStarted waits
 * for the intent and start builds the next screen from it. Every test begins with freshStatics, a
 * reset server with no one signed in, and granted location and phone-state permissions. Taps go
 * through click, which first moves the main looper a second on.
 */
package com.mivotix.mengyangche.account;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.BindTelActivity;
import com.mivotix.mengyangche.activity.ChangeHeaderActivity;
import com.mivotix.mengyangche.activity.UpdataTelActivity;
import com.mivotix.mengyangche.activity.UserSettingActivity;
import com.mivotix.mengyangche.activity.MainActivity;
import com.mivotix.mengyangche.activity.RegisterActivity;
import com.mivotix.mengyangche.activity.RegisterActivity2;
import com.mivotix.mengyangche.activity.RegisterActivity3;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.me.MeTest;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.ToastUtil;
import com.mivotix.mengyangche.weight.PhoneCode;
import com.mivotix.mengyangche.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, register, reset, WeChat sign-in, through the account screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Id the seeded demo user must carry; phone sign-in, reset and both WeChat paths compare
     * TokenManager against it.
     */
    static final String USER_ID = "5f0c1d2e-3a4b-4c5d-8e6f-000000000001";

    /**
     * Each test gets a fresh app, but static state of the last one stays: ButterKnife's click
     * debouncer (shut until a main-looper post that a finished test never runs) and ToastUtil's
     * shared toast (bound to the last app), BaseTools' last tap time (on the last test's clock).
     */
    public static void freshStatics() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Static field, so the target is null; true reopens the debouncer for the new test's first
        // tap.
        enabled.setBoolean(null, true);
        Field toast = ToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        // Null makes ToastUtil build a new toast for the current app instead of reusing the last
        // app's one.
        toast.set(null, null);
        Field lastClick = BaseTools.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // A time in the past, so the first tap of a test isn't measured against a time from the
        // previous test's clock.
        lastClick.setLong(null, -1000L);
    }

    @Before
    public void setUp() throws Exception {
        // Statics are reset before anything builds a screen, and the server is reset with the
        // token cleared, so no test sees another's user or data.
        freshStatics();
        AccountSupport.freshServer();
        // Granted up front so the screens find these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist when the test types and taps.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextStarted(final Activity from) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is kept in the array;
        // waitFor runs the main looper until an async answer has started a screen, and fails after
        // 10 s.
        TestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // a person's taps are more than a moment apart (the screens ignore quick repeats)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns true only when a click listener is attached, so a view that lost
        // its listener fails here instead of silently doing nothing.
        assertTrue(a.findViewById(id).performClick());
    }

    private static WXEntryActivity loginScreen() {
        Intent i = new Intent();
        i.putExtra("inType", 1);
        i.putExtra("flag", "me");
        // inType 1 matches what the booking screen passes when it sends a signed-out user here.
        return start(WXEntryActivity.class, i);
    }

    @Test
    public void phoneSignInSavesTheUserAndCloses() {
        final WXEntryActivity login = loginScreen();
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        // Sign-in answers asynchronously, and the screen finishes only after saving the user, so
        // the token checks follow the wait.
        TestSupport.waitFor(login::isFinishing);
        assertEquals(USER_ID, TokenManager.getInstance().getUserId());
        assertFalse(TokenManager.getInstance().getAccessToken().isEmpty());
        assertEquals("13800000000", TokenManager.getInstance().getUserTel());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() {
        final WXEntryActivity login = loginScreen();
        // With both fields empty, the phone is checked first; once it is filled, the password
        // check answers next.
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000000");
        click(login, R.id.tv_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_pwd, "654321");
        click(login, R.id.tv_login);
        // The server's own message arrives asynchronously; the screen must stay open and no token
        // be saved.
        TestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(TokenManager.getInstance().getAccessToken().isEmpty());
    }

    /** Runs register (or reset) from the sign-in screen through the three steps, ending in MainActivity. */
    private static void threeSteps(int entry, String phone, String pwd) {
        WXEntryActivity login = loginScreen();
        // entry is tv_register or tv_forget; both open the same three RegisterActivity steps.
        click(login, entry);
        RegisterActivity step1 = start(RegisterActivity.class, nextStarted(login));
        type(step1, R.id.et_phone, phone);
        // Only registration asks for the agreement; a reset with the box unticked must still go
        // on.
        if (entry == R.id.tv_register) {
            ((android.widget.CheckBox) step1.findViewById(R.id.checkbox)).setChecked(true);
        }
        // Next sends the SMS request, which is why smsCode below can wait on the server's outbox
        // for this phone.
        click(step1, R.id.tv_next);
        RegisterActivity2 step2 = start(RegisterActivity2.class, nextStarted(step1));
        ((PhoneCode) step2.findViewById(R.id.phone_code)).setText(AccountSupport.smsCode(phone));
        // Typing the code into PhoneCode is expected to move on to step 3 without any tap.
        RegisterActivity3 step3 = start(RegisterActivity3.class, nextStarted(step2));
        type(step3, R.id.et_pwd, pwd);
        click(step3, R.id.tv_next);
        // The final step goes to MainActivity rather than back to sign-in, so the user is already
        // signed in.
        Intent main = nextStarted(step3);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void registerInThreeStepsEndsSignedIn() {
        threeSteps(R.id.tv_register, "13912345678", "abc123");
        assertEquals("13912345678", TokenManager.getInstance().getUserTel());
        assertFalse(TokenManager.getInstance().getAccessToken().isEmpty());
    }

    @Test
    public void resetPasswordInThreeStepsEndsSignedInWithTheNewPassword() {
        // 13800000000 is the seeded user, so the reset must keep USER_ID rather than make a new
        // account.
        threeSteps(R.id.tv_forget, "13800000000", "newpass");
        assertEquals(USER_ID, TokenManager.getInstance().getUserId());
        // Clearing the token first means only a successful sign-in with "newpass" can finish the
        // screen, proving the server stored it.
        TokenManager.getInstance().clearToken();
        WXEntryActivity login = loginScreen();
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_pwd, "newpass");
        click(login, R.id.tv_login);
        TestSupport.waitFor(login::isFinishing);
    }

    @Test
    public void registerNeedsTheAgreementAndTheRightCode() {
        WXEntryActivity login = loginScreen();
        click(login, R.id.tv_register);
        RegisterActivity step1 = start(RegisterActivity.class, nextStarted(login));
        type(step1, R.id.et_phone, "13912345678");
        // No agreement ticked: idle runs any posted work, so a start would have been recorded by
        // the time of the check.
        click(step1, R.id.tv_next);
        AccountSupport.idle();
        assertEquals(null, shadowOf(step1).getNextStartedActivity());

        ((android.widget.CheckBox) step1.findViewById(R.id.checkbox)).setChecked(true);
        click(step1, R.id.tv_next);
        final RegisterActivity2 step2 = start(RegisterActivity2.class, nextStarted(step1));
        // The wrong code is chosen to differ from the real one: a real 000000 is answered with
        // 111111, anything else with 000000.
        String code = AccountSupport.smsCode("13912345678");
        ((PhoneCode) step2.findViewById(R.id.phone_code)).setText(code.equals("000000") ? "111111" : "000000");
        final TextView error = step2.findViewById(R.id.tv_error);
        // The error text is set after the server rejects the code, so the test waits for it to
        // fill.
        TestSupport.waitFor(() -> error.getText().length() > 0);
        assertEquals("验证码错误，请重新输入！", error.getText().toString());
        assertEquals(null, shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void wechatTapHandsOverToWeChatOnlyWhenItIsInstalled() {
        WXEntryActivity login = loginScreen();
        // No WeChat package installed, so the tap must only toast and leave the screen open.
        click(login, R.id.tv_wechat_login);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("0a0b")};
        // Installing a package named com.tencent.mm is what the second tap must see to hand over
        // and finish.
        shadowOf(login.getPackageManager()).installPackage(wechat);
        click(login, R.id.tv_wechat_login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void wechatSignInBindsAnUnknownUserThenSignsInAKnownOne() {
        WXEntryActivity login = loginScreen();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        // onResp is called directly with an ERR_OK SendAuth.Resp, as WeChat would deliver it after
        // the user agrees.
        login.onResp(resp);
        Intent bind = nextStarted(login);
        // The first time this code is seen no phone is bound, so the screen sends the user on to
        // bind one.
        assertEquals(BindTelActivity.class.getName(), bind.getComponent().getClassName());

        final BindTelActivity bindTel = start(BindTelActivity.class, bind);
        type(bindTel, R.id.et_phone, "13800000000");
        click(bindTel, R.id.tv_send);
        ((PhoneCode) bindTel.findViewById(R.id.phone_code)).setText(AccountSupport.smsCode("13800000000"));
        // Binding 13800000000 ties the WeChat account to the seeded user, hence USER_ID
        // afterwards.
        click(bindTel, R.id.tv_next);
        TestSupport.waitFor(bindTel::isFinishing);
        assertEquals(USER_ID, TokenManager.getInstance().getUserId());

        TokenManager.getInstance().clearToken();
        final WXEntryActivity again = loginScreen();
        // The same response again now meets a bound account: the screen must sign in and finish
        // without opening BindTelActivity.
        again.onResp(resp);
        TestSupport.waitFor(again::isFinishing);
        assertEquals(USER_ID, TokenManager.getInstance().getUserId());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void settingsChangeTheHeadAndThePhoneAndSignOut() throws Exception {
        TestSupport.signIn();
        // The controller is kept so the settings screen can later be paused and resumed as on a
        // return.
        ActivityController<UserSettingActivity> settingsScreen = Robolectric.buildActivity(UserSettingActivity.class, new Intent()).setup();
        UserSettingActivity settings = settingsScreen.get();

        click(settings, R.id.ll_head);
        final ChangeHeaderActivity head = start(ChangeHeaderActivity.class, nextStarted(settings));
        // Granted on this screen's app before the picture is taken, as picking needs storage
        // access.
        shadowOf(head.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(head, R.id.title_r);
        MeTest.pick(head, MeTest.picture("me.png"));
        // The change button shows only once a picture has been picked.
        assertEquals(View.VISIBLE, head.findViewById(R.id.tv_change).getVisibility());
        // a lost network is told, and the change can be sent again
        try (AutoCloseable lost = TestSupport.failing("UPDATEUSER")) {
            // Inside the try, each request whose address or body holds UPDATEUSER fails as a lost
            // network, so only the failure toast appears and the screen stays open.
            click(head, R.id.tv_change);
            TestSupport.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The failing interceptor is removed once the try ends, so this same tap now succeeds.
        click(head, R.id.tv_change);
        TestSupport.waitFor(head::isFinishing);
        // The saved head is the server's path for the uploaded file, under /files/ and ending in
        // .png.
        assertTrue(TokenManager.getInstance().getUserHead().endsWith(".png"));
        assertTrue(TokenManager.getInstance().getUserHead().contains("/files/"));

        // the new number shows on return, and is the old one of a second change
        for (String phone : new String[]{"13911112222", "13922223333"}) {
            click(settings, R.id.ll_tel);
            final UpdataTelActivity tel = start(UpdataTelActivity.class, nextStarted(settings));
            type(tel, R.id.et_phone, phone);
            click(tel, R.id.tv_send);
            ((PhoneCode) tel.findViewById(R.id.phone_code)).setText(AccountSupport.smsCode(phone));
            // Only the verify-and-update request fails here, after the code was entered, so a
            // retry with the same code must still succeed.
            try (AutoCloseable lost = TestSupport.failing("VERIFICATION_UPDATE_PHONE")) {
                click(tel, R.id.tv_next);
                TestSupport.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
            }
            click(tel, R.id.tv_next);
            TestSupport.waitFor(tel::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            // Pausing and resuming is how the screen shows the new number, as when coming back
            // from UpdataTelActivity.
            settingsScreen.pause().resume();
            // The expected text is what BaseTools.getStarNum gives for the new phone with 3 and 6.
            assertEquals(BaseTools.getStarNum(phone, 3, 6), ((TextView) settings.findViewById(R.id.tv_tel)).getText().toString());
        }

        click(settings, R.id.tv_login_out);
        assertTrue(TokenManager.getInstance().getAccessToken().isEmpty());
        // The sign-in screen is read from the application's shadow, not from the settings
        // activity's.
        Intent login = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());

        WXEntryActivity again = loginScreen();
        type(again, R.id.et_phone, "13922223333");
        // The last changed number with the seed password must sign in, so the phone changes kept
        // the password.
        type(again, R.id.et_pwd, "123456");
        click(again, R.id.tv_login);
        TestSupport.waitFor(again::isFinishing);
    }
}
