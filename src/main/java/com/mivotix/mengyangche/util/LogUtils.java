/*
 * Thin gate in front of android.util.Log and System.out: every method does nothing unless DEBUG is
 * true, and every Log call goes out under the single tag in _TAG, with the caller's own tag moved
 * into a bracketed prefix of the message.
 */
package com.mivotix.mengyangche.util;

import android.util.Log;

public class LogUtils {

    /**
     * Public and mutable, so any code can switch all output here on or off at run time.
     */
    public static boolean DEBUG =  true;
    public static String _TAG = "chexiuxiu";

    /**
     * For example, i("Home", "ok") logs the message "[Home] ok" under the tag chexiuxiu.
     */
    public static void i(String TAG, String msg) {
        if (DEBUG)
            Log.i(_TAG, "[" + TAG + "] " + msg);
    }

    public static void i(String TAG, String msg, Throwable tr) {
        if (DEBUG)
            Log.i(_TAG, "[" + TAG + "] " + msg, tr);
    }

    public static void e(String TAG, String msg) {
        if (DEBUG)
            Log.e(_TAG, "[" + TAG + "] " + msg);
    }

    /**
     * Without a caller tag the prefix is _TAG itself, giving "[chexiuxiu] msg".
     */
    public static void e(String msg) {
        if (DEBUG)
            Log.e(_TAG, "[" + _TAG + "] " + msg);
    }

    public static void e(String TAG, String msg, Throwable tr) {
        if (DEBUG)
            Log.e(_TAG, "[" + TAG + "] " + msg, tr);
    }

    public static void d(String TAG, String msg) {
        if (DEBUG)
            Log.d(_TAG, "[" + TAG + "] " + msg);
    }

    public static void d(String TAG, String msg, Throwable tr) {
        if (DEBUG)
            Log.d(_TAG, "[" + TAG + "] " + msg, tr);
    }

    public static void v(String TAG, String msg) {
        if (DEBUG)
            Log.v(_TAG, "[" + TAG + "] " + msg);
    }

    public static void v(String TAG, String msg, Throwable tr) {
        if (DEBUG)
            Log.v(_TAG, "[" + TAG + "] " + msg, tr);
    }

    public static void w(String TAG, String msg) {
        if (DEBUG)
            Log.w(_TAG, "[" + TAG + "] " + msg);
    }

    public static void w(String TAG, String msg, Throwable tr) {
        if (DEBUG)
            Log.w(_TAG, "[" + TAG + "] " + msg, tr);
    }

    /**
     * Returns the simple class name, for use as the TAG argument above; a null class throws.
     */
    public static String getTag(Class context) {
        return context.getSimpleName();
    }

    /**
     * Writes to standard output rather than logcat, still gated by DEBUG.
     */
    public static void println() {
        if (DEBUG)
            System.out.println();
    }

    public static void println(Object object) {
        if (DEBUG)
            System.out.println(object);
    }

    public static void print(Object object) {
        if (DEBUG)
            System.out.print(object);
    }

    public static void printStackTrace(Throwable throwable) {
        if (DEBUG)
            throwable.printStackTrace();
    }
}
