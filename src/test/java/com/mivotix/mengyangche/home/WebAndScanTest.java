/*
 * Checks two entries on the home tab. The special banner starts the web page screen, whose title
 * and loaded page come from the intent's extras; with no extras, the agreement page is shown. The
 * scan entry starts the QR screen, which is fed a synthetic camera frame through Robolectric's
 * camera shadow and must show the decoded text. The frame helper builds that frame with ZXing's
 * encoder, so the test needs no real camera.
 */
package com.mivotix.mengyangche.home;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.activity.BaseWebViewActivity;
import com.mivotix.mengyangche.activity.MainActivity;
import com.mivotix.mengyangche.activity.ZXingCodeActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen and the QR scan screen, both opened from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class WebAndScanTest {

    @Before
    public void setUp() throws Exception {
        Rows.freshStart();
    }

    @Test
    public void bannerOpensItsPageAndNoUrlShowsTheAgreement() {
        MainActivity home = HomeTest.openHome();
        home.findViewById(R.id.iv_special).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), i.getComponent().getClassName());
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, i).setup().get();
        assertEquals("萌养车公告", ((TextView) web.findViewById(R.id.title_recent)).getText().toString());
        // Only the end of the loaded address is checked, so the page's base address is left free.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("notice.html"));

        // the sign-in screen's agreement link opens it without extras
        BaseWebViewActivity agreement = Robolectric.buildActivity(BaseWebViewActivity.class).setup().get();
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.title_recent)).getText().toString());
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("clientpingtaishiyongxieyi.html"));
    }

    /** A camera preview frame (NV21: luminance plane, then chroma) showing the QR code of text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The matrix is 300 by 300, one cell per pixel, and the loop below centres it in the
        // frame.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds width*height luminance bytes plus half as many chroma bytes; a 640x480 frame
        // gives 307200 + 153600 = 460800.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // 128 leaves the chroma neutral; every luminance byte is overwritten by the loop below.
        java.util.Arrays.fill(nv21, (byte) 128);
        // For a 640x480 frame this gives left 170 and top 90, so the code covers x 170..469 and y
        // 90..389.
        int left = (width - 300) / 2;
        int top = (height - 300) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean in = x >= left && x < left + 300 && y >= top && y < top + 300;
                // A set matrix cell becomes black (0); every other pixel, inside or outside the
                // code, becomes white (255).
                nv21[y * width + x] = (byte) (in && m.get(x - left, y - top) ? 0 : 255);
            }
        }
        return nv21;
    }

    @Test
    public void scanDecodesACodeFromTheCamera() throws Exception {
        MainActivity home = HomeTest.openHome();
        Rows.tap(home.findViewById(R.id.ll_scan));
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(ZXingCodeActivity_.class.getName(), i.getComponent().getClassName());
        // Granted before the activity is built, because the camera field read below must already
        // be set when setup() returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ZXingCodeActivity_ scan = Robolectric.buildActivity(ZXingCodeActivity_.class, i).setup().get();
        // Reads the screen's private camera field, so the frame is pushed through the same Camera
        // object the screen uses.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        // The frame is built at the preview size the camera's parameters report, so the buffer's
        // layout matches that size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame("mengyangche://app/goods/1001", size.width, size.height));
        assertEquals("mengyangche://app/goods/1001", ((TextView) scan.findViewById(R.id.tv_result)).getText().toString());
    }
}
