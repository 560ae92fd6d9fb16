package com.mivotix.mengyangche.util;

/**
 * App-wide constants.
 */
public class Constant {
    /** Name of the SharedPreferences file that holds the token and the signed-in user. */
    public static final String SHAREDPREFERENCES_TOKEN = "token";
    /** The shop's customer-service line. */
    public static final String KEFU = "4008001234";
}
