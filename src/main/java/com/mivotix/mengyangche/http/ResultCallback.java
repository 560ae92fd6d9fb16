package com.mivotix.mengyangche.http;

import com.squareup.okhttp.Request;

/**
 * Answer of one OkHttpClientManager call. Exactly one of the two methods runs, on the main thread:
 * onResponse with the body string on an HTTP 2xx, onError with a non-null exception otherwise.
 * T is String (the raw body) for every caller; a raw ResultCallback gets the same String.
 */
public abstract class ResultCallback<T> {

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
