// Stand-in for the app's missing backend: the reply envelope {"Code","Message","Result","Total"}.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Res {

    private Res() {
    }

    static JsonObject ok(String message, JsonElement result) {
        int total = result != null && result.isJsonArray() ? result.getAsJsonArray().size() : 0;
        return ok(message, result, total);
    }

    static JsonObject ok(JsonElement result) {
        return ok("成功", result);
    }

    static JsonObject ok(String message, JsonElement result, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", 200);
        o.addProperty("Message", message);
        if (result != null) {
            o.add("Result", result);
        }
        o.addProperty("Total", total);
        return o;
    }

    static JsonObject err(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        o.addProperty("Total", 0);
        return o;
    }

    /** A page of a list: page numbers start at 1 (0 is treated as 1). */
    static JsonArray page(JsonArray all, int page, int size) {
        if (page < 1) {
            page = 1;
        }
        if (size < 1) {
            size = 10;
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static LocalServer.Fail fail(int code, String message) {
        return new LocalServer.Fail(code, message);
    }
}
