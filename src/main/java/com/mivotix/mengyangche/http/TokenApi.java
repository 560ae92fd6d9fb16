/*
 * Posts the user id as the form field userid to Config.URL_TOKEN; the callback gets the raw
 * response body.
 */
package com.mivotix.mengyangche.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for a user's token.
 */
public class TokenApi {
    public static void requestTokenByUserId(String userId, ResultCallback<String> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        OkHttpClientManager.getInstance().postByMap2(Config.URL_TOKEN, params, cb);
    }
}
