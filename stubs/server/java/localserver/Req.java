// Stand-in for the app's missing backend: one request as the local server reads it. Parameters come
// from the query, a form body or a JSON body, and their names are matched case-insensitively.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Req {

    /** One uploaded multipart file. */
    static final class Upload {
        final String field;
        final String fileName;
        final byte[] data;

        Upload(String field, String fileName, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.data = data;
        }
    }

    final String method;
    /** Path segments after the endpoint name (the values callers append). */
    final String[] rest;
    final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final List<Upload> uploads = new ArrayList<>();
    JsonObject json;
    final String token;

    Req(HttpExchange ex, String[] rest) throws IOException {
        this.method = ex.getRequestMethod();
        this.rest = rest;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String t = auth == null ? "" : auth.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) {
            t = t.substring(7).trim();
        }
        this.token = t;
        String clientHeader = ex.getRequestHeaders().getFirst("clientid");
        if (clientHeader != null) {
            params.put("clientid", clientHeader);
        }
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = LocalServer.readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase();
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, ct);
        } else if (body.length > 0) {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (ct.contains("json") || s.startsWith("{")) {
                if (s.startsWith("{")) {
                    json = new JsonParser().parse(s).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } else {
                parseForm(s);
            }
        }
        if (json == null) {
            json = new JsonObject();
        }
    }

    private void parseForm(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8").trim();
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            params.put(k, v);
        }
    }

    private void parseMultipart(byte[] body, String ct) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String b = ct.substring(bi + 9).split(";")[0].trim();
        if (b.startsWith("\"")) {
            b = b.substring(1, b.length() - 1);
        }
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (fileName != null) {
                uploads.add(new Upload(name, fileName, data));
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        String lower = head.toLowerCase();
        int i = -1;
        int from = 0;
        while ((i = lower.indexOf(key + "=\"", from)) >= 0) {
            if (i == 0 || !Character.isLetter(lower.charAt(i - 1))) {
                break;
            }
            from = i + 1;
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 2;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (a[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The first non-empty value among the names (case-insensitive), trimmed; "" when none. */
    String p(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.trim().isEmpty() && !"null".equals(v.trim())) {
                return v.trim();
            }
        }
        return "";
    }

    /** A required parameter: refused with Code 400 and the message when missing. */
    String need(String message, String... names) {
        String v = p(names);
        if (v.isEmpty()) {
            throw new LocalServer.Fail(400, message);
        }
        return v;
    }

    int i(int def, String... names) {
        try {
            return (int) Double.parseDouble(p(names));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String message, String... names) {
        try {
            return Double.parseDouble(need(message, names));
        } catch (NumberFormatException e) {
            throw new LocalServer.Fail(400, message);
        }
    }

    String rest(int i) {
        return i < rest.length ? rest[i] : "";
    }

    /** The user: from the Bearer token, else from a clientid-like parameter; null when unknown. */
    JsonObject user() {
        Store s = Store.get();
        if (!token.isEmpty() && !"null".equals(token)) {
            String id = s.tokens.get(token);
            if (id != null) {
                return s.userById(id);
            }
        }
        String id = p("clientid", "ClientUserId", "userid");
        return id.isEmpty() ? null : s.userById(id);
    }

    /** The user, or a refusal with Code 401. */
    JsonObject needUser() {
        JsonObject u = user();
        if (u == null) {
            throw new LocalServer.Fail(401, "请先登录");
        }
        return u;
    }
}
