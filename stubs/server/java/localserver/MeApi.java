// Stand-in for the app's missing backend: the personal centre. Tools, the user's cards, cards for sale
// (buying answers payment parameters only; a card is never granted here), coupons (list, take, the
// user's own), feedback tags and feedback, claims, and activity messages with paging and read state.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;

final class MeApi {

    private MeApi() {
    }

    static void register(Map<String, LocalServer.Handler> api) {
        api.put("MY_TOOL", MeApi::tools);
        api.put("USER_CARD", MeApi::userCards);
        api.put("ALL_CARD", r -> Res.ok(Store.get().seed.getAsJsonObject("cardsForSale").deepCopy()));
        api.put("PAY_RECHARGEPAY", MeApi::buyCard);
        api.put("MCOUPONS_LIST", MeApi::coupons);
        api.put("USER_MCOUPONS_LIST", MeApi::userCoupons);
        api.put("GET_COUPON", MeApi::takeCoupon);
        api.put("GET_FEED_TAG", r -> Res.ok(Store.get().seed.getAsJsonArray("feedbackTags").deepCopy()));
        api.put("ADD_FEED", MeApi::feedback);
        api.put("SUB_REPARATION", MeApi::claim);
        api.put("MESSAFE_LIST", MeApi::messages);
    }

    private static JsonElement tools(Req r) {
        Store s = Store.get();
        JsonObject res = s.seed.getAsJsonObject("tools").deepCopy();
        JsonObject u = r.user();
        String id = u == null ? "" : u.get("Id").getAsString();
        res.addProperty("CarCount", u == null ? 0 : Store.list(s.cars, id).size());
        res.addProperty("CouponCount", u == null ? 0 : usable(s, id, "0").size());
        return Res.ok(res);
    }

    private static JsonElement userCards(Req r) {
        JsonObject u = r.needUser();
        JsonArray data = new JsonArray();
        for (JsonObject c : Store.list(Store.get().cards, u.get("Id").getAsString())) {
            data.add(c.deepCopy());
        }
        JsonObject res = new JsonObject();
        res.add("Data", data);
        return Res.ok("成功", res, data.size());
    }

