/*
 * Drives the two code-entry views through their text and logs their listener calls: PhoneCode
 * takes a six-digit SMS code and PhoneCode2 takes a 17-character vehicle number, which it
 * upper-cases.
 */
package com.mivotix.mengyangche.weight;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneCodeTest {

    /**
     * The recorder writes to this log, and JUnit makes a new test instance for each test, so each
     * log starts empty.
     */
    private final List<String> events = new ArrayList<>();

    private PhoneCode.OnInputListener recorder() {
        return new PhoneCode.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                events.add("done:" + code);
            }

            @Override
            public void onInput() {
                events.add("input");
            }
        };
    }

    private static EditText input(PhoneCode view) {
        // The EditText the user types into is the view's second child, so writing to it here acts
        // like typing.
        return (EditText) view.getChildAt(1);
    }

    @Test
    public void smsCodeCompletesAtSixDigits() {
        Context context = RuntimeEnvironment.getApplication();
        PhoneCode code = new PhoneCode(context, null);
        code.setOnInputListener(recorder());

        input(code).setText("12345");
        assertEquals("12345", code.getPhoneCode());
        // Appending two digits takes the text to seven characters, one past the limit.
        input(code).append("67");

        assertEquals("123456", code.getPhoneCode());
        // The seventh digit is cut off; completion is reported once.
        assertEquals(Arrays.asList("input", "done:123456"), events);
    }

    @Test
    public void vinTakesSeventeenCapitals() {
        Context context = RuntimeEnvironment.getApplication();
        PhoneCode2 vin = new PhoneCode2(context, null);
        vin.setOnInputListener(recorder());

        // These are 18 lower-case characters, one more than the limit, so this checks both the
        // upper-casing and the cut.
        vin.setText("lsvag2180e2100001x");

        assertEquals("LSVAG2180E2100001", vin.getPhoneCode());
        assertEquals("done:LSVAG2180E2100001", events.get(events.size() - 1));
    }
}
