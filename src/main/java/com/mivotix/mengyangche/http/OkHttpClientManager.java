/*
 * Wraps one shared OkHttpClient behind a lazily created singleton; every public call builds its
 * Request through request(), which adds the bearer token, and hands it to deliver(). GET
 * parameters go into the query string, while posts carry form fields, a JSON string or multipart
 * files. deliver() enqueues the call on okhttp's own threads and reads the body there. It then
 * posts the outcome through the main-looper Handler to the ResultCallback, as onResponse or, via
 * fail(), as onError. The alias methods only forward to getAsyn or postAsyn, so they behave the
 * same.
 */
package com.mivotix.mengyangche.http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The app's HTTP client (okhttp 2.7.5). Every request carries the signed-in user's access token;
 * every answer reaches its callback once, on the main thread: onResponse with the body of an HTTP
 * 2xx, onError with a non-null exception otherwise.
 */
public class OkHttpClientManager {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Content type of every multipart file part, whatever the file holds.
     */
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static OkHttpClientManager instance;
    /**
     * One client serves all requests, so the timeouts set in the constructor apply to every call.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper; deliver() and fail() post every callback through it, so
     * ResultCallback methods may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpClientManager() {
        // 15 seconds to connect and 30 seconds between reads; an expired timeout reaches onError
        // as an IOException through onFailure.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Synchronized so that two threads calling it first at the same moment still end up sharing
     * one instance.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    public void getAsyn(String url, ResultCallback cb) {
        getAsyn(url, null, cb);
    }

    /** A GET with the params in the query string. */
    public void getAsyn(String url, Map<String, String> params, ResultCallback cb) {
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
        }
        deliver(request(sb.toString()).build(), cb);
    }

    public void getAsynByAccessToken(String url, Map<String, String> params, ResultCallback cb) {
        // request() adds the token to every call, so this behaves exactly like getAsyn.
        getAsyn(url, params, cb);
    }

    public void getByToken(String url, Map<String, String> params, ResultCallback cb) {
        getAsyn(url, params, cb);
    }

    /** A form post. */
    public void postAsyn(String url, ResultCallback cb, Map<String, String> params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field rather than being left out.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        // post() needs a body, so null or empty params send a zero-length body with no content
        // type.
        RequestBody body = params == null || params.isEmpty() ? RequestBody.create(null, new byte[0]) : form.build();
        deliver(request(url).post(body).build(), cb);
    }

    public void postByMap2(String url, Map<String, String> params, ResultCallback cb) {
        postAsyn(url, cb, params);
    }

    /** A post of a JSON string. */
    public void postByString(String url, String json, ResultCallback cb) {
        // A null json posts an empty body that is still typed as JSON.
        deliver(request(url).post(RequestBody.create(JSON, json == null ? "" : json)).build(), cb);
    }

    public void postFile(String url, ResultCallback cb, File file, String fileKey) {
        postFile(url, cb, new File[]{file}, new String[]{fileKey});
    }

    /** A multipart post, one part a file, named by its key. */
    public void postFile(String url, ResultCallback cb, File[] files, String[] fileKeys) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // Files and keys pair up by index, and files.length drives the loop: {a.jpg, b.jpg} with
        // {"front", "back"} gives part front=a.jpg and part back=b.jpg.
        for (int i = 0; i < files.length; i++) {
            builder.addFormDataPart(fileKeys[i], files[i].getName(), RequestBody.create(OCTET, files[i]));
        }
        deliver(request(url).post(builder.build()).build(), cb);
    }

    private Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        // Read on each request, so a token stored after sign-in applies from the next call on;
        // only a non-empty one is sent, as "Bearer " plus the token.
        String token = TokenManager.getInstance().getAccessToken();
        if (!token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
        return builder;
    }

    private static String encode(String value) {
        try {
            // Null becomes an empty value; URLEncoder turns spaces into '+', and UTF-8 support is
            // required of every Java platform, so the catch does not run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void deliver(final Request request, final ResultCallback cb) {
        // enqueue runs the call on okhttp's dispatcher threads, so neither method below runs on
        // the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                // Connection errors and timeouts arrive here with no response at all.
                fail(request, e, cb);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read before the status check so it is consumed in both cases; a
                    // failed read falls to the catch below.
                    final String body = response.body().string();
                    if (!response.isSuccessful()) {
                        fail(request, new IOException("HTTP " + response.code() + " " + request.urlString()), cb);
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    fail(request, e, cb);
                }
            }
        });
    }

    /**
     * Reports the original request, so onError runs on the main thread just as onResponse does.
     */
    private void fail(final Request request, final Exception e, final ResultCallback cb) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onError(request, e);
            }
        });
    }
}
