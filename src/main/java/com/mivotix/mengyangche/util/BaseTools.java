package com.mivotix.mengyangche.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

/**
 * Money formatting, phone masking, time stamps and a few file helpers used across the app.
 */
public class BaseTools {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    // Starts a full delay back, so the very first tap is never taken for a repeat.
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    private BaseTools() {
    }

    /**
     * An amount without trailing zeros, at most two decimals, always with a '.': 105.0 gives "105",
     * 37.5 gives "37.5", 12.345 gives "12.35". The result parses back with Double.parseDouble.
     */
    public static String doubleToString(double d) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        String s = format.format(d);
        return "-0".equals(s) ? "0" : s;
    }

    /**
     * A list price, in the same form as doubleToString.
     */
    public static String finalString(double d) {
        return doubleToString(d);
    }

    /**
     * Rounds half up to two decimals.
     */
    public static double remain2Decimals(double d) {
        return new BigDecimal(Double.toString(d)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The file a photo taken for recognition is written to, in the app's private files folder.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * Seconds since the epoch.
     */
    public static int getSecondTimestampTwo(Date date) {
        if (date == null) {
            return 0;
        }
        return (int) (date.getTime() / 1000);
    }

    /**
     * Replaces the characters from index start to index end, both included, with '*':
     * ("13812345678", 3, 6) gives "138****5678". A string too short for the range is masked as far
     * as it goes; null gives "".
     */
    public static String getStarNum(String s, int start, int end) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s);
        for (int i = Math.max(start, 0); i <= end && i < sb.length(); i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }

    /**
     * A phone number with its middle four digits hidden: "13812345678" gives "138****5678".
     */
    public static String getTel(String tel) {
        return getStarNum(tel, 3, 6);
    }

    /**
     * The file's bytes in Base64 without line breaks, or null when it can't be read.
     */
    public static String imageToBase64(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] data = new byte[in.available()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return Base64.encodeToString(data, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * True when called again less than a second after the previous call (a repeated tap). A clock
     * reading that has not moved forward (the same instant, or a clock that was reset) is not a repeat.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long passed = now - lastClickTime;
        lastClickTime = now;
        return passed > 0 && passed < MIN_CLICK_DELAY_TIME;
    }
}
