/*
 * Typed get and put helpers over one private SharedPreferences file named by spFileName. Each call
 * looks the file up again from the given Context, so callers keep no handle. Reads fall back to a
 * default, and every put commits synchronously before returning.
 */
package com.mivotix.mengyangche.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    /**
     * Every method shares this file, so keys of all types live in one namespace; reading a key
     * with a getter of another type throws ClassCastException.
     */
    private static final String spFileName = "app";

    public static String getString(Context mContext, String key) {
        SharedPreferences appSharedPreferences = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // A missing key reads as the empty string, the same as a stored empty value.
        return appSharedPreferences.getString(key, "");
    }

    public static String getString(Context mContext, String key, String str) {
        SharedPreferences appSharedPreferences = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return appSharedPreferences.getString(key, str);
    }

    public static void putString(Context mContext, String key, String value) {
        SharedPreferences appSharedPreferences = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPreferences.edit();
        editor.putString(key, value);
        // commit blocks the calling thread until the write is stored; its success result is not
        // passed back to the caller.
        editor.commit();
    }

    public static Boolean getBoolean(Context mContext, String key) {
        SharedPreferences appSharedPreferences = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return appSharedPreferences.getBoolean(key, false);
    }

    /**
     * The default b is unboxed when passed to getBoolean, so it must not be null.
     */
    public static Boolean getBoolean(Context mContext, String key, Boolean b) {
        SharedPreferences appSharedPreferences = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return appSharedPreferences.getBoolean(key, b);
    }

    public static void putBoolean(Context mContext, String key, Boolean value) {
        SharedPreferences appSharedPreferences = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int getInt(Context mContext, String key) {
        SharedPreferences appSharedPreferences = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // -1 stands for a missing key, so a stored -1 reads the same as no value.
        return appSharedPreferences.getInt(key, -1);
    }

    public static int getInt(Context mContext, String key, int i) {
        SharedPreferences appSharedPreferences = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return appSharedPreferences.getInt(key, i);
    }

    public static void putInt(Context mContext, String key, int value) {
        SharedPreferences appSharedPreferences = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static long getLong(Context mContext, String key) {
        SharedPreferences appSharedPreferences = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // Uses the same -1 convention as getInt, as a long.
        return appSharedPreferences.getLong(key, -1L);
    }

    public static long getLong(Context mContext, String key, long i) {
        SharedPreferences appSharedPreferences = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return appSharedPreferences.getLong(key, i);
    }

    public static void putLong(Context mContext, String key, long value) {
        SharedPreferences appSharedPreferences = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }
}
