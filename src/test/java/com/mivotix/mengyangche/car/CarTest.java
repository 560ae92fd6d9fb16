/*
 * Walks the car screens against a reset test server as the demo user, whose only car at start is
 * 渝A12345. It covers picking, setting a default and deleting in the car list, choosing brand,
 * model, spec and colour and typing a plate, and photographing or typing a 17-character frame
 * number. Screens are chained by taking each started intent and building the next activity from
 * it. Views are found by their shown text after forcing a 1080 by 4000 layout, because list rows
 * only exist once laid out. The main looper is idled after clicks and at tear-down so posted work
 * runs.
 */
package com.mivotix.mengyangche.car;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.AddCarActivity;
import com.mivotix.mengyangche.activity.AddCarActivity2;
import com.mivotix.mengyangche.activity.AddVinActivity;
import com.mivotix.mengyangche.activity.CameraActivity;
import com.mivotix.mengyangche.activity.CarListActivity;
import com.mivotix.mengyangche.activity.ScanCarActivity;
import com.mivotix.mengyangche.bean.UserCarBean;
import com.mivotix.mengyangche.dialog.MsgDialog;
import com.mivotix.mengyangche.fragment.ScanCarFragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cars: choose a model, add a car, add its frame number, my cars. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {

    /**
     * The application under test, used for intents and permission grants.
     */
    private Application app;

    /** Lets ButterKnife's click debounce (shared by all screens) re-arm before the next test. */
    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() throws Exception {
        // Unlike the booking tests, no server clock is set here; each test starts from the reset
        // server and the signed-in user.
        TestSupport.resetServer();
        TestSupport.signIn();
        app = RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the source screen's name when nothing was started, instead of a
        // NullPointerException on the next line.
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the captured intent passes its extras on, so the next screen starts as it
        // would in the app.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Clicks and lets the main looper run (ButterKnife drops a second click in the same frame). */
    private static void clickView(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void layout(View v) {
        // Exact 1080 by 4000 specs force a full measure and layout so RecyclerView creates its
        // rows; the tall height keeps lower rows from being left out.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** The first view under root that shows the text. */
    private static View withText(View root, String text) {
        // Only shown views count, so hidden copies of the same text are skipped; the search runs
        // depth-first in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        layout(root);
        View v = withText(root, text);
        assertNotNull("no \"" + text + "\"", v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int rows(Activity list) {
        RecyclerView rv = findRecycler(list.findViewById(R.id.recyclerview));
        // A list with no adapter yet counts as zero rows, so callers can keep polling.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Searches depth-first for the first RecyclerView at or under v, since the view with id
     * recyclerview need not be the list itself.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void myCarsPickSetDefaultAndDelete() {
        // Picked for a booking (getCar 1).
        Intent pickIntent = new Intent(app, CarListActivity.class).putExtra("getCar", 1);
        final CarListActivity pick = Robolectric.buildActivity(CarListActivity.class, pickIntent).setup().get();
        TestSupport.waitFor(() -> rows(pick) == 1);
        // With getCar 1, tapping a row returns that car as carInfo and finishes the list.
        clickText(pick.getWindow().getDecorView(), "渝A12345");
        assertTrue(pick.isFinishing());
        UserCarBean.ResultEntity car = (UserCarBean.ResultEntity) shadowOf(pick).getResultIntent().getSerializableExtra("carInfo");
        assertEquals("渝A12345", car.LicensePlate);

        // A second car added on the server side through the add screens is tested below; here the
        // default badge and delete act on the listed car.
        final CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(list) == 1);
        // Tapping the default badge finishes this list as well.
        clickText(list.getWindow().getDecorView(), "默认");
        TestSupport.waitFor(list::isFinishing);

        final CarListActivity again = Robolectric.buildActivity(CarListActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(again) == 1);
        clickText(again.getWindow().getDecorView(), "删除");
        // Deleting the only car empties the list while the screen stays open.
        TestSupport.waitFor(() -> rows(again) == 0);
    }

    /**
     * Goes through the same pick path as the test above and turns the Id into a string for the
     * carid extra.
     */
    private static String firstCarId(Application app) {
        Intent intent = new Intent(app, CarListActivity.class).putExtra("getCar", 1);
        final CarListActivity pick = Robolectric.buildActivity(CarListActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> rows(pick) > 0);
        clickText(pick.getWindow().getDecorView(), "渝A12345");
        return ((UserCarBean.ResultEntity) shadowOf(pick).getResultIntent().getSerializableExtra("carInfo")).Id + "";
    }

    private static String frameNumberOfFirstCar(Application app) {
        Intent intent = new Intent(app, CarListActivity.class).putExtra("getCar", 1);
        final CarListActivity pick = Robolectric.buildActivity(CarListActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> rows(pick) > 0);
        clickText(pick.getWindow().getDecorView(), "渝A12345");
        // The frame number comes back as stored, an empty string when none was saved, which
        // frameNumberOfWrongLengthIsRefused checks.
        return ((UserCarBean.ResultEntity) shadowOf(pick).getResultIntent().getSerializableExtra("carInfo")).CarFrameNumber;
    }

    /** ScanCarActivity → CameraActivity → AddVinActivity, waiting for the recognition to end. */
    private AddVinActivity photographFrameNumber(String carid) {
        // Camera permission is granted first so the scan button can go on to the camera screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, ScanCarActivity.class).putExtra("carid", carid);
        ScanCarActivity scan = Robolectric.buildActivity(ScanCarActivity.class, intent).setup().get();
        clickView(scan.findViewById(R.id.tv_scan));
        CameraActivity camera = next(scan, CameraActivity.class);
        clickView(camera.findViewById(R.id.tv_take_picture));
        // Taking the picture closes the camera and opens the frame-number screen.
        assertTrue(camera.isFinishing());
        final AddVinActivity vin = next(camera, AddVinActivity.class);
        // tv_loading turns GONE when recognition ends, whatever its outcome.
        TestSupport.waitFor(() -> vin.findViewById(R.id.tv_loading).getVisibility() == View.GONE);
        return vin;
    }

    private static void typeVin(AddVinActivity vin, String text) {
        ViewGroup code = vin.findViewById(R.id.phone_code);
        for (int i = 0; i < code.getChildCount(); i++) {
            // The whole text is set into every EditText under phone_code, not one character per
            // box.
            if (code.getChildAt(i) instanceof EditText) ((EditText) code.getChildAt(i)).setText(text);
        }
    }

    @Test
    public void frameNumberIsTypedWhenThePhotoShowsNone() {
        String carid = firstCarId(app);
        AddVinActivity vin = photographFrameNumber(carid);
        // The plain camera frame holds no frame number: the manual entry shows.
        assertEquals(View.VISIBLE, vin.findViewById(R.id.tv_hint).getVisibility());
        assertEquals(View.VISIBLE, vin.findViewById(R.id.phone_code).getVisibility());

        typeVin(vin, "LSVAU2180N2183294");
        clickView(vin.findViewById(R.id.rv_ok));
        TestSupport.waitFor(vin::isFinishing);
        // The static ScanCarActivity.activity is either cleared or finishing once the frame number
        // is saved.
        assertTrue(ScanCarActivity.activity == null || ScanCarActivity.activity.isFinishing());
        // Reading the car back through the list shows that the typed number reached the server.
        assertEquals("LSVAU2180N2183294", frameNumberOfFirstCar(app));
    }

    @Test
    public void frameNumberOfWrongLengthIsRefused() {
        AddVinActivity vin = photographFrameNumber(firstCarId(app));
        // 16 characters, one short of 17, so the screen refuses it with a toast that mentions 17.
        typeVin(vin, "LSVAU2180N218329");
        clickView(vin.findViewById(R.id.rv_ok));
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("17"));
        assertFalse(vin.isFinishing());
        // Nothing was saved, so the car's frame number is still empty.
        assertEquals("", frameNumberOfFirstCar(app));
    }

    /** AddCarActivity → CarFragment brand → popup model → AddCarActivity2 with the specs loaded. */
    private AddCarActivity2 chooseModel(String brand, String model) {
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        final View root = add.getWindow().getDecorView();
        // The brand list fills asynchronously, so the lambda lays out the tree on every poll so
        // that newly bound rows are counted.
        TestSupport.waitFor(() -> { layout(root); return withText(root, brand) != null; });
        clickText(root, brand);
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The model list is the latest popup the application has shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        clickText(popup.getContentView(), model);
        final AddCarActivity2 add2 = next(add, AddCarActivity2.class);
        final RecyclerView specs = add2.findViewById(R.id.rv_car_type);
        // The spec list must have rows before pickSpecAndColour can click one.
        TestSupport.waitFor(() -> specs.getAdapter().getItemCount() > 0);
        return add2;
    }

    private static void pickSpecAndColour(final AddCarActivity2 add2, String spec, String colour) {
        View root = add2.getWindow().getDecorView();
        clickText(root, spec);
        final RecyclerView colours = add2.findViewById(R.id.rv_car_color);
        // Colours appear only after a spec is chosen, and container2, where the plate keys are
        // clicked, only after a colour.
        TestSupport.waitFor(() -> colours.getVisibility() == View.VISIBLE && colours.getAdapter().getItemCount() > 0);
        clickText(root, colour);
        assertEquals(View.VISIBLE, add2.findViewById(R.id.container2).getVisibility());
    }

    private static MsgDialog msgDialog(FragmentActivity host) {
        // Returns the first MsgDialog among the host's fragments, or null when none is attached.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgDialog) return (MsgDialog) f;
        }
        return null;
    }

    @Test
    public void modelIsChosenAndTheCarAddedThenItsFrameNumberScanned() {
        AddCarActivity2 add2 = chooseModel("本田", "雅阁");
        pickSpecAndColour(add2, "2019款 260TURBO 精英版", "红色");
        View root = add2.getWindow().getDecorView();
        // Seven key taps in container2 type the plate 渝B66888.
        for (String key : new String[]{"渝", "B", "6", "6", "8", "8", "8"}) clickText(add2.findViewById(R.id.container2), key);
        clickView(add2.findViewById(R.id.tv_confirm));
        final FragmentActivity host = add2;
        TestSupport.waitFor(() -> msgDialog(host) != null);
        // A second idle lets the dialog create its view before tv_right is looked up.
        ShadowLooper.idleMainLooper();
        MsgDialog dialog = msgDialog(host);
        clickView(dialog.getView().findViewById(R.id.tv_right));
        TestSupport.waitFor(add2::isFinishing);
        // Confirming the dialog finishes the add screen and starts the scan screen for the new
        // car.
        Intent scan = shadowOf(add2).getNextStartedActivity();
        assertEquals(ScanCarActivity.class.getName(), scan.getComponent().getClassName());

        // The new car is in the list, with the chosen spec and colour, under the id handed to the scan.
        final CarListActivity list = Robolectric.buildActivity(CarListActivity.class, new Intent(app, CarListActivity.class).putExtra("getCar", 1)).setup().get();
        // The user now has two cars, the original one and 渝B66888.
        TestSupport.waitFor(() -> rows(list) == 2);
        clickText(list.getWindow().getDecorView(), "渝B66888");
        UserCarBean.ResultEntity car = (UserCarBean.ResultEntity) shadowOf(list).getResultIntent().getSerializableExtra("carInfo");
        // The carid handed to the scan screen is the new car's Id as a string.
        assertEquals(car.Id + "", scan.getStringExtra("carid"));
        assertEquals("2019款 260TURBO 精英版", car.AutoCarConfigName);
        assertEquals("红色", car.Color);
    }

    @Test
    public void emptyPlateIsRefused() {
        AddCarActivity2 add2 = chooseModel("本田", "思域");
        pickSpecAndColour(add2, "2019款 220TURBO 劲动版", "白色");
        clickView(add2.findViewById(R.id.tv_confirm));
        // An empty plate is refused on the device with a toast, and the screen stays open.
        assertEquals("车牌格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(add2.isFinishing());

        // A plate the user already has is refused by the server: no frame-number step follows.
        for (String key : new String[]{"渝", "A", "1", "2", "3", "4", "5"}) clickText(add2.findViewById(R.id.container2), key);
        clickView(add2.findViewById(R.id.tv_confirm));
        TestSupport.waitFor(() -> "该车牌已添加".equals(ShadowToast.getTextOfLatestToast()));
        // The server's refusal shows its message, and no MsgDialog is offered.
        assertNull(msgDialog(add2));
    }

    @Test
    public void scanTabLetsTheUserPickTheCarToPhotograph() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        clickView(add.findViewById(R.id.tv_scan));
        // The scan tab switches the pager to page 1, which holds ScanCarFragment.
        assertEquals(1, ((ViewPager) add.findViewById(R.id.pager)).getCurrentItem());
        ScanCarFragment page = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScanCarFragment) page = (ScanCarFragment) f;
        }
        // page stays null if that fragment is not attached, and this line then throws.
        clickView(page.getView().findViewById(R.id.tv_scan));

        final CarListActivity list = next(add, CarListActivity.class);
        TestSupport.waitFor(() -> rows(list) == 1);
        // Tapping a car here opens the camera directly, carrying the car's id.
        clickText(list.getWindow().getDecorView(), "渝A12345");
        Intent camera = shadowOf(list).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // firstCarId reads the same car's Id through a fresh pick list.
        assertEquals(firstCarId(app), camera.getStringExtra("carid"));
    }
}
