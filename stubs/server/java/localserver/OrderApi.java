// Stand-in for the app's missing backend: services per tab, surcharge rate, time slots, service
// orders (created unpaid in state 0 with amounts checked against the catalogue; list, detail, cancel
// 94/95 by state, complete 60 -> 61, comment from 61, change time/place/remark), engineers, tips,
// invoices, comment tags and payment parameters. Nothing here ever marks anything paid: the pay
// endpoints only answer the parameters the payment SDKs take.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class OrderApi {

    /** States from which an order may be cancelled free (94) and with the 8-yuan fee (95). */
    private static final List<Integer> FREE_CANCEL = Arrays.asList(0, 10, 20);
    private static final List<Integer> FEE_CANCEL = Arrays.asList(30, 40, 41, 42, 43);
    private static final List<Integer> CHANGEABLE = Arrays.asList(0, 10, 20, 30, 40, 41, 42, 43, 50);
    private static final List<Integer> CALLABLE = Arrays.asList(20, 30, 40, 41, 42, 43, 50, 60, 61, 93);
    /** States the engineer side moves an order into (the debug stand-in for that side). */
    private static final List<Integer> ENGINEER_SIDE = Arrays.asList(20, 30, 40, 41, 42, 43, 50, 60);
    private static final double CANCEL_FEE = 8;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private OrderApi() {
    }

    static void register(Map<String, LocalServer.Handler> api, Map<String, LocalServer.Handler> other) {
        api.put("GETSERVICE", r -> Res.ok(services(Store.get())));
        api.put("GET_NOWRETE", r -> Res.ok(new com.google.gson.JsonPrimitive(rateText(rateAt(Store.get().now())))));
        api.put("SERIVCE_TIME", r -> Res.ok(slots(r.rest(0), 0)));
        api.put("SERIVCE_TIME_NEW", OrderApi::slotsForChange);
        api.put("API_ORDER", OrderApi::create);
        api.put("ORDER_LIST", OrderApi::list);
        api.put("ORDER_DETAIL", OrderApi::detail);
        api.put("ORDER_CANCEL", OrderApi::cancel);
        api.put("ORDER_DELETE", OrderApi::delete);
        api.put("ORDER_COMPLETE", OrderApi::complete);
        api.put("ORDER_UPDATA", OrderApi::change);
        api.put("ADD_COMMENT", OrderApi::comment);
        api.put("GET_COMMENT_TAG", r -> {
            JsonObject o = new JsonObject();
            o.add("CommentTagList", Store.get().seed.getAsJsonArray("commentTags").deepCopy());
            return Res.ok(o);
        });
        api.put("ENGINEER_INFO", OrderApi::engineerInfo);
        api.put("ENGINEER_PHONE", OrderApi::engineerPhone);
        api.put("PAY_REWARD", OrderApi::reward);
        api.put("SUB_INVOICE", OrderApi::invoice);
        api.put("ORDER_PAY_MENT", OrderApi::pay);
        other.put("debug/order-state", OrderApi::debugState);
    }

    // ----- catalogue of services

    /** The services per tab as ServiceBean reads them (goods expanded, lists never null). */
    static JsonArray services(Store s) {
        JsonArray tabs = s.seed.getAsJsonArray("services").deepCopy();
        int order = 0;
        for (JsonElement t : tabs) {
            JsonObject tab = t.getAsJsonObject();
            boolean hasCoupon = false;
            for (JsonElement c : s.seed.getAsJsonArray("coupons")) {
                hasCoupon |= c.getAsJsonObject().get("ServiceId").getAsString().equals(tab.get("Id").getAsString());
            }
            tab.addProperty("Order", order++);
            tab.addProperty("HasCoupon", hasCoupon ? 1 : 0);
            tab.addProperty("Money", 0);
            tab.addProperty("OldMoney", 0);
            tab.addProperty("Notes", "");
            tab.add("CouponList", new JsonArray());
            tab.add("CommodityInfos", new JsonArray());
            tab.add("Commodity", new JsonArray());
            for (JsonElement g : tab.getAsJsonArray("Children")) {
                JsonObject group = g.getAsJsonObject();
                group.add("ParentId", tab.get("Id"));
                group.add("Commodity", new JsonArray());
                group.add("CommodityInfos", new JsonArray());
                for (JsonElement i : group.getAsJsonArray("Children")) {
                    JsonObject item = i.getAsJsonObject();
                    item.add("ParentId", group.get("Id"));
                    JsonArray goods = new JsonArray();
                    if (item.has("Commodity")) {
                        for (JsonElement id : item.getAsJsonArray("Commodity")) {
                            goods.add(GoodsApi.listItem(s.goods(id.getAsString())));
                        }
                    }
                    item.add("Commodity", goods);
                    item.add("CommodityInfos", new JsonArray());
                    for (JsonElement x : item.getAsJsonArray("Children")) {
                        x.getAsJsonObject().add("ParentId", item.get("Id"));
                        x.getAsJsonObject().add("Attr", new JsonArray());
                        if (x.getAsJsonObject().has("Children")) {
                            for (JsonElement c : x.getAsJsonObject().getAsJsonArray("Children")) {
                                c.getAsJsonObject().add("ParentId", x.getAsJsonObject().get("Id"));
                                c.getAsJsonObject().addProperty("OldMoney", 0);
                            }
                        }
                    }
                }
            }
        }
        return tabs;
    }

    /** Every node by Id: {node, tab}. Priced nodes are the sub-services and their options. */
    private static Map<String, JsonObject[]> index(Store s) {
        Map<String, JsonObject[]> m = new HashMap<>();
        for (JsonElement t : services(s)) {
            JsonObject tab = t.getAsJsonObject();
            m.put(tab.get("Id").getAsString(), new JsonObject[]{tab, tab});
            for (JsonElement g : tab.getAsJsonArray("Children")) {
                for (JsonElement i : g.getAsJsonObject().getAsJsonArray("Children")) {
                    m.put(i.getAsJsonObject().get("Id").getAsString(), new JsonObject[]{i.getAsJsonObject(), tab});
                    for (JsonElement x : i.getAsJsonObject().getAsJsonArray("Children")) {
                        m.put(x.getAsJsonObject().get("Id").getAsString(), new JsonObject[]{x.getAsJsonObject(), tab});
                        if (x.getAsJsonObject().has("Children")) {
                            for (JsonElement c : x.getAsJsonObject().getAsJsonArray("Children")) {
                                m.put(c.getAsJsonObject().get("Id").getAsString(), new JsonObject[]{c.getAsJsonObject(), tab});
                            }
                        }
                    }
                }
            }
        }
        return m;
    }

    static JsonObject findNode(Store s, String id) {
        JsonObject[] n = index(s).get(id);
        return n == null ? null : n[0];
    }

    // ----- rates and time slots

    private static Calendar cal(long millis) {
        Calendar c = Calendar.getInstance(Store.ZONE);
        c.setTimeInMillis(millis);
        return c;
    }

    static double rateAt(long millis) {
        int h = cal(millis).get(Calendar.HOUR_OF_DAY);
        for (JsonElement e : Store.get().seed.getAsJsonArray("rates")) {
            JsonObject r = e.getAsJsonObject();
            int from = r.get("From").getAsInt();
            int to = r.get("To").getAsInt();
            if ((h >= from && h < to) || (h + 24 >= from && h + 24 < to)) {
                return r.get("Rate").getAsDouble();
            }
        }
        return 1;
    }

    private static String rateText(double rate) {
        return rate == Math.rint(rate) ? String.valueOf((long) rate) : String.valueOf(rate);
    }

    /** Three days of hourly slots from now + 1 h; orders with goods start the next day. */
    private static JsonArray slots(String type, double maxRate) {
        Store s = Store.get();
        long now = s.now();
        JsonArray days = new JsonArray();
        Calendar day = cal(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int first = "1".equals(type) ? 1 : 0;
        for (int d = first; d < first + 3; d++) {
            Calendar c = (Calendar) day.clone();
            c.add(Calendar.DAY_OF_MONTH, d);
            JsonArray datas = new JsonArray();
            for (JsonElement h : s.seed.getAsJsonArray("slotHours")) {
                Calendar slot = (Calendar) c.clone();
                slot.set(Calendar.HOUR_OF_DAY, h.getAsInt());
                long at = slot.getTimeInMillis();
                double rate = rateAt(at);
                if (at < now + 3600_000L || (maxRate > 0 && rate > maxRate)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("Show", String.format("%02d:00-%02d:00", h.getAsInt(), h.getAsInt() + 1));
                o.addProperty("Time", (int) (at / 1000));
                o.addProperty("Rate", rate);
                datas.add(o);
            }
            if (datas.size() == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("Time", (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日");
            o.addProperty("Week", d == 0 ? "今天" : d == 1 ? "明天" : WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
            o.add("Datas", datas);
            days.add(o);
        }
        return days;
    }

    /** Slots for changing an order: those not dearer than the order's rate (path rate/type). */
    private static JsonElement slotsForChange(Req r) {
        double rate;
        try {
            rate = Double.parseDouble(r.rest(0));
        } catch (NumberFormatException e) {
            throw Res.fail(400, "费率不正确");
        }
        return Res.ok(slots(r.rest(1), rate));
    }

    // ----- orders

    private static boolean same(double a, double b) {
        return Math.abs(a - b) < 0.01;
    }

    private static double dbl(JsonObject o, String k) {
        return Store.num(o, k);
    }

    private static JsonElement create(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        String userId = u.get("Id").getAsString();
        JsonObject b = r.json;
        JsonObject car = null;
        for (JsonObject c : Store.list(s.cars, userId)) {
            if (c.get("Id").getAsString().equals(Store.str(b, "ClientCarId"))) {
                car = c;
            }
        }
        if (car == null) {
            throw Res.fail(400, "请选择车辆");
        }
        JsonArray services = b.has("Services") && b.get("Services").isJsonArray() ? b.getAsJsonArray("Services") : new JsonArray();
        if (services.size() == 0) {
            throw Res.fail(400, "请选择服务项目");
        }
        long booking = (long) dbl(b, "BookingTime");
        if (booking <= 0) {
            throw Res.fail(400, "请选择服务时间");
        }
        if (booking * 1000 < s.now() - 600_000L) {
            throw Res.fail(400, "服务时间已过，请重新选择");
        }
        double[] rates = {rateAt(booking * 1000), rateAt(s.now())};
        Map<String, JsonObject[]> idx = index(s);
        List<JsonObject> records = new ArrayList<>();
        List<String> coupons = new ArrayList<>();
        double[] totals = new double[rates.length];
        for (JsonElement se : services) {
            JsonObject sv = se.getAsJsonObject();
            JsonObject[] tabNode = idx.get(Store.str(sv, "ServiceItemId"));
            if (tabNode == null || tabNode[0] != tabNode[1]) {
                throw Res.fail(404, "服务不存在");
            }
            JsonObject tab = tabNode[1];
            if (Store.str(sv, "PositionAreaName").isEmpty() || dbl(sv, "PositionLat") == 0 || dbl(sv, "PositionLng") == 0) {
                throw Res.fail(400, "请选择服务地点");
            }
            JsonArray rows = sv.has("Goods") && sv.get("Goods").isJsonArray() ? sv.getAsJsonArray("Goods") : new JsonArray();
            if (rows.size() == 0) {
                throw Res.fail(400, "请选择服务项目");
            }
            double fee = 0;
            double goodsMoney = 0;
            JsonArray goods = new JsonArray();
            for (JsonElement ge : rows) {
                JsonObject row = ge.getAsJsonObject();
                int number = (int) dbl(row, "Number");
                if (number < 1) {
                    throw Res.fail(400, "数量不正确");
                }
                JsonObject g = new JsonObject();
                if ((int) dbl(row, "ItemType") == 0) {
                    JsonObject[] n = idx.get(Store.str(row, "ServiceItemId"));
                    if (n == null || n[1] != tab || !n[0].has("Money") || n[0].has("Commodity")) {
                        throw Res.fail(404, "服务项目不存在");
                    }
                    double price = dbl(n[0], "Money");
                    if (!same(dbl(row, "FeeMoney"), price * number)) {
                        throw Res.fail(400, "服务价格有误，请刷新后重试");
                    }
                    fee += price * number;
                    g.addProperty("ItemType", 0);
                    g.add("ServiceItemId", n[0].get("Id"));
                    g.add("ItemName", n[0].get("Name"));
                    g.add("Icons", n[0].get("IconPath"));
                    g.addProperty("Price", price);
                    g.addProperty("OldPrice", dbl(n[0], "OldMoney"));
                    g.addProperty("Money", 0);
                    g.addProperty("FeeMoney", price * number);
                } else {
                    JsonObject p = s.goods(Store.str(row, "GoodsItemId"));
                    if (p == null) {
                        throw Res.fail(404, "商品不存在");
                    }
                    double price = dbl(p, "PayPrice");
                    if (!same(dbl(row, "Money"), price * number)) {
                        throw Res.fail(400, "商品价格有误，请刷新后重试");
                    }
                    if (GoodsApi.stock(p) < number) {
                        throw Res.fail(400, p.get("Name").getAsString() + "库存不足");
                    }
                    goodsMoney += price * number;
                    g.addProperty("ItemType", 1);
                    g.addProperty("GoodsId", p.get("Id").getAsString());
                    g.addProperty("GoodsItemId", p.get("Id").getAsInt());
                    g.add("ItemName", p.get("Name"));
                    g.add("Icons", p.get("Img"));
                    g.addProperty("Price", price);
                    g.add("OldPrice", p.get("OldPrice"));
                    g.addProperty("Money", price * number);
                    g.addProperty("FeeMoney", 0);
                }
                g.addProperty("Number", number);
                goods.add(g);
            }
            double couponMoney = 0;
            String couponId = Store.str(sv, "ClientCouponsId");
            if (!couponId.isEmpty()) {
                JsonObject c = MeApi.coupon(s, couponId);
                String key = userId + "|" + couponId;
                if (c == null || !Store.list(s.couponsTaken, userId).contains(couponId) || s.couponsUsed.containsKey(key)
                        || coupons.contains(couponId) || !c.get("ServiceId").getAsString().equals(tab.get("Id").getAsString())) {
                    throw Res.fail(400, "优惠券不可用");
                }
                boolean reached = false;
                for (double rate : rates) {
                    reached |= fee * rate + goodsMoney >= dbl(c, "MinMoney");
                }
                if (!reached) {
                    throw Res.fail(400, "未达到优惠券使用金额");
                }
                couponMoney = dbl(c, "CouponAmount");
                coupons.add(couponId);
            }
            for (int i = 0; i < rates.length; i++) {
                totals[i] += fee * rates[i] + goodsMoney - couponMoney;
            }
            JsonObject rec = new JsonObject();
            rec.add("ServiceItemId", tab.get("Id"));
            rec.add("ServiceItemName", tab.get("Name"));
            rec.addProperty("FeeMoney", Store.round2(fee));
            rec.addProperty("Money", Store.round2(goodsMoney));
            rec.addProperty("ClientCouponsId", couponId);
            rec.addProperty("ClientCouponsMoney", couponMoney);
            rec.add("PositionAreaName", sv.get("PositionAreaName"));
            rec.addProperty("PositionLat", dbl(sv, "PositionLat"));
            rec.addProperty("PositionLng", dbl(sv, "PositionLng"));
            rec.addProperty("ParkingSpaceFloor", Store.str(sv, "ParkingSpaceFloor"));
            rec.addProperty("ParkingSpaceArea", Store.str(sv, "ParkingSpaceArea"));
            rec.addProperty("ParkingNumber", Store.str(sv, "ParkingNumber"));
            rec.add("Goods", goods);
            records.add(rec);
        }
        double rate = -1;
        for (int i = 0; i < rates.length && rate < 0; i++) {
            if (same(dbl(b, "Money"), totals[i])) {
                rate = rates[i];
            }
        }
        if (rate < 0) {
            throw Res.fail(400, "订单金额有误，请刷新后重试");
        }
        String orderId = s.newId("O");
        String created = Store.format(s.now());
        for (JsonObject rec : records) {
            String serviceId = s.newId("S");
            rec.addProperty("Id", s.seq);
            rec.addProperty("OrderId", orderId);
            rec.addProperty("ServiceId", serviceId);
            rec.addProperty("CreateTime", created);
            rec.addProperty("ClientUserId", userId);
            String nick = Store.str(b, "ClientNickName");
            String phone = Store.str(b, "ClientPhone");
            rec.addProperty("ClientNickName", nick.isEmpty() ? u.get("NickName").getAsString() : nick);
            rec.addProperty("ClientPhone", phone.isEmpty() ? u.get("Phone").getAsString() : phone);
            rec.add("ClientCarId", car.get("Id"));
            rec.addProperty("ClientCarName", car.get("AutoGroupName").getAsString() + "-" + car.get("AutoCarsName").getAsString()
                    + " " + car.get("AutoCarConfigName").getAsString() + "(" + car.get("Color").getAsString() + ")");
            rec.add("LicensePlate", car.get("LicensePlate"));
            rec.addProperty("PayType", "未支付");
            rec.addProperty("RefundMoney", 0);
            rec.addProperty("State", 0);
            rec.addProperty("CancelText", "");
            rec.addProperty("BookingTime", Store.format(booking * 1000));
            rec.addProperty("FeeRate", rate);
            rec.addProperty("FinalFeeMoney", Store.round2(dbl(rec, "FeeMoney") * rate));
            rec.addProperty("Remarks", Store.str(b, "Remarks"));
            rec.addProperty("PlaceOfRreceipt", "");
            rec.addProperty("ArrivalTime", "");
            rec.addProperty("CompletionTime", "");
            for (JsonElement g : rec.getAsJsonArray("Goods")) {
                JsonObject row = g.getAsJsonObject();
                row.addProperty("Id", ++s.seq);
                row.addProperty("OrderId", orderId);
                row.addProperty("ServiceId", serviceId);
                row.addProperty("State", 0);
                row.add("BookingTime", rec.get("BookingTime"));
                row.addProperty("CreateTime", created);
                row.addProperty("ClientUserId", userId);
                if (row.get("ItemType").getAsInt() == 0) {
                    row.addProperty("FeeMoney", Store.round2(dbl(row, "FeeMoney") * rate));
                }
            }
            if (!Store.str(rec, "ClientCouponsId").isEmpty()) {
                s.couponsUsed.put(userId + "|" + rec.get("ClientCouponsId").getAsString(), serviceId);
            }
            s.orders.add(rec);
        }
        JsonObject res = new JsonObject();
        res.addProperty("OrderId", orderId);
        return Res.ok("下单成功", res);
    }

    private static double payable(JsonObject rec) {
        return Store.round2(dbl(rec, "Money") + dbl(rec, "FinalFeeMoney") - dbl(rec, "ClientCouponsMoney"));
    }

    /** The user's service records by ServiceId or OrderId; refused when none. */
    private static List<JsonObject> records(Req r, JsonObject u, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : Store.get().orders) {
            if ((rec.get("ServiceId").getAsString().equals(id) || rec.get("OrderId").getAsString().equals(id))
                    && rec.get("ClientUserId").getAsString().equals(u.get("Id").getAsString())) {
                out.add(rec);
            }
        }
        if (out.isEmpty()) {
            throw Res.fail(404, "订单不存在");
        }
        return out;
    }

    private static JsonObject record(Req r, JsonObject u, String... names) {
        return records(r, u, r.need("缺少订单编号", names)).get(0);
    }

    private static JsonElement list(Req r) {
        JsonObject u = r.needUser();
        String type = r.p("type");
        String state = r.p("state");
        JsonArray all = new JsonArray();
        List<JsonObject> orders = Store.get().orders;
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject rec = orders.get(i);
            int st = rec.get("State").getAsInt();
            boolean keep;
            if (!state.isEmpty()) {
                keep = Arrays.asList(state.split(",")).contains(String.valueOf(st));
            } else if ("0".equals(type)) {
                keep = st == 0;
            } else if ("1".equals(type)) {
                keep = st >= 10 && st <= 50;
            } else if ("2".equals(type)) {
                keep = st == 60 || st == 61 || st == 93;
            } else if ("3".equals(type)) {
                keep = st >= 90 && st <= 95 && st != 93;
            } else {
                keep = true;
            }
            if (keep && !rec.has("Deleted") && rec.get("ClientUserId").getAsString().equals(u.get("Id").getAsString())) {
                all.add(rec.deepCopy());
            }
        }
        return Res.ok("成功", Res.page(all, r.i(1, "page", "start"), r.i(10, "take", "pageSize")), all.size());
    }

    private static JsonElement detail(Req r) {
        JsonObject u = r.needUser();
        return Res.ok(record(r, u, "id", "serviceid", "orderid").deepCopy());
    }

    private static JsonElement cancel(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        JsonObject rec = record(r, u, "serviceid", "id");
        int want = r.i(-1, "state");
        int st = rec.get("State").getAsInt();
        if (want == 94 && FREE_CANCEL.contains(st)) {
            rec.addProperty("CancelText", "用户取消订单");
        } else if (want == 95 && FEE_CANCEL.contains(st)) {
            rec.addProperty("CancelText", "用户取消订单，扣除" + rateText(CANCEL_FEE) + "元服务费");
        } else if (want == 94 && FEE_CANCEL.contains(st)) {
            throw Res.fail(400, "工程师已出发，取消订单将扣除" + rateText(CANCEL_FEE) + "元");
        } else if (want != 94 && want != 95) {
            throw Res.fail(400, "取消状态不正确");
        } else {
            throw Res.fail(400, "当前订单状态不能取消");
        }
        // Nothing is ever paid here, so nothing is refunded.
        rec.addProperty("State", want);
        rec.addProperty("RefundMoney", 0);
        String coupon = Store.str(rec, "ClientCouponsId");
        if (!coupon.isEmpty()) {
            s.couponsUsed.remove(u.get("Id").getAsString() + "|" + coupon);
        }
        return Res.ok("订单已取消", null);
    }

    /** Hides a finished order (93) from the user's list. */
    private static JsonElement delete(Req r) {
        JsonObject rec = record(r, r.needUser(), "serviceId", "id");
        if (rec.get("State").getAsInt() != 93) {
            throw Res.fail(400, "交易完成后才能删除订单");
        }
        rec.addProperty("Deleted", true);
        return Res.ok("删除成功", null);
    }

    private static JsonElement complete(Req r) {
        JsonObject u = r.needUser();
        JsonObject rec = record(r, u, "serviceId", "id");
        if (rec.get("State").getAsInt() != 60) {
            throw Res.fail(400, "服务完成后才能确认");
        }
        rec.addProperty("State", 61);
        rec.addProperty("CompletionTime", Store.format(Store.get().now()));
        return Res.ok("确认成功", null);
    }

    private static JsonElement change(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        JsonObject rec = record(r, u, "ServiceId", "id");
        if (!CHANGEABLE.contains(rec.get("State").getAsInt())) {
            throw Res.fail(400, "当前订单状态不能修改");
        }
        String bt = r.p("BookingTime");
        if (!bt.isEmpty()) {
            long t;
            try {
                t = Long.parseLong(bt);
            } catch (NumberFormatException e) {
                throw Res.fail(400, "服务时间不正确");
            }
            long millis = t > 100_000_000_000L ? t : t * 1000;
            String formatted = Store.format(millis);
            if (!formatted.equals(rec.get("BookingTime").getAsString())) {
                if (millis < s.now()) {
                    throw Res.fail(400, "服务时间已过，请重新选择");
                }
                if (rateAt(millis) > dbl(rec, "FeeRate")) {
                    throw Res.fail(400, "该时段费率更高，请选择其他时段");
                }
                rec.addProperty("BookingTime", formatted);
            }
        }
        String place = r.p("PositionAreaName");
        if (!place.isEmpty()) {
            double lat = r.d("服务地点不正确", "PositionLat");
            double lng = r.d("服务地点不正确", "PositionLng");
            rec.addProperty("PositionAreaName", place);
            rec.addProperty("PositionLat", lat);
            rec.addProperty("PositionLng", lng);
            for (String k : new String[]{"ParkingSpaceFloor", "ParkingSpaceArea", "ParkingNumber"}) {
                rec.addProperty(k, r.p(k));
            }
        }
        if (r.params.containsKey("Remarks")) {
            rec.addProperty("Remarks", r.p("Remarks"));
        }
        if (r.params.containsKey("PlaceOfRreceipt")) {
            rec.addProperty("PlaceOfRreceipt", r.p("PlaceOfRreceipt"));
        }
        return Res.ok("修改成功", null);
    }

    private static JsonElement comment(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        JsonObject rec = record(r, u, "OrderId", "ServiceId");
        if (rec.get("State").getAsInt() != 61) {
            throw Res.fail(400, "订单完成后才能评价");
        }
        if (rec.has("Commented")) {
            throw Res.fail(400, "该订单已评价");
        }
        int star = r.i(5, "StarLevel");
        if (star < 0 || star > 5) {
            throw Res.fail(400, "评分不正确");
        }
        JsonObject c = new JsonObject();
        c.add("ServiceId", rec.get("ServiceId"));
        c.addProperty("EngineerUserId", Store.str(rec, "EngineerUserId"));
        c.addProperty("StarLevel", star);
        c.addProperty("Text", r.p("Content"));
        c.add("Tags", MeApi.jsonList(r.p("TagCountsJson"), "评价标签不正确"));
        c.addProperty("CreateTime", Store.format(s.now()));
        List<JsonObject> goodsComments = new ArrayList<>();
        JsonElement list = r.json.get("CommodityCommentsList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject gc = e.getAsJsonObject();
                String goodsId = Store.str(gc, "CommodityId");
                JsonObject row = null;
                for (JsonElement g : rec.getAsJsonArray("Goods")) {
                    if (goodsId.equals(Store.str(g.getAsJsonObject(), "GoodsId"))) {
                        row = g.getAsJsonObject();
                    }
                }
                if (row == null) {
                    throw Res.fail(400, "评价的商品不在订单中");
                }
                if (Store.str(gc, "Content").isEmpty()) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("Goods", Integer.parseInt(goodsId));
                o.add("BuyerNick", u.get("NickName"));
                o.add("BuyerAvatarUrl", u.get("Photo"));
                o.addProperty("RateStar", star == 0 ? 5 : star);
                o.add("RateContent", gc.get("Content"));
                o.addProperty("SkuName", "");
                o.addProperty("CreateTime", Store.format(s.now()));
                goodsComments.add(o);
            }
        }
        s.serviceComments.add(c);
        s.goodsComments.addAll(goodsComments);
        rec.addProperty("Commented", true);
        return Res.ok("评价成功", null);
    }

    private static JsonElement engineerInfo(Req r) {
        Store s = Store.get();
        JsonObject e = s.engineer(r.need("缺少工程师编号", "engineerid", "EngineerUserId"));
        if (e == null) {
            throw Res.fail(404, "工程师不存在");
        }
        String id = e.get("EngineerId").getAsString();
        double stars = 0;
        int n = 0;
        for (JsonElement st : e.getAsJsonArray("BaseStars")) {
            stars += st.getAsDouble();
            n++;
        }
        Map<String, Integer> tags = new java.util.LinkedHashMap<>();
        for (JsonElement t : e.getAsJsonArray("Tags")) {
            tags.put(t.getAsJsonObject().get("Tag").getAsString(), t.getAsJsonObject().get("Count").getAsInt());
        }
        for (JsonObject c : s.serviceComments) {
            if (!id.equals(Store.str(c, "EngineerUserId"))) {
                continue;
            }
            if (c.get("StarLevel").getAsInt() > 0) {
                stars += c.get("StarLevel").getAsInt();
                n++;
            }
            for (JsonElement t : s.seed.getAsJsonArray("commentTags")) {
                String tag = t.getAsJsonObject().get("TagName").getAsString();
                if (c.getAsJsonArray("Tags").contains(new JsonPrimitive(tag))) {
                    tags.put(tag, (tags.containsKey(tag) ? tags.get(tag) : 0) + 1);
                }
            }
        }
        int done = 0;
        for (JsonObject rec : s.orders) {
            int st = rec.get("State").getAsInt();
            if (id.equals(Store.str(rec, "EngineerUserId")) && (st == 61 || st == 93)) {
                done++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("EngineerId", id);
        o.add("NickName", e.get("NickName"));
        o.add("AllowCallPhone", e.get("AllowCallPhone"));
        o.add("QualificationLevel", e.get("QualificationLevel"));
        o.addProperty("EngineerUserH5Path", LocalServer.base() + "h5/engineer-" + id + ".html");
        JsonArray rewards = new JsonArray();
        for (JsonElement m : e.getAsJsonArray("Rewards")) {
            JsonObject x = new JsonObject();
            x.add("Money", m);
            rewards.add(x);
        }
        o.add("RewardItemContract", rewards);
        JsonArray stats = new JsonArray();
        for (double v : new double[]{n == 0 ? 5 : Math.round(stars / n * 10) / 10.0, dbl(e, "Minutes"), dbl(e, "Times") + done}) {
            JsonObject x = new JsonObject();
            x.addProperty("StasticsValue", v);
            stats.add(x);
        }
        o.add("EngineerCommentItemStastics", stats);
        JsonArray tagStats = new JsonArray();
        for (Map.Entry<String, Integer> t : tags.entrySet()) {
            JsonObject x = new JsonObject();
            x.addProperty("Tag", t.getKey());
            x.addProperty("Count", t.getValue());
            tagStats.add(x);
        }
        o.add("EngineerCommentTagStastics", tagStats);
        return Res.ok(o);
    }

    private static JsonElement engineerPhone(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        JsonObject rec = record(r, u, "serviceid", "id");
        JsonObject e = s.engineer(Store.str(rec, "EngineerUserId"));
        if (e == null || !CALLABLE.contains(rec.get("State").getAsInt())) {
            throw Res.fail(400, "暂无工程师接单");
        }
        return Res.ok(e.get("Phone"));
    }

    private static JsonElement reward(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        JsonObject e = s.engineer(r.need("缺少工程师编号", "EngineerUserId"));
        if (e == null) {
            throw Res.fail(404, "工程师不存在");
        }
        double amount;
        try {
            amount = Double.parseDouble(r.p("Code", "Money"));
        } catch (NumberFormatException ex) {
            amount = 0;
        }
        if (amount <= 0 || amount > 200) {
            throw Res.fail(400, "打赏金额不正确");
        }
        JsonObject p = new JsonObject();
        String tradeNo = s.newId("R");
        p.addProperty("Type", "tip");
        p.addProperty("TradeNo", tradeNo);
        p.add("UserId", u.get("Id"));
        p.add("EngineerUserId", e.get("EngineerId"));
        p.addProperty("Amount", Store.round2(amount));
        p.addProperty("State", 0);
        s.purchases.add(p);
        return payReply(r, u, tradeNo, amount, "打赏" + e.get("NickName").getAsString());
    }

    private static JsonElement invoice(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        JsonObject rec = record(r, u, "ServiceId", "OrderId");
        String type = r.p("Type");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw Res.fail(400, "请选择发票类型");
        }
        String name = r.need("请填写发票抬头", "Name");
        if ("1".equals(type) && r.p("DuesNum").isEmpty()) {
            throw Res.fail(400, "请填写纳税人识别号");
        }
        String phone = AccountApi.phone(r, "Phone");
        String mail = r.need("请填写邮箱", "Mail");
        if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Res.fail(400, "邮箱格式不正确");
        }
        for (JsonObject inv : s.invoices) {
            if (inv.get("ServiceId").getAsString().equals(rec.get("ServiceId").getAsString())) {
                throw Res.fail(400, "该订单已申请发票");
            }
        }
        JsonObject inv = new JsonObject();
        inv.add("OrderId", rec.get("OrderId"));
        inv.add("ServiceId", rec.get("ServiceId"));
        inv.add("ClientId", u.get("Id"));
        inv.addProperty("Type", type);
        inv.addProperty("Name", name);
        inv.addProperty("DuesNum", r.p("DuesNum"));
        inv.addProperty("Phone", phone);
        inv.addProperty("Mail", mail);
        s.invoices.add(inv);
        rec.addProperty("TaxTitle", name);
        rec.addProperty("TaxNum", r.p("DuesNum"));
        return Res.ok("提交成功", null);
    }

    private static JsonElement pay(Req r) {
        JsonObject u = r.needUser();
        List<JsonObject> recs = records(r, u, r.need("缺少订单编号", "TradeNo"));
        double amount = 0;
        for (JsonObject rec : recs) {
            if (rec.get("State").getAsInt() != 0) {
                throw Res.fail(400, "订单当前状态不能支付");
            }
            amount += payable(rec);
        }
        return payReply(r, u, r.p("TradeNo"), Store.round2(amount), recs.get(0).get("ServiceItemName").getAsString() + "服务");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Payment parameters for PayWay 0 (an Alipay order string) or 1 (WeChat parameters as a JSON
     * string). They carry no merchant signature, so the SDKs cannot complete a payment; coins (13) are
     * refused. Nothing is marked paid.
     */
    static JsonElement payReply(Req r, JsonObject u, String tradeNo, double amount, String subject) {
        String way = r.p("PayWay");
        String money = String.format("%.2f", amount);
        long now = Store.get().now();
        if ("0".equals(way)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", tradeNo);
            biz.addProperty("total_amount", money);
            biz.addProperty("subject", subject);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            biz.addProperty("timeout_express", "30m");
            String order = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + enc(LocalServer.GSON.toJson(biz))
                    + "&charset=utf-8&format=json&method=alipay.trade.app.pay&notify_url=" + enc(LocalServer.base() + "pay/notify")
                    + "&sign_type=RSA2&timestamp=" + enc(Store.format(now)) + "&version=1.0&sign=";
            return Res.ok("成功", new com.google.gson.JsonPrimitive(order));
        }
        if ("1".equals(way)) {
            JsonObject p = new JsonObject();
            p.addProperty("appid", "YOUR_WX_APP_ID");
            p.addProperty("partnerid", "YOUR_PARTNER_ID");
            p.addProperty("prepayid", "wx" + tradeNo.replace("-", ""));
            p.addProperty("package", "Sign=WXPay");
            p.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            p.addProperty("timestamp", String.valueOf(now / 1000));
            p.addProperty("sign", "");
            return Res.ok("成功", new com.google.gson.JsonPrimitive(LocalServer.GSON.toJson(p)));
        }
        if ("13".equals(way)) {
            throw Res.fail(400, Store.num(u, "Money") < amount ? "金币余额不足" : "金币支付暂不可用");
        }
        throw Res.fail(400, "请选择支付方式");
    }

    /**
     * Test stand-in for the engineer side: moves a service record into an engineer-side state
     * (20..60) and assigns an engineer. It never records a payment: PayType stays unpaid and the
     * payment endpoints still refuse it as they refuse any order not in state 0.
     */
    private static JsonElement debugState(Req r) {
        Store s = Store.get();
        String id = r.need("缺少订单编号", "orderId", "serviceId");
        int state = r.i(-1, "state");
        if (!ENGINEER_SIDE.contains(state)) {
            throw Res.fail(400, "只能设置工程师一侧的状态（20-60）");
        }
        int n = 0;
        for (JsonObject rec : s.orders) {
            if (rec.get("ServiceId").getAsString().equals(id) || rec.get("OrderId").getAsString().equals(id)) {
                int st = rec.get("State").getAsInt();
                if (st >= 61) {
                    throw Res.fail(400, "订单已结束");
                }
                if (!rec.has("EngineerUserId")) {
                    JsonObject e = s.seed.getAsJsonArray("engineers").get(0).getAsJsonObject();
                    rec.add("EngineerUserId", e.get("EngineerId"));
                    rec.add("EngineerNickName", e.get("NickName"));
                    rec.add("EngineerPhoto", e.get("Photo"));
                    rec.add("EngineerPhone", e.get("Phone"));
                }
                if (state >= 43 && Store.str(rec, "ArrivalTime").isEmpty()) {
                    rec.addProperty("ArrivalTime", Store.format(s.now()));
                }
                rec.addProperty("State", state);
                n++;
            }
        }
        if (n == 0) {
            throw Res.fail(404, "订单不存在");
        }
        return Res.ok("已设置", null);
    }
}
