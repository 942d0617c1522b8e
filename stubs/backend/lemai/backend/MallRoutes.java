/*
 * Backend stand-in, area: mall tab, home sub-pages, search and notices.
 * Goods come from state "goods" (the home feed's GoodsItem fields plus shopKind, ctgrSrl, healthy,
 * happy299, guanggaoTypes, vipType, tags, recTime); lists page from 0, PAGE_SIZE a page.
 */
package lemai.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

final class MallRoutes {
    private final BackendServer server;

    MallRoutes(BackendServer server) {
        this.server = server;
        server.route("mkShopAPI/getUrlToMD", this::urlToMd);
        server.route("userAPI/getProductCategoryList", form -> list(categories(c -> str(c, "ShopKind").equals(form.get("shopKind")))));
        server.route("shopAPI/getProductListByShopKind", form -> goodsList(form, g -> str(g, "shopKind").equals(form.get("shopKind")), this::entry));
        server.route("userAPI/explosionPagingByHappy", form -> shProdList(form, g -> str(g, "happy299").equals("1")));
        server.route("userAPI/explosionPagingByHealthy", form -> shProdList(form, g -> str(g, "healthy").equals("1")));
        server.route("shopAPI/getProductListByGuanggaoType", this::byGuanggaoType);
        server.route("userAPI/getNearShopBlastList", this::nearShopBlast);
        server.route("userAPI/getNews", this::news);
        server.route("shopAPI/getSupplierByArea", this::provinces);
        server.route("shopAPI/getHotSearchTag", this::hotTags);
        server.route("shopAPI/searchProductOnline", form -> goodsList(form, matches(form.get("Keyword")), this::entry));
        server.route("VipShopMallAPI/getVipShopList", this::vipGoods);
        server.route("userAPI/offline/searchShop", this::searchShop);
        server.route("ClassifyAPI/getCategoryProduct", form -> goodsList(form, g -> str(g, "ctgrSrl").equals(form.get("CtgrSrl")), this::entry));
        server.route("ClassifyAPI/getClassifyList", this::classifyList);
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int page(Map<String, String> form) {
        String page = form.getOrDefault("page", form.getOrDefault("CurrentPage", "0"));
        return page.matches("\\d+") ? Integer.parseInt(page) : 0;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject out = BackendServer.ok();
        out.add("list", list);
        return out;
    }

    /** Page N (from 0) of the list. */
    private static JsonArray pageOf(List<JsonObject> all, int page) {
        JsonArray out = new JsonArray();
        for (int i = page * BackendServer.PAGE_SIZE; i < Math.min(all.size(), (page + 1) * BackendServer.PAGE_SIZE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private List<JsonObject> goods(Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement g : server.state().getAsJsonArray("goods")) {
            if (which.test(g.getAsJsonObject())) {
                out.add(g.getAsJsonObject());
            }
        }
        return out;
    }

    /** A keyword matches a goods by its name or one of its tags; a blank keyword matches all. */
    private static Predicate<JsonObject> matches(String keyword) {
        String k = keyword == null ? "" : keyword.trim();
        return g -> k.isEmpty() || str(g, "goodsName").contains(k) || g.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(k));
    }

    /**
     * Sorted as the search screens ask: orderFld A.SaleCount / A.RecTime / A.Price (else as listed). Sales and time
     * come in their natural order, most sold and newest first, whatever orderDesc says (the sort menu's direction
     * counts for price only); price by orderDesc, "DESC" or ascending.
     */
    private static List<JsonObject> sorted(List<JsonObject> goods, Map<String, String> form) {
        String field = form.getOrDefault("orderFld", "");
        Comparator<JsonObject> by = field.equals("A.SaleCount") ? Comparator.comparingInt(g -> g.get("salesCount").getAsInt())
                : field.equals("A.Price") ? Comparator.comparingDouble(g -> g.get("price").getAsDouble())
                : field.equals("A.RecTime") ? Comparator.comparing(g -> str(g, "recTime")) : null;
        if (by != null) {
            goods.sort(!field.equals("A.Price") || "DESC".equalsIgnoreCase(form.getOrDefault("orderDesc", "")) ? by.reversed() : by);
        }
        return goods;
    }

    /** A goods in the fields of the app's GoodsEntry (grids of kinds, categories, searches, ads). */
    private JsonObject entry(JsonObject g) {
        JsonObject e = new JsonObject();
        e.addProperty("Id", str(g, "goodsId"));
        e.addProperty("ProdId", str(g, "goodsId"));
        e.addProperty("ProductName", str(g, "goodsName"));
        e.addProperty("ProductImage", str(g, "image"));
        e.addProperty("Price", str(g, "price"));
        e.addProperty("consume", str(g, "pointPrice"));
        e.addProperty("MarketMoney", str(g, "marketPrice"));
        e.addProperty("SourceType", str(g, "source"));
        e.addProperty("SaleCount", g.get("salesCount").getAsInt());
        e.addProperty("MonthSaleCnt", g.get("salesCount").getAsInt());
        e.addProperty("Stock", g.get("stockCount").getAsInt());
        return e;
    }

    private JsonObject goodsList(Map<String, String> form, Predicate<JsonObject> which, Function<JsonObject, JsonObject> shape) {
        List<JsonObject> shaped = new ArrayList<>();
        for (JsonObject g : sorted(goods(which), form)) {
            shaped.add(shape.apply(g));
        }
        return list(pageOf(shaped, page(form)));
    }

    /** The home feed's goods (GoodsItem) with a flag, a page of them. */
    private JsonObject shProdList(Map<String, String> form, Predicate<JsonObject> which) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject g : goods(which)) {
            // The home sub-pages read the goods under these names; free shipping is type "0".
            JsonObject item = g.deepCopy();
            item.addProperty("id", str(g, "goodsId"));
            item.addProperty("title", str(g, "goodsName"));
            item.addProperty("name", str(g, "goodsName"));
            item.addProperty("originalPrice", str(g, "pointPrice"));
            item.add("sold", g.get("salesCount"));
            item.add("stock", g.get("stockCount"));
            item.addProperty("shopType", str(g, "freight").equals("0") ? "0" : "1");
            item.addProperty("type", str(g, "freight").equals("0") ? "0" : "1");
            items.add(item);
        }
        JsonObject out = BackendServer.ok();
        out.add("shProdList", pageOf(items, page(form)));
        return out;
    }

