/*
 * Runs the app's endpoint constants against LocalServer over real HTTP, resetting the server's
 * data before each test. The tests check the login password and case-blind parameter names, that a
 * bearer token stands for its user without a client id, and that registration needs a code first
 * sent and then verified. Outcomes are judged by the Code field of the JSON reply, never by the
 * HTTP status.
 */
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivotix.mengyangche.http.Config;

import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The local server's rules that the app's jobs rest on. */
public class LocalServerTest {

    /**
     * This is the Id the server returns for the seeded user with phone 13800000000 and password
     * 123456.
     */
    private static final String USER_ID = "5f0c1d2e-3a4b-4c5d-8e6f-000000000001";

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // Every test calls this reset after start(), so each test begins from the same server data
        // whatever earlier tests registered.
        call(Config.BASE_URL + "debug/reset", null, null);
    }

    /**
     * When a form is given it is sent as a urlencoded body, and HttpURLConnection makes the
     * request a POST once output is written. With no form it sends a GET. A token, when given,
     * goes in a Bearer header.
     */
    private static JsonObject call(String url, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Refused requests must still come back as HTTP 200, with the refusal shown only in Code.
        assertEquals(200, c.getResponseCode());
        String body = new String(LocalServer.readAll(c.getInputStream()), StandardCharsets.UTF_8);
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static int code(JsonObject o) {
        return o.get("Code").getAsInt();
    }

    @Test
    public void loginChecksPasswordAndReadsParamsInAnyCase() throws Exception {
        assertEquals(400, code(call(Config.URL_LOGIN, "phone=13800000000&pwd=654321", null)));
        JsonObject ok = call(Config.URL_LOGIN, "PHONE=13800000000&Pwd=123456", null);
        assertEquals(200, code(ok));
        assertEquals(USER_ID, ok.getAsJsonObject("Result").get("Id").getAsString());
        assertNotNull(ok.getAsJsonObject("Result").get("Token"));
    }

    @Test
    public void tokenIdentifiesTheUser() throws Exception {
        String token = call(Config.URL_LOGIN, "phone=13800000000&pwd=123456", null)
                .getAsJsonObject("Result").get("Token").getAsString();
        // With no token the HTTP status is still 200, and the refusal shows as Code 401.
        assertEquals(401, code(call(Config.USER_CARD, null, null)));
        JsonObject cards = call(Config.USER_CARD, null, token);
        assertEquals(200, code(cards));
        assertEquals(1, cards.getAsJsonObject("Result").getAsJsonArray("Data").size());
        // the user from the token: no clientid sent
        assertEquals(1, call(Config.USER_ALL_CAR, "", token).getAsJsonArray("Result").size());
    }

    @Test
    public void registerNeedsAVerifiedCode() throws Exception {
        String phone = "13900002222";
        assertEquals(200, code(call(Config.SEND_REGISTER_CODE, "usertype=0&phoneno=" + phone, null)));
        assertEquals(400, code(call(Config.URL_REGISTER, "phone=" + phone + "&pwd=abc123", null)));
        assertEquals(400, code(call(Config.VERIFICATION_REGISTER_CODE, "usertype=0&phoneno=" + phone + "&code=x", null)));
        // Reads back the code the server sent, through a debug outbox endpoint, since the test has
        // no phone to receive it.
        String sent = call(Config.BASE_URL + "sms/outbox?phone=" + phone, null, null).get("code").getAsString();
        assertEquals(200, code(call(Config.VERIFICATION_REGISTER_CODE, "usertype=0&phoneno=" + phone + "&code=" + sent, null)));
        assertEquals(200, code(call(Config.URL_REGISTER, "phone=" + phone + "&pwd=abc123", null)));
        assertEquals(200, code(call(Config.URL_LOGIN, "phone=" + phone + "&pwd=abc123", null)));
        // the verification is used up by the registration
        assertEquals(400, code(call(Config.UPDATEPWD, "phone=" + phone + "&pwd=zzz999", null)));
    }
}
