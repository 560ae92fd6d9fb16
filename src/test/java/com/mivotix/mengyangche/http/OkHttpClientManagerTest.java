/*
 * Tests the shared OkHttpClientManager against two servers: the project's test server for a login
 * post, and a local JDK HttpServer that records each request and answers with a chosen status.
 * Answer callbacks record what came back, how many times, and whether it arrived on the main
 * looper; await polls until the first callback. The tests check that a success and a failure each
 * reach one callback on the main thread. They also check that the bearer token header, null map
 * values and file parts are sent.
 */
package com.mivotix.mengyangche.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.mivotix.mengyangche.TestSupport;
import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What every screen rests on: answers on the main thread, errors with an exception, what is sent. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpClientManagerTest {

    /** One answer: the body or the exception, and whether it came on the main thread. */
    static class Answer extends ResultCallback<String> {
        String body;
        Exception error;
        /**
         * Counts both callbacks together, so a request answered twice, or with both onError and
         * onResponse, shows a count above one.
         */
        int calls;
        boolean onMain;

        @Override
        public void onError(Request request, Exception e) {
            calls++;
            error = e;
            // True only when the callback runs on the main looper's thread.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onResponse(String response) {
            calls++;
            body = response;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        Answer await() {
            // Returns at the first callback; a later second callback is caught only by checking
            // calls afterwards.
            TestSupport.waitFor(() -> calls > 0);
            return this;
        }
    }

    private HttpServer recorder;
    /**
     * Written by the server's handler threads and read by the test thread, so each access is
     * synchronized on the list.
     */
    private final List<String> received = new ArrayList<>();

    /** A server that records "METHOD Authorization body" of each request and answers the status. */
    private String record(final int status) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[4096];
                // Copies the request body until read reports the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            synchronized (received) {
                // Each entry also holds the request URI between the method and the header, e.g.
                // "POST /api/x Bearer abc EngineerUserId="; a missing Authorization header shows
                // as "null".
                received.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("Authorization")
                        + " " + body.toString("UTF-8"));
            }
            byte[] out = "{\"Code\":200}".getBytes(StandardCharsets.UTF_8);
            // The body is the same success JSON for every status, so with 500 the error callback
            // comes from the status alone.
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        recorder.start();
        return "http://127.0.0.1:" + recorder.getAddress().getPort() + "/api/x";
    }

    @After
    public void stop() {
        // Null when a test recorded nothing, or when the test already stopped the server itself.
        if (recorder != null) recorder.stop(0);
    }

    @Test
    public void serverAnswerReachesTheCallbackOnTheMainThread() {
        TestSupport.startServer();
        Map<String, String> params = new HashMap<>();
        params.put("phone", TestSupport.PHONE);
        params.put("pwd", TestSupport.PASSWORD);
        Answer answer = new Answer();
        OkHttpClientManager.getInstance().postByMap2(Config.URL_LOGIN, params, answer);
        answer.await();
        assertTrue(answer.onMain);
        assertNull(answer.error);
        assertTrue(answer.body, answer.body.contains("\"Code\":200"));
    }

    @Test
    public void httpErrorsAndRefusedConnectionsReachOnErrorOnce() throws Exception {
        Answer failed = new Answer();
        OkHttpClientManager.getInstance().getAsyn(record(500), failed);
        failed.await();
        assertNotNull(failed.error);
        assertNull(failed.body);
        assertTrue(failed.onMain);

        int port = recorder.getAddress().getPort();
        // Stopping the recorder frees its port, so the next post to that port is refused.
        recorder.stop(0);
        // Cleared so that stop() does not stop the server a second time.
        recorder = null;
        Answer refused = new Answer();
        OkHttpClientManager.getInstance().postByString("http://127.0.0.1:" + port + "/api/x", "", refused);
        refused.await();
        assertNotNull(refused.error);
        assertNotNull(refused.error.toString());
        // The sleep and the looper drain give any late second callback time to arrive before the
        // counts are checked.
        Thread.sleep(200);
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failed.calls);
        assertEquals(1, refused.calls);
    }

    @Test
    public void tokenAndNullValuesAreSent() throws Exception {
        TestSupport.signIn();
        String token = TokenManager.getInstance().getAccessToken();
        assertFalse(token.isEmpty());
        String url = record(200);

        Map<String, String> params = new HashMap<>();
        // A null value is sent as the key with an empty value, which the check below expects as
        // "EngineerUserId=".
        params.put("EngineerUserId", null);
        File photo = File.createTempFile("head", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Answer[] answers = {new Answer(), new Answer(), new Answer()};
        OkHttpClientManager.getInstance().postByMap2(url, params, answers[0]);
        OkHttpClientManager.getInstance().getByToken(url, null, answers[1]);
        // The file's path is passed as the part name; the check below expects it in name="..."
        // with the file's own name as the filename.
        OkHttpClientManager.getInstance().postFile(url, answers[2], photo, photo.getAbsolutePath());
        for (Answer a : answers) a.await();

        synchronized (received) {
            assertTrue(received.toString(), received.contains("POST /api/x Bearer " + token + " EngineerUserId="));
            // A token GET with null params sends no body, so the entry ends with the space after
            // the token.
            assertTrue(received.toString(), received.contains("GET /api/x Bearer " + token + " "));
            boolean file = false;
            for (String r : received) file |= r.contains("name=\"" + photo.getAbsolutePath() + "\"; filename=\"" + photo.getName() + "\"");
            assertTrue(received.toString(), file);
        }
    }
}
