// Stand-in for the app's missing backend: home config, goods catalogue (lists, search with paging and
// sort, details with specs and stock, comments, replacement goods), parts-mall channels and goods
// orders (stored unpaid; only payment parameters are answered) and hot search words.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class GoodsApi {

    private GoodsApi() {
    }

    static void register(Map<String, LocalServer.Handler> api) {
        api.put("HOME_CONFIG", GoodsApi::home);
        api.put("GET_HOME_LIST", GoodsApi::list);
        api.put("PRODUCT_DETAIL", GoodsApi::detail);
        api.put("ALL_COMMENT", GoodsApi::comments);
        api.put("SERVICE_GOODS_LIST", GoodsApi::replacements);
        api.put("NEW_HOME_LIST", GoodsApi::channels);
        api.put("HOT_WORD", GoodsApi::hotWords);
        api.put("ORDER_GOOD", GoodsApi::order);
    }

    private static JsonElement home(Req r) {
        Store s = Store.get();
        JsonObject res = s.seed.getAsJsonObject("home").deepCopy();
        JsonArray cats = new JsonArray();
        int order = 0;
        for (JsonElement e : s.seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("OrderBy", order++);
            cats.add(c);
        }
        res.add("CategoryList", cats);
        JsonArray cars = new JsonArray();
        JsonObject u = r.user();
        if (u != null) {
            for (JsonObject car : Store.list(s.cars, u.get("Id").getAsString())) {
                JsonObject c = new JsonObject();
                c.add("Id", car.get("Id"));
                c.add("LicensePlate", car.get("LicensePlate"));
                cars.add(c);
            }
        }
        res.add("ClientCars", cars);
        return Res.ok(res);
    }

    static int stock(JsonObject g) {
        JsonArray skus = g.getAsJsonArray("Skus");
        if (skus.size() == 0) {
            return (int) Store.num(g, "Stock");
        }
        int n = 0;
        for (JsonElement e : skus) {
            n += e.getAsJsonObject().get("Stock").getAsInt();
        }
        return n;
    }

    private static JsonArray one(String v) {
        JsonArray a = new JsonArray();
        a.add(v);
        return a;
    }

    private static JsonArray imgs(String v) {
        JsonArray a = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("Path", v);
        o.addProperty("Name", "");
        a.add(o);
        return a;
    }

    /** A goods row as ProductChangeBean.ResultBean / ServiceBean's CommodityBean read it. */
    static JsonObject listItem(JsonObject g) {
        JsonObject o = new JsonObject();
        String img = g.get("Img").getAsString();
        o.addProperty("Id", g.get("Id").getAsString());
        o.addProperty("Name", g.get("Name").getAsString());
        o.add("CId", g.get("Cat"));
        o.add("Parameters", g.get("Params"));
        o.addProperty("IsRecommend", false);
        o.add("OldPrice", g.get("OldPrice"));
        o.add("PayPrice", g.get("PayPrice"));
        o.add("HeadImgPath", one(img));
        o.add("ContentImgPath", one(img));
        o.addProperty("Inventory", stock(g));
        o.add("BuyCount", g.get("Sold"));
        o.add("HeadImgs", imgs(img));
        o.add("ContentImgs", imgs(img));
        o.add("CategoryTags", g.get("Tags"));
        o.addProperty("CreateTime", "2019-07-01 10:00:00");
        o.add("Attrs", new JsonArray());
        return o;
    }

    private static JsonElement list(Req r) {
        Store s = Store.get();
        String cat = r.p("serviceId", "channelId", "categoryId");
        String keyword = r.p("search", "keyword").toLowerCase();
        if (!keyword.isEmpty()) {
            Integer n = s.searches.get(keyword);
            s.searches.put(keyword, n == null ? 1 : n + 1);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (cat.matches("\\d+") && !g.get("Cat").getAsString().equals(cat)) {
                continue;
            }
            if (!keyword.isEmpty() && !g.get("Name").getAsString().toLowerCase().contains(keyword)
                    && !g.get("Params").getAsString().toLowerCase().contains(keyword)) {
                continue;
            }
            found.add(g);
        }
        String field = r.p("sortField");
        boolean desc = r.p("sortType").equalsIgnoreCase("desc");
        if (field.isEmpty() && !r.p("sort").isEmpty()) {
            int sort = r.i(0, "sort");
            field = sort == 1 ? "price" : sort == 2 ? "discount" : sort == 3 ? "saleCount" : "";
            desc = r.p("order").startsWith("des");
        }
        Comparator<JsonObject> cmp = null;
        if (field.equalsIgnoreCase("price")) {
            cmp = Comparator.comparingDouble(g -> Store.num(g, "PayPrice"));
        } else if (field.equalsIgnoreCase("saleCount")) {
            cmp = Comparator.comparingDouble(g -> Store.num(g, "Sold"));
        } else if (field.equalsIgnoreCase("discount")) {
            cmp = Comparator.comparingDouble(g -> Store.num(g, "OldPrice") - Store.num(g, "PayPrice"));
        }
        if (cmp != null) {
            found.sort(desc ? cmp.reversed() : cmp);
        }
        JsonArray all = new JsonArray();
        for (JsonObject g : found) {
            all.add(listItem(g));
        }
        int page = r.i(1, "start", "pageNo", "page");
        int take = r.i(10, "take", "pageSize");
        return Res.ok("成功", Res.page(all, page, take), all.size());
    }

    private static JsonObject need(Store s, String id) {
        JsonObject g = s.goods(id);
        if (g == null) {
            throw Res.fail(404, "商品不存在");
        }
        return g;
    }

    private static JsonElement detail(Req r) {
        Store s = Store.get();
        JsonObject g = need(s, r.need("缺少商品编号", "id", "goodsId", "commodityId", "productId"));
        String img = g.get("Img").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("Id", g.get("Id").getAsInt());
        o.add("Name", g.get("Name"));
        o.add("CategoryTags", g.get("Tags"));
        o.add("Parameters", g.get("Params"));
        o.addProperty("IsRecommend", false);
        o.add("OldPrice", g.get("OldPrice"));
        o.add("PayPrice", g.get("PayPrice"));
        int good = 0;
        for (JsonObject c : s.goodsComments) {
            if (c.get("Goods").getAsString().equals(g.get("Id").getAsString()) && c.get("RateStar").getAsInt() >= 4) {
                good++;
            }
        }
        o.addProperty("GoodNum", good);
        o.add("CId", g.get("Cat"));
        o.addProperty("CreateTime", "2019-07-01 10:00:00");
        // PurchaseDialog reads BuyCount as the stock left ("n库存"), for the product and each spec.
        o.addProperty("Inventory", stock(g));
        o.addProperty("BuyCount", stock(g));
        o.add("NowPostageMoney", g.get("NowPostage"));
        o.add("OldPostageMoney", g.get("OldPostage"));
        o.add("HeadImgPath", one(img));
        o.add("ContentImgPath", one(img));
        o.add("HeadImgs", imgs(img));
        o.add("ContentImgs", imgs(img));
        JsonArray attrs = new JsonArray();
        JsonArray groups = g.getAsJsonArray("Attrs");
        for (int a = 0; a < groups.size(); a++) {
            JsonObject grp = groups.get(a).getAsJsonObject();
            JsonObject at = new JsonObject();
            at.addProperty("Id", a + 1);
            at.add("Name", grp.get("Name"));
            at.addProperty("CreateTime", "2019-07-01 10:00:00");
            JsonArray rel = new JsonArray();
            JsonArray values = grp.getAsJsonArray("Values");
            for (int v = 0; v < values.size(); v++) {
                JsonObject x = new JsonObject();
                x.addProperty("Id", relationId(g, a, v));
                x.add("Name", values.get(v));
                x.add("AttrValue", values.get(v));
                x.addProperty("ImgPath", img);
                x.addProperty("CreateTime", "2019-07-01 10:00:00");
                x.addProperty("AttrId", a + 1);
                rel.add(x);
            }
            at.add("Relations", rel);
            attrs.add(at);
        }
        o.add("AttrList", attrs);
        JsonArray skus = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("Skus")) {
            JsonObject k = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.add("Id", k.get("Id"));
            JsonArray ids = new JsonArray();
            StringBuilder name = new StringBuilder();
            JsonArray vals = k.getAsJsonArray("Values");
            for (int a = 0; a < vals.size(); a++) {
                JsonArray values = groups.get(a).getAsJsonObject().getAsJsonArray("Values");
                ids.add(relationId(g, a, indexOf(values, vals.get(a))));
                name.append(a > 0 ? "," : "").append(vals.get(a).getAsString());
            }
            x.addProperty("Name", name.toString());
            x.add("OldPrice", k.get("OldPrice"));
            x.add("PayPrice", k.get("PayPrice"));
            x.add("Inventory", k.get("Stock"));
            x.add("BuyCount", k.get("Stock"));
            x.addProperty("ImgPath", img);
            x.add("AttrIdList", ids);
            skus.add(x);
        }
        o.add("SkuList", skus);
        o.add("Tags", new JsonArray());
        o.add("Attrs", new JsonArray());
        return Res.ok(o);
    }

    private static int indexOf(JsonArray a, JsonElement v) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).equals(v)) {
                return i;
            }
        }
        throw new IllegalStateException("seed: spec value " + v + " is not among " + a);
    }

    private static String relationId(JsonObject g, int attr, int value) {
        return g.get("Id").getAsString() + "-" + (attr + 1) + "-" + (value + 1);
    }

    private static JsonElement comments(Req r) {
        Store s = Store.get();
        JsonObject g = need(s, r.need("缺少商品编号", "commodityId", "goodsId", "id"));
        JsonArray all = new JsonArray();
        int n = 0;
        for (int i = s.goodsComments.size() - 1; i >= 0; i--) {
            JsonObject c = s.goodsComments.get(i);
            if (!c.get("Goods").getAsString().equals(g.get("Id").getAsString())) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("OrderId", 0);
            o.addProperty("ProductId", g.get("Id").getAsLong());
            o.addProperty("SkuId", 0);
            o.addProperty("BuyerId", 0);
            o.add("BuyerNick", c.get("BuyerNick"));
            o.addProperty("BuyerAvatarUrl", Store.str(c, "BuyerAvatarUrl"));
            o.addProperty("RateId", String.valueOf(++n));
            o.add("RateStar", c.get("RateStar"));
            o.addProperty("RateResult", c.get("RateStar").getAsInt() >= 3 ? 1 : 0);
            o.add("RateContent", c.get("RateContent"));
            o.add("SkuName", c.get("SkuName"));
            o.addProperty("Remark", "");
            o.add("CreateTime", c.get("CreateTime"));
            o.add("UpdateTime", c.get("CreateTime"));
            o.addProperty("Deleted", 0);
            all.add(o);
        }
        JsonObject res = new JsonObject();
        res.addProperty("Success", true);
        res.addProperty("Code", 200);
        res.addProperty("Message", "成功");
        res.addProperty("RequestId", java.util.UUID.randomUUID().toString());
        res.addProperty("Total", all.size());
        res.add("Data", Res.page(all, r.i(1, "start", "page"), r.i(10, "take")));
        return res;
    }

    private static JsonElement replacements(Req r) {
        Store s = Store.get();
        String item = r.rest(0);
        String tags = r.rest(1);
        JsonArray out = new JsonArray();
        if (tags.isEmpty() || "null".equals(tags)) {
            JsonObject node = OrderApi.findNode(s, item);
            if (node == null) {
                throw Res.fail(404, "服务项目不存在");
            }
            for (JsonElement e : node.getAsJsonArray("Commodity")) {
                out.add(e);
            }
        } else {
            for (JsonElement e : s.seed.getAsJsonArray("goods")) {
                if (e.getAsJsonObject().get("Tags").getAsString().equals(tags)) {
                    out.add(listItem(e.getAsJsonObject()));
                }
            }
        }
        return Res.ok(out);
    }

    /** The most searched words, then the category names, up to 10. */
    private static JsonElement hotWords(Req r) {
        Store s = Store.get();
        List<Map.Entry<String, Integer>> words = new ArrayList<>(s.searches.entrySet());
        words.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> w : words) {
            if (out.size() < 10) {
                out.add(w.getKey());
            }
        }
        for (JsonElement c : s.seed.getAsJsonArray("categories")) {
            if (out.size() < 10 && !out.contains(c.getAsJsonObject().get("Name"))) {
                out.add(c.getAsJsonObject().get("Name"));
            }
        }
        return Res.ok(out);
    }

    private static JsonElement channels(Req r) {
        Store s = Store.get();
        JsonObject data = new JsonObject();
        data.addProperty("PageId", "parts-mall");
        data.addProperty("Name", "汽配卖场");
        data.addProperty("Remark", "");
        JsonObject search = new JsonObject();
        search.addProperty("PageId", "parts-mall");
        search.addProperty("SearchId", 1);
        search.addProperty("Name", "搜索");
        search.addProperty("DefalutText", "搜索商品");
        data.add("Search", search);
        JsonObject box = new JsonObject();
        box.addProperty("ContainerId", 1);
        box.addProperty("ItemType", "channel");
        box.addProperty("PageId", "parts-mall");
        box.addProperty("Seq", 1);
        box.addProperty("Title", "频道");
        box.addProperty("Status", 1);
        JsonArray items = new JsonArray();
        int seq = 0;
        for (JsonElement e : s.seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject it = new JsonObject();
            it.add("ChannelId", c.get("Id"));
            it.addProperty("ContainerId", 1);
            it.addProperty("UrlType", "channel");
            it.add("Name", c.get("Name"));
            it.add("Keyword", c.get("Name"));
            it.addProperty("Icon", LocalServer.base() + "img/channel" + c.get("Id").getAsString() + ".png");
            it.addProperty("Seq", ++seq);
            it.addProperty("Status", 1);
            items.add(it);
        }
        box.add("Items", items);
        JsonArray boxes = new JsonArray();
        boxes.add(box);
        data.add("Containers", boxes);
        JsonObject res = new JsonObject();
        res.addProperty("Success", true);
        res.addProperty("Code", 200);
        res.addProperty("Message", "成功");
        res.addProperty("RequestId", java.util.UUID.randomUUID().toString());
        res.addProperty("Total", items.size());
        res.add("Data", data);
        return res;
    }

    private static JsonElement order(Req r) {
        Store s = Store.get();
        JsonObject u = r.needUser();
        JsonObject g = need(s, r.need("缺少商品编号", "SpuId"));
        int skuId = r.i(-1, "SkuId");
        int count = r.i(0, "BuyCount");
        if (count < 1) {
            throw Res.fail(400, "购买数量不正确");
        }
        String address = r.need("请填写收货地址", "Address");
        String name = r.need("请填写收货人", "NickName");
        String phone = AccountApi.phone(r, "Phone");
        double price = Store.num(g, "PayPrice");
        int stock = stock(g);
        String skuName = "";
        JsonArray skus = g.getAsJsonArray("Skus");
        if (skus.size() > 0) {
            JsonObject sku = null;
            for (JsonElement e : skus) {
                if (e.getAsJsonObject().get("Id").getAsInt() == skuId) {
                    sku = e.getAsJsonObject();
                }
            }
            if (sku == null) {
                throw Res.fail(400, "请选择商品规格");
            }
            price = Store.num(sku, "PayPrice");
            stock = sku.get("Stock").getAsInt();
            skuName = sku.get("Values").toString();
        }
        if (stock < count) {
            throw Res.fail(400, "该商品库存不足");
        }
        double postage = Store.num(g, "NowPostage");
        String sentPostage = r.p("PostageMoney");
        if (!sentPostage.isEmpty() && Math.abs(Double.parseDouble(sentPostage) - postage) > 0.005) {
            throw Res.fail(400, "运费有误，请刷新后重试");
        }
        JsonObject p = new JsonObject();
        String tradeNo = s.newId("G");
        p.addProperty("Type", "goods");
        p.addProperty("TradeNo", tradeNo);
        p.add("UserId", u.get("Id"));
        p.add("SpuId", g.get("Id"));
        p.addProperty("SkuId", skuId);
        p.addProperty("SkuName", skuName);
        p.addProperty("BuyCount", count);
        p.addProperty("Address", address);
        p.addProperty("NickName", name);
        p.addProperty("Phone", phone);
        p.addProperty("Notes", r.p("Notes"));
        p.addProperty("Amount", Store.round2(price * count + postage));
        p.addProperty("State", 0);
        s.purchases.add(p);
        return OrderApi.payReply(r, u, tradeNo, p.get("Amount").getAsDouble(), g.get("Name").getAsString());
    }
}