    /** The personal shop that has the banner's goods on its shelf (the my-shop area's state "myShops": uid → shop with its goods). */
    private JsonObject urlToMd(Map<String, String> form) {
        server.account(form);
        JsonObject shops = server.state().getAsJsonObject("myShops");
        for (String uid : shops.keySet()) {
            JsonObject shop = shops.getAsJsonObject(uid);
            for (JsonElement g : shop.getAsJsonArray("goods")) {
                if (str(g.getAsJsonObject(), "id").equals(form.get("ProdId")) && str(g.getAsJsonObject(), "status").equals("0")) {
                    JsonObject out = BackendServer.ok();
                    out.addProperty("MkShopId", str(shop, "MkShopId"));
                    return out;
                }
            }
        }
        return BackendServer.fail("该商品已下架");
    }

    private JsonArray categories(Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonElement c : server.state().getAsJsonArray("categories")) {
            if (which.test(c.getAsJsonObject())) {
                out.add(c.deepCopy());
            }
        }
        return out;
    }

    /** The shop kinds of the mall (type 2), each with its categories. */
    private JsonObject classifyList(Map<String, String> form) {
        JsonArray kinds = new JsonArray();
        JsonArray groups = new JsonArray();
        for (JsonElement k : server.state().getAsJsonArray("shopKinds")) {
            JsonObject kind = k.getAsJsonObject();
            if (str(kind, "type").equals("2")) {
                kinds.add(kind.deepCopy());
                JsonObject group = new JsonObject();
                group.add("data", categories(c -> str(c, "ShopKind").equals(str(kind, "ShopKind"))));
                groups.add(group);
            }
        }
        JsonObject out = BackendServer.ok();
        out.add("category_Array", groups);
        out.add("shopKind_Array", kinds);
        return out;
    }

    /** Goods of one advert type (10 limit-buy, 7 supply, 1 province features), with that type's pictures. */
    private JsonObject byGuanggaoType(Map<String, String> form) {
        com.google.gson.JsonPrimitive type = new com.google.gson.JsonPrimitive(Integer.parseInt(form.getOrDefault("type", "0")));
        JsonObject out = goodsList(form, g -> g.getAsJsonArray("guanggaoTypes").contains(type), this::entry);
        JsonArray pictures = new JsonArray();
        for (JsonElement p : server.state().getAsJsonArray("guanggaoPictures")) {
            if (p.getAsJsonObject().get("type").equals(type)) {
                pictures.add(p.deepCopy());
            }
        }
        out.add("pictureList", pictures);
        return out;
    }

    /** Notices of one tab (Type), a page of them. */
    private JsonObject news(Map<String, String> form) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement n : server.state().getAsJsonArray("notices")) {
            if (str(n.getAsJsonObject(), "Type").equals(form.get("Type"))) {
                notices.add(n.getAsJsonObject());
            }
        }
        return list(pageOf(notices, page(form)));
    }

    private static double distance(JsonObject o, String lng, String lat, String lngField, String latField) {
        try {
            double x = Double.parseDouble(lng) - o.get(lngField).getAsDouble();
            double y = Double.parseDouble(lat) - o.get(latField).getAsDouble();
            return Math.sqrt(x * x + y * y);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The provinces with featured suppliers, nearest to the caller first. */
    private JsonObject provinces(Map<String, String> form) {
        List<JsonObject> provinces = new ArrayList<>();
        for (JsonElement p : server.state().getAsJsonArray("provinces")) {
            provinces.add(p.getAsJsonObject());
        }
        provinces.sort(Comparator.comparingDouble(p -> distance(p, form.getOrDefault("longitude", ""), form.getOrDefault("latitude", ""), "longitude", "latitude")));
        JsonArray out = new JsonArray();
        for (JsonObject p : provinces) {
            JsonObject item = new JsonObject();
            item.addProperty("id", str(p, "id"));
            item.addProperty("name", str(p, "name"));
            out.add(item);
        }
        return list(out);
    }

    private JsonObject hotTags(Map<String, String> form) {
        JsonArray out = new JsonArray();
        for (JsonElement t : server.state().getAsJsonArray("hotTags")) {
            if (str(t.getAsJsonObject(), "type").equals(form.getOrDefault("type", "0"))) {
                JsonObject tag = new JsonObject();
                tag.addProperty("title", str(t.getAsJsonObject(), "title"));
                out.add(tag);
            }
        }
        return list(out);
    }

    /** The red-packet mall's goods (vipType above 0): of one type for the member mall, or matching a search keyword. */
    private JsonObject vipGoods(Map<String, String> form) {
        Predicate<JsonObject> vip = g -> g.get("vipType").getAsInt() > 0;
        Predicate<JsonObject> which = form.containsKey("Keyword") ? vip.and(matches(form.get("Keyword")))
                : g -> str(g, "vipType").equals(form.getOrDefault("type", ""));
        return goodsList(form, which, g -> {
            JsonObject item = new JsonObject();
            item.addProperty("Id", str(g, "goodsId"));
            item.addProperty("ProductName", str(g, "goodsName"));
            item.addProperty("ProductImage", str(g, "image"));
            item.addProperty("money", str(g, "price"));
            item.addProperty("MarketMoney", str(g, "marketPrice"));
            item.addProperty("SourceType", str(g, "source"));
            return item;
        });
    }

    /** Kilometres between the caller (Longitude/Latitude) and a shop; -1 when either has no position. */
    private static double km(JsonObject shop, Map<String, String> form) {
        try {
            double lat = Double.parseDouble(form.get("Latitude"));
            double dx = (Double.parseDouble(form.get("Longitude")) - shop.get("Longitude").getAsDouble()) * 111.32 * Math.cos(Math.toRadians(lat));
            double dy = (lat - shop.get("Latitude").getAsDouble()) * 110.57;
            return Math.sqrt(dx * dx + dy * dy);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The offline shops (the nearby area's state "shops", online "0") of the caller's city, nearest first, each with its distance. */
    private List<JsonObject> shops(Map<String, String> form) {
        JsonObject state = server.state();
        String city = form.getOrDefault("CityName", "");
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement s : state.getAsJsonArray("shops")) {
            JsonObject shop = s.getAsJsonObject().deepCopy();
            if (str(shop, "online").equals("0") && (city.isEmpty() || str(shop, "CityName").equals(city))) {
                double km = km(shop, form);
                if (km >= 0) {
                    shop.addProperty("distance", String.format(java.util.Locale.ROOT, "%.2f", km));
                }
                shops.add(shop);
            }
        }
        shops.sort(Comparator.comparingDouble(s -> Math.max(km(s, form), 0)));
        return shops;
    }

    /** Shops whose name holds the keyword, nearest first, or by the price per head (type 3 dearest first, 4 cheapest). */
    private JsonObject searchShop(Map<String, String> form) {
        String keyword = form.getOrDefault("Keyword", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : shops(form)) {
            if (str(s, "SuppName").contains(keyword)) {
                found.add(s);
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(s -> s.get("Renjun").getAsDouble());
        String type = form.getOrDefault("type", "0");
        if (type.equals("3") || type.equals("4")) {
            found.sort(type.equals("3") ? byPrice.reversed() : byPrice);
        }
        return list(pageOf(found, page(form)));
    }

    /** The hot goods (state "blastGoods": SuppId → goods) of the shops near the caller, nearest shop first. */
    private JsonObject nearShopBlast(Map<String, String> form) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject s : shops(form)) {
            JsonArray products = server.state().getAsJsonObject("blastGoods").getAsJsonArray(str(s, "SuppId"));
            for (int i = 0; products != null && i < products.size(); i++) {
                JsonObject p = products.get(i).getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("ProductId", str(p, "Id"));
                item.addProperty("ProductName", str(p, "ProductName"));
                item.addProperty("ProductImage", str(p, "ProductImage"));
                item.add("Price", p.get("Price"));
                item.addProperty("orderMoney", str(p, "Price"));
                item.addProperty("ProdCouponRate", str(p, "ProdCouponRate"));
                item.addProperty("SuppId", str(s, "SuppId"));
                item.addProperty("SuppName", str(s, "SuppName"));
                item.addProperty("Address", str(s, "Address"));
                item.addProperty("distance", str(s, "distance"));
                items.add(item);
            }
        }
        return list(pageOf(items, page(form)));
    }
}