    private static JsonElement buyCard(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        String id = r.need("请选择要购买的卡", "CardId");
        JsonObject card = null;
        for (JsonElement e : s.seed.getAsJsonObject("cardsForSale").getAsJsonArray("Data")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) {
                card = e.getAsJsonObject();
            }
        }
        if (card == null) {
            throw Res.fail(404, "该卡不存在");
        }
        JsonObject p = new JsonObject();
        String tradeNo = s.newId("K");
        p.addProperty("Type", "card");
        p.addProperty("TradeNo", tradeNo);
        p.add("UserId", u.get("Id"));
        p.add("CardId", card.get("Id"));
        p.add("Amount", card.get("PayMoney"));
        p.addProperty("State", 0);
        s.purchases.add(p);
        return OrderApi.payReply(r, u, tradeNo, card.get("PayMoney").getAsDouble(), card.get("Name").getAsString());
    }

    static JsonObject coupon(Store s, String id) {
        for (JsonElement e : s.seed.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean forService(JsonObject c, String serviceId) {
        return serviceId.isEmpty() || "0".equals(serviceId) || c.get("ServiceId").getAsString().equals(serviceId);
    }

    /** Coupons of the service ("0" = all), Status 1 when the user has taken them. */
    private static JsonElement coupons(Req r) {
        Store s = Store.get();
        JsonObject u = r.user();
        String serviceId = r.rest(0);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (forService(c, serviceId)) {
                JsonObject o = c.deepCopy();
                boolean taken = u != null && Store.list(s.couponsTaken, u.get("Id").getAsString()).contains(c.get("Id").getAsString());
                o.addProperty("Status", taken ? 1 : 0);
                out.add(o);
            }
        }
        return Res.ok(out);
    }

    /** The user's taken, unused coupons for the service ("0" = all). */
    private static JsonArray usable(Store s, String userId, String serviceId) {
        JsonArray out = new JsonArray();
        for (String id : Store.list(s.couponsTaken, userId)) {
            JsonObject c = coupon(s, id);
            if (c != null && forService(c, serviceId) && !s.couponsUsed.containsKey(userId + "|" + id)) {
                JsonObject o = c.deepCopy();
                o.addProperty("Status", 1);
                out.add(o);
            }
        }
        return out;
    }

    private static JsonElement userCoupons(Req r) {
        JsonObject u = r.needUser();
        return Res.ok(usable(Store.get(), u.get("Id").getAsString(), r.rest(0)));
    }

    private static JsonElement takeCoupon(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        String id = r.need("请选择优惠券", "CouponId");
        if (coupon(s, id) == null) {
            throw Res.fail(404, "优惠券不存在");
        }
        java.util.List<String> taken = Store.list(s.couponsTaken, u.get("Id").getAsString());
        if (taken.contains(id)) {
            throw Res.fail(400, "您已领取过该优惠券");
        }
        taken.add(id);
        return Res.ok("领取成功", null);
    }

    static JsonArray jsonList(String text, String message) {
        if (text.isEmpty()) {
            return new JsonArray();
        }
        try {
            return new JsonParser().parse(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw Res.fail(400, message);
        }
    }

    private static JsonElement feedback(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        JsonArray tags = jsonList(r.p("TagsJson"), "反馈类型不正确");
        String content = r.p("Content");
        if (content.isEmpty()) {
            throw Res.fail(400, "请填写反馈内容");
        }
        for (JsonElement t : tags) {
            boolean known = false;
            for (JsonElement k : s.seed.getAsJsonArray("feedbackTags")) {
                known |= k.getAsJsonObject().get("Key").getAsString().equals(t.getAsString());
            }
            if (!known) {
                throw Res.fail(400, "反馈类型不正确");
            }
        }
        JsonObject f = new JsonObject();
        f.add("ClientId", u.get("Id"));
        f.add("Tags", tags);
        f.addProperty("Content", content);
        f.add("Imgs", jsonList(r.p("Imgs"), "图片不正确"));
        f.addProperty("CreateTime", Store.format(s.now()));
        s.feedbacks.add(f);
        return Res.ok("反馈已提交", null);
    }

    private static JsonElement claim(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        String reason = r.need("请选择理赔类型", "ReasonTag");
        boolean known = false;
        for (JsonElement e : s.seed.getAsJsonArray("claimReasons")) {
            known |= e.getAsString().equals(reason);
        }
        if (!known) {
            throw Res.fail(400, "理赔类型不正确");
        }
        JsonObject c = new JsonObject();
        c.add("ClientId", u.get("Id"));
        c.addProperty("ReasonTag", reason);
        c.addProperty("Remark", r.need("请填写理赔说明", "Remark"));
        c.addProperty("IdCard", r.need("请填写身份证号", "UserId"));
        c.addProperty("CarNum", r.need("请填写车架号", "CarNum"));
        c.add("Imgs", jsonList(r.p("ImgJsons"), "图片不正确"));
        c.addProperty("CreateTime", Store.format(s.now()));
        s.claims.add(c);
        return Res.ok("理赔申请已提交", null);
    }

    /** Messages of a type, newest first, 10 a page; each is marked read once delivered. */
    private static JsonElement messages(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        String type = r.p("messagetype");
        JsonArray all = new JsonArray();
        JsonArray msgs = s.seed.getAsJsonArray("messages");
        for (int i = msgs.size() - 1; i >= 0; i--) {
            JsonObject m = msgs.get(i).getAsJsonObject();
            if (type.isEmpty() || m.get("Type").getAsString().equals(type)) {
                all.add(m);
            }
        }
        JsonArray page = Res.page(all, r.i(1, "page", "start"), r.i(10, "take"));
        String userId = u.get("Id").getAsString();
        Set<Integer> read = s.messagesRead.get(userId);
        if (read == null) {
            read = new java.util.HashSet<>();
            s.messagesRead.put(userId, read);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : page) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            int id = m.get("Id").getAsInt();
            m.addProperty("ReadStatus", read.contains(id) ? 1 : 0);
            read.add(id);
            out.add(m);
        }
        return Res.ok("成功", out, all.size());
    }
}
