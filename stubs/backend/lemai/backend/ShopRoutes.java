/*
 * Backend stand-in, area: nearby shops, cities, goods detail, shop detail, coupons and collecting.
 *
 * Its state (seed.json):
 * - "shops": [{SuppId, SuppName, online "1"/"0", ShopImage, ShopKind, ShopKindName, Mobile, Address, CityName,
 *   District, Latitude, Longitude, StarLevel (0-10), DisRate (the part paid, 0.88 = 12% off), Renjun, SellerNum,
 *   recommend, labels [..]}] online and offline shops, in the field names of NearbyShopEntry /
 *   ProductDetailResponse.SupplierInfo.
 * - "goodsShops": {goods id: SuppId} the online shop of each "goods" entry.
 * - "goodsDetails": {goods id: {attachList [{ProductImage}], Detail (base64 html), isBuy, payType,
 *   specs [OnlineSkuListResponse.GoodsSpec: specId, specName, title, picUrl, price, extraPrice, stock,
 *   secondSpecs [..]], hbSpecs (red-packet mall specs, else specs)}}; name, prices, red-packet part, freight, sales and stock
 *   come from the "goods" entry.
 * - "carts": {uid: [ShopCartItemListEntry: shopId, shopName, shopType, supplierId, mkId, prodList
 *   [ProdListBean: productId (the cart line's id), goodsId, goodsName, imageUrl, count, price, scPrice,
 *   showPrice, freight, coupon, stock, skuInfo {skuId, standard, imageUrl, price, scPrice, showPrice,
 *   freight, stock}]]} written by userAPI/addToShopCart.
 * - "offlineProducts": [{Id, SuppId, kind "goods"/"coupon", ProductName, ProductImage, Price, CouponPrice, Stock,
 *   SaleCount, Level (0-10), CouponType ("0" plain, "1" group buy, "2" hot sale), CouponRegion, GroupSum, Detail,
 *   packages [{name, money, number}], skus [ProductDetailResponse.ProductSku: Id, PrlName1, SKUPrice, CouponPrice,
 *   SKUStock, Detail, skuItemList [{name, money, number}]]}] the offline shops' goods and coupons.
 * - "groupBuys": [{id, productId, userName, avatar, joinedPeople, totalPeople, hoursLeft (endTime is set from it at
 *   start), members [{userName, UserImage, IsGroupBy}]}] open group buys of group coupons.
 * - "hotDistricts": [{AreaName}] the city choice's hot cities.
 * - "collections": {uid: {"0": [goods ids], "1": [online shop ids], "2": [offline shop ids]}} toggled by
 *   userAPI/collection (Type 0, 1, 2).
 */
package lemai.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class ShopRoutes {
    private final BackendServer server;

    ShopRoutes(BackendServer server) {
        this.server = server;
        server.route("userAPI/getAShopProductDetail", this::goodsDetail);
        server.route("shopAPI/getOnlineSKUList", form -> specs(form, "specs"));
        server.route("shopAPI/getOnlineSKUListByHB", form -> specs(form, "hbSpecs"));
        server.route("userAPI/addToShopCart", this::addToCart);
        server.route("userAPI/collection", this::collection);
        server.route("userAPI/getABShopDetail", this::onlineShop);
        server.route("userAPI/getAShopProductList", this::onlineShopGoods);
        server.route("userAPI/offline/getShouyeOfflineNew", this::nearbyHome);
        server.route("userAPI/offline/getNearShopListPaging", form -> nearbyPage(form, "shopList", null, Integer.parseInt(form.getOrDefault("page", "1")) - 1));
        server.route("userAPI/offline/getLabelNearSupplierList", form -> nearbyPage(form, "categoryShopList", form.get("ShopKind"), Integer.parseInt(form.getOrDefault("page", "0"))));
        server.route("userAPI/getHotDistrictList", form -> {
            JsonObject out = BackendServer.ok();
            out.add("list", state().getAsJsonArray("hotDistricts").deepCopy());
            return out;
        });
        server.route("userAPI/offline/getProductDetail", this::offlineProductDetail);
        server.route("userAPI/getGroupList", this::groupList);
        server.route("userAPI/getGroupInfoList", this::groupInfo);
        server.route("userAPI/getNearBlastSellerDetail", this::offlineShop);
        server.route("userAPI/getBlastShopListBySeller", form -> shopProducts(form.get("SuppId"), null, Integer.parseInt(form.getOrDefault("page", "0"))));
        server.route("userAPI/getShopListBySeller", form -> shopProducts(form.get("SuppId"), form.getOrDefault("type", "0"), Integer.parseInt(form.getOrDefault("page", "0"))));
        long now = System.currentTimeMillis();
        for (JsonElement group : state().getAsJsonArray("groupBuys")) {
            JsonObject g = group.getAsJsonObject();
            g.addProperty("endTime", now + g.get("hoursLeft").getAsLong() * 3600000L);
        }
    }

    private JsonObject state() {
        return server.state();
    }

    /** The uid of a logged-in call, or null for a call without (or with an unknown) token. */
    private String uidOrNull(Map<String, String> form) {
        String token = form.getOrDefault("Token", "");
        JsonElement uid = state().getAsJsonObject("tokens").get(token);
        return uid == null ? null : uid.getAsString();
    }

    private JsonObject accountOrNull(Map<String, String> form) {
        String uid = uidOrNull(form);
        return uid == null ? null : server.accountBy("uid", uid);
    }

    /** Every pay method is open for the shop's goods: Alipay, WeChat and the balance. */
    private static void payMethods(JsonObject pay) {
        pay.addProperty("alipay", "1");
        pay.addProperty("weChat", "1");
        pay.addProperty("balance", "1");
    }

    private static String str(JsonObject o, String key, String otherwise) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsString();
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key, null))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject shop(String suppId) {
        return find(state().getAsJsonArray("shops"), "SuppId", suppId);
    }

    private JsonObject goods(String id) {
        return find(state().getAsJsonArray("goods"), "goodsId", id);
    }

    private JsonObject details(String id) {
        JsonObject all = state().getAsJsonObject("goodsDetails");
        return all.has(id) ? all.getAsJsonObject(id) : new JsonObject();
    }

    private JsonArray collected(String uid, String type) {
        JsonObject all = state().getAsJsonObject("collections");
        if (!all.has(uid)) {
            all.add(uid, new JsonObject());
        }
        JsonObject mine = all.getAsJsonObject(uid);
        if (!mine.has(type)) {
            mine.add(type, new JsonArray());
        }
        return mine.getAsJsonArray(type);
    }

    private boolean isCollected(String uid, String type, String id) {
        return uid != null && collected(uid, type).contains(new JsonPrimitive(id));
    }

    private int shopGoodsCount(String suppId) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : state().getAsJsonObject("goodsShops").entrySet()) {
            n += e.getValue().getAsString().equals(suppId) ? 1 : 0;
        }
        return n;
    }

    /** A mall goods' detail (ProductBuyInfoResponse): the goods entry with its details, its shop, and whether the caller collected it. */
    private JsonObject goodsDetail(Map<String, String> form) {
        String id = form.getOrDefault("ProdId", "");
        JsonObject goods = goods(id);
        if (goods == null) {
            return BackendServer.fail("商品不存在或已下架");
        }
        JsonObject details = details(id);
        JsonObject prod = new JsonObject();
        prod.addProperty("ProductName", str(goods, "goodsName", ""));
        prod.addProperty("ProductImage", str(goods, "image", ""));
        prod.addProperty("Price", str(goods, "price", "0.00"));
        prod.addProperty("OPrice", str(goods, "marketPrice", "0.00"));
        prod.addProperty("MarketMoney", str(goods, "marketPrice", "0.00"));
        prod.addProperty("TransMoney", str(goods, "freight", "0"));
        prod.addProperty("MonthSaleCnt", str(goods, "salesCount", "0"));
        prod.addProperty("Stock", str(goods, "stockCount", "0"));
        prod.addProperty("SourceType", str(goods, "source", "1"));
        prod.addProperty("CouponPrice", str(goods, "pointPrice", "0.00"));
        prod.addProperty("Detail", str(details, "Detail", ""));
        prod.add("attachList", details.has("attachList") ? details.get("attachList").deepCopy() : new JsonArray());
        prod.addProperty("IsFavor", isCollected(uidOrNull(form), "0", id) ? 1 : 0);
        JsonObject out = BackendServer.ok();
        out.addProperty("isBuy", str(details, "isBuy", "1"));
        JsonObject account = accountOrNull(form);
        // The pay dialog reads the caller's maker red packet and balance from here.
        out.addProperty("NRecommeBonus", str(account, "makerRedPacket", "0.00"));
        out.addProperty("NMaiHongBao", "0.00");
        out.addProperty("NTongHongBao", str(account, "balance", "0.00"));
        out.add("prodInfo", prod);
        JsonObject shop = shop(str(state().getAsJsonObject("goodsShops"), id, null));
        JsonObject pay = new JsonObject();
        pay.addProperty("payType", str(details, "payType", "0"));
        pay.addProperty("couponText", "");
        payMethods(pay);
        if (shop != null) {
            JsonObject supp = new JsonObject();
            supp.addProperty("SuppId", str(shop, "SuppId", ""));
            supp.addProperty("SuppName", str(shop, "SuppName", ""));
            supp.addProperty("ShopImage", str(shop, "ShopImage", ""));
            supp.addProperty("SellerNum", str(shop, "SellerNum", "0"));
            supp.addProperty("prodCount", String.valueOf(shopGoodsCount(str(shop, "SuppId", ""))));
            out.add("suppInfo", supp);
            pay.addProperty("sellerName", str(shop, "SuppName", ""));
            pay.addProperty("sellerPhone", str(shop, "Mobile", ""));
        }
        out.add("payTypeInfo", pay);
        return out;
    }

    /** The goods' specs (OnlineSkuListResponse): the mall's, or the red-packet mall's where it has its own. */
    private JsonObject specs(Map<String, String> form, String key) {
        String id = form.getOrDefault("ProductId", "");
        if (goods(id) == null) {
            return BackendServer.fail("商品不存在或已下架");
        }
        JsonObject details = details(id);
        JsonElement specs = details.has(key) ? details.get(key) : details.get("specs");
        JsonObject out = BackendServer.ok();
        out.add("specs", specs == null ? new JsonArray() : specs.deepCopy());
        return out;
    }

    /** The chosen spec of the goods (a second-level one inside the first when given), or null. */
    private JsonObject spec(String goodsId, String specId, String childId) {
        JsonArray specs = details(goodsId).has("specs") ? details(goodsId).getAsJsonArray("specs") : new JsonArray();
        JsonObject first = find(specs, "specId", specId);
        if (first == null || childId == null || childId.isEmpty()) {
            return first;
        }
        return find(first.getAsJsonArray("secondSpecs"), "specId", childId);
    }

    /** Puts goods in the caller's cart: the line of the same goods and SKU grows, within the stock; else a new line in the shop's group. */
    private JsonObject addToCart(Map<String, String> form) {
        String uid = server.account(form).get("uid").getAsString();
        String goodsId = form.getOrDefault("ProdId", "");
        JsonObject goods = goods(goodsId);
        if (goods == null) {
            return BackendServer.fail("商品不存在或已下架");
        }
        String skuId = form.getOrDefault("SKUId", "");
        String childId = form.getOrDefault("ChildrenSKUId", "");
        JsonObject sku = skuId.isEmpty() ? null : spec(goodsId, skuId, childId);
        boolean hasSpecs = details(goodsId).has("specs") && details(goodsId).getAsJsonArray("specs").size() > 0;
        if (hasSpecs && sku == null) {
            return BackendServer.fail("请选择商品规格");
        }
        int count;
        try {
            count = Integer.parseInt(form.getOrDefault("ProdCount", ""));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count <= 0) {
            return BackendServer.fail("购买数量有误");
        }
        int stock = Integer.parseInt(sku != null ? str(sku, "stock", "0") : str(goods, "stockCount", "0"));
        String suppId = str(state().getAsJsonObject("goodsShops"), goodsId, "");
        String groupId = form.getOrDefault("MkShopId", "").isEmpty() ? suppId : form.get("MkShopId");
        JsonObject carts = state().getAsJsonObject("carts");
        if (!carts.has(uid)) {
            carts.add(uid, new JsonArray());
        }
        JsonArray cart = carts.getAsJsonArray(uid);
        JsonObject group = find(cart, "mkId", groupId);
        String fullSkuId = childId.isEmpty() ? skuId : skuId + "," + childId;
        JsonObject line = group == null ? null : lineOf(group.getAsJsonArray("prodList"), goodsId, fullSkuId);
        int total = count + (line == null ? 0 : Integer.parseInt(str(line, "count", "0")));
        if (total > stock) {
            return BackendServer.fail("库存不足");
        }
        if (group == null) {
            JsonObject shop = shop(suppId);
            group = new JsonObject();
            group.addProperty("shopId", suppId);
            group.addProperty("shopName", str(shop, "SuppName", ""));
            group.addProperty("shopType", form.getOrDefault("MkShopId", "").isEmpty() ? "0" : "2");
            group.addProperty("supplierId", suppId);
            group.addProperty("mkId", groupId);
            group.addProperty("mkName", str(shop, "SuppName", ""));
            group.addProperty("mkInfo", "");
            group.add("prodList", new JsonArray());
            cart.add(group);
        }
        if (line == null) {
            // The spec's label names each level chosen: the first's, then the second's.
            String label = sku == null ? "" : childId.isEmpty() ? str(sku, "specName", "")
                    : str(spec(goodsId, skuId, null), "specName", "") + " " + str(sku, "specName", "");
            line = newLine(goods, sku, fullSkuId, label);
            group.getAsJsonArray("prodList").add(line);
        }
        line.addProperty("count", String.valueOf(total));
        return BackendServer.ok();
    }

    private static JsonObject lineOf(JsonArray lines, String goodsId, String skuId) {
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            if (goodsId.equals(str(line, "goodsId", "")) && skuId.equals(str(line.getAsJsonObject("skuInfo"), "skuId", ""))) {
                return line;
            }
        }
        return null;
    }

    private int lineIds;

    /** A cart line with the chosen spec's price, red-packet part (scPrice and coupon) and label, else the goods'. */
    private JsonObject newLine(JsonObject goods, JsonObject sku, String skuId, String label) {
        String price = sku != null ? str(sku, "price", "0.00") : str(goods, "price", "0.00");
        String redPacket = sku != null ? str(sku, "extraPrice", "0.00") : str(goods, "pointPrice", "0.00");
        String stock = sku != null ? str(sku, "stock", "0") : str(goods, "stockCount", "0");
        JsonObject line = new JsonObject();
        line.addProperty("productId", "c" + System.currentTimeMillis() % 100000 + "-" + (++lineIds));
        line.addProperty("goodsId", str(goods, "goodsId", ""));
        line.addProperty("goodsName", str(goods, "goodsName", ""));
        line.addProperty("imageUrl", str(goods, "image", ""));
        line.addProperty("price", price);
        line.addProperty("scPrice", redPacket);
        line.addProperty("showPrice", price);
        line.addProperty("freight", str(goods, "freight", "0"));
        line.addProperty("coupon", redPacket);
        line.addProperty("stock", stock);
        JsonObject info = new JsonObject();
        info.addProperty("skuId", skuId);
        info.addProperty("standard", label);
        info.addProperty("imageUrl", sku == null ? "" : str(sku, "picUrl", ""));
        info.addProperty("price", price);
        info.addProperty("scPrice", redPacket);
        info.addProperty("showPrice", price);
        info.addProperty("freight", str(goods, "freight", "0"));
        info.addProperty("stock", stock);
        line.add("skuInfo", info);
        return line;
    }

    /** Collects the goods (Type 0), online shop (1) or offline shop (2), or uncollects it when it is collected already. */
    private JsonObject collection(Map<String, String> form) {
        String uid = server.account(form).get("uid").getAsString();
        String type = form.getOrDefault("Type", "");
        String target = form.getOrDefault("TargetId", "");
        boolean known = type.equals("0") ? goods(target) != null
                : (type.equals("1") || type.equals("2")) && shop(target) != null;
        if (!known) {
            return BackendServer.fail("收藏对象不存在");
        }
        JsonArray list = collected(uid, type);
        JsonObject out = BackendServer.ok();
        if (list.remove(new JsonPrimitive(target))) {
            out.addProperty("message", "取消收藏成功");
        } else {
            list.add(target);
            out.addProperty("message", "收藏成功");
        }
        return out;
    }

    /** An online shop's header (OnlineShopDetailResponse), with whether the caller collected it. */
    private JsonObject onlineShop(Map<String, String> form) {
        JsonObject shop = shop(form.getOrDefault("SuppId", ""));
        if (shop == null || !"1".equals(str(shop, "online", ""))) {
            return BackendServer.fail("店铺不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("shopName", str(shop, "SuppName", ""));
        info.addProperty("logoUrl", str(shop, "ShopImage", ""));
        info.addProperty("discount", str(shop, "DisRate", "1"));
        info.addProperty("collectStatus", isCollected(uidOrNull(form), "1", str(shop, "SuppId", "")) ? 1 : 0);
        JsonObject out = BackendServer.ok();
        out.add("shopInfo", info);
        return out;
    }

    /**
     * A page (from 0) of an online shop's goods (ShopGoodsListResponse) in the asked order: orderFld tuijian (the
     * stand-in's order), saleCount (most sold first), time (newest recTime first) or price, orderDesc DESC or ASC.
     */
    private JsonObject onlineShopGoods(Map<String, String> form) {
        String suppId = form.getOrDefault("SuppId", "");
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : state().getAsJsonArray("goods")) {
            if (suppId.equals(str(state().getAsJsonObject("goodsShops"), str(e.getAsJsonObject(), "goodsId", ""), null))) {
                list.add(e.getAsJsonObject());
            }
        }
        String field = form.getOrDefault("orderFld", "tuijian");
        java.util.Comparator<JsonObject> order = null;
        if (field.equals("saleCount")) {
            order = java.util.Comparator.comparingDouble(g -> Double.parseDouble(str(g, "salesCount", "0")));
        } else if (field.equals("time")) {
            order = java.util.Comparator.comparing(g -> str(g, "recTime", ""));
        } else if (field.equals("price")) {
            order = java.util.Comparator.comparingDouble(g -> Double.parseDouble(str(g, "price", "0")));
        }
        if (order != null) {
            // Sales and time come most sold and newest first, whatever orderDesc says (the sort menu's direction
            // counts for price only).
            list.sort(!field.equals("price") || "DESC".equals(form.get("orderDesc")) ? order.reversed() : order);
        }
        int page = Integer.parseInt(form.getOrDefault("page", "0"));
        JsonArray out = new JsonArray();
        for (int i = page * BackendServer.PAGE_SIZE; i < Math.min(list.size(), (page + 1) * BackendServer.PAGE_SIZE); i++) {
            JsonObject g = list.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("Id", str(g, "goodsId", ""));
            item.addProperty("ProductName", str(g, "goodsName", ""));
            item.addProperty("ProductImage", str(g, "image", ""));
            item.addProperty("Price", str(g, "price", "0.00"));
            item.addProperty("CouponPrice", str(g, "pointPrice", "0.00"));
            item.addProperty("MarketMoney", str(g, "marketPrice", "0.00"));
            item.addProperty("SourceType", str(g, "source", "1"));
            item.addProperty("MonthSaleCnt", g.get("salesCount").getAsInt());
            item.addProperty("Stock", g.get("stockCount").getAsInt());
            out.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("list", out);
        return answer;
    }

    /** The km between two points, or -1 when the call's point is missing. */
    static double km(Map<String, String> form, JsonObject shop) {
        double lat, lng;
        try {
            lat = Double.parseDouble(form.getOrDefault("Latitude", ""));
            lng = Double.parseDouble(form.getOrDefault("Longitude", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
        if (lat == 0 && lng == 0) {
            return -1;
        }
        double sLat = Double.parseDouble(str(shop, "Latitude", "0")), sLng = Double.parseDouble(str(shop, "Longitude", "0"));
        double dLat = Math.toRadians(sLat - lat), dLng = Math.toRadians(sLng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(sLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Offline shops within 50 km of the call's point, nearest first (without a point: those of the city), of one kind when given. */
    private java.util.List<JsonObject> nearShops(Map<String, String> form, String kind) {
        java.util.List<JsonObject> near = new java.util.ArrayList<>();
        for (JsonElement e : state().getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            double km = km(form, shop);
            boolean here = km >= 0 ? km <= 50 : str(shop, "CityName", "").equals(form.getOrDefault("CityName", ""));
            if ("0".equals(str(shop, "online", "")) && here && (kind == null || kind.equals(str(shop, "ShopKind", "")))) {
                near.add(shop);
            }
        }
        near.sort(java.util.Comparator.comparingDouble(shop -> km(form, shop)));
        return near;
    }

    private java.util.List<JsonObject> productsOf(String suppId, String kind) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : state().getAsJsonArray("offlineProducts")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "SuppId", "").equals(suppId) && (kind == null || kind.equals(str(p, "kind", "")))) {
                list.add(p);
            }
        }
        return list;
    }

    /** An offline shop as the nearby lists show it (NearbyShopEntry), with its distance and its goods and coupons. */
    private JsonObject nearbyEntry(Map<String, String> form, JsonObject shop) {
        JsonObject entry = new JsonObject();
        for (String key : new String[]{"SuppId", "SuppName", "ShopImage", "ShopKindName", "District", "Latitude", "Longitude", "StarLevel"}) {
            entry.addProperty(key, str(shop, key, ""));
        }
        entry.add("DisRate", shop.get("DisRate"));
        entry.add("Renjun", shop.get("Renjun"));
        double km = km(form, shop);
        entry.addProperty("distance", km < 0 ? "" : String.format(java.util.Locale.ROOT, "%.2f", km));
        JsonArray products = new JsonArray();
        for (JsonObject p : productsOf(str(shop, "SuppId", ""), null)) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"Id", "ProductName", "ProductImage", "CouponType", "CouponRegion"}) {
                item.addProperty(key, str(p, key, ""));
            }
            item.addProperty("Price", Double.parseDouble(str(p, "Price", "0")));
            item.addProperty("consume", Double.parseDouble(str(p, "CouponPrice", "0")));
            item.addProperty("couponId", str(p, "Id", ""));
            products.add(item);
        }
        entry.add("productsList", products);
        return entry;
    }

    /** The nearby tab's first load (SaleHomeResponse): the kinds of the shops near the point, their hot goods and the first page of shops. */
    private JsonObject nearbyHome(Map<String, String> form) {
        java.util.List<JsonObject> near = nearShops(form, null);
        JsonArray kinds = new JsonArray();
        JsonArray hot = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject shop : near) {
            if (seen.add(str(shop, "ShopKind", ""))) {
                JsonObject kind = new JsonObject();
                kind.addProperty("ShopKind", Integer.parseInt(str(shop, "ShopKind", "0")));
                kind.addProperty("ShopKindName", str(shop, "ShopKindName", ""));
                kinds.add(kind);
            }
            for (JsonObject p : productsOf(str(shop, "SuppId", ""), "goods")) {
                JsonObject item = new JsonObject();
                item.addProperty("Id", str(p, "Id", ""));
                item.addProperty("ProductName", str(p, "ProductName", ""));
                item.addProperty("ProductImage", str(p, "ProductImage", ""));
                item.add("Level", p.get("Level"));
                hot.add(item);
            }
        }
        JsonObject out = BackendServer.ok();
        out.add("shopKindList", kinds);
        out.add("baokuan", hot);
        out.add("suppList", shopPage(form, near, 0));
        return out;
    }

    private JsonArray shopPage(Map<String, String> form, java.util.List<JsonObject> shops, int page) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, page) * BackendServer.PAGE_SIZE; i < Math.min(shops.size(), (page + 1) * BackendServer.PAGE_SIZE); i++) {
            out.add(nearbyEntry(form, shops.get(i)));
        }
        return out;
    }

    /** A page (from 0) of the shops near the point, of one kind when given, under the list's key. */
    private JsonObject nearbyPage(Map<String, String> form, String key, String kind, int page) {
        JsonObject out = BackendServer.ok();
        out.add(key, shopPage(form, nearShops(form, kind == null || kind.isEmpty() || kind.equals("0") ? null : kind), page));
        return out;
    }

    private JsonObject offlineProduct(String id) {
        return find(state().getAsJsonArray("offlineProducts"), "Id", id);
    }

    private java.util.List<JsonObject> groupsOf(String productId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : state().getAsJsonArray("groupBuys")) {
            if (productId.equals(str(e.getAsJsonObject(), "productId", ""))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject groupBean(JsonObject g) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "avatar", "userName", "joinedPeople", "totalPeople", "endTime"}) {
            bean.add(key, g.get(key));
        }
        return bean;
    }

    /**
     * An offline goods' or coupon's detail. One answer carries both shapes the app reads from this path: the goods
     * detail's (ComboResponse: goodsInfo, shopInfo, comboList) and the coupon detail's (ProductDetailResponse:
     * productInfo, suppInfo, productSKU), with the shop's distance from the call's point.
     */
    private JsonObject offlineProductDetail(Map<String, String> form) {
        JsonObject p = offlineProduct(form.getOrDefault("ProdId", ""));
        if (p == null) {
            return BackendServer.fail("商品不存在或已下架");
        }
        JsonObject shop = shop(str(p, "SuppId", ""));
        double km = km(form, shop);
        String distance = km < 0 ? "" : String.format(java.util.Locale.ROOT, "%.2f", km);
        JsonObject out = BackendServer.ok();
        JsonObject goods = new JsonObject();
        goods.addProperty("goodsName", str(p, "ProductName", ""));
        goods.addProperty("image", str(p, "ProductImage", ""));
        goods.addProperty("detail", str(p, "Detail", ""));
        goods.addProperty("sellPrice", str(p, "Price", "0.00"));
        goods.addProperty("extraPrice", str(p, "CouponPrice", "0.00"));
        goods.addProperty("stock", str(p, "Stock", "0"));
        out.add("goodsInfo", goods);
        JsonObject shopInfo = new JsonObject();
        shopInfo.addProperty("shopId", str(shop, "SuppId", ""));
        shopInfo.addProperty("shopName", str(shop, "SuppName", ""));
        shopInfo.addProperty("address", str(shop, "Address", ""));
        shopInfo.addProperty("phone", str(shop, "Mobile", ""));
        shopInfo.add("discount", shop.get("DisRate"));
        shopInfo.addProperty("distance", distance);
        shopInfo.addProperty("latitude", str(shop, "Latitude", ""));
        shopInfo.addProperty("longitude", str(shop, "Longitude", ""));
        out.add("shopInfo", shopInfo);
        JsonArray combos = new JsonArray();
        JsonArray skus = p.getAsJsonArray("skus");
        for (JsonElement e : skus) {
            JsonObject sku = e.getAsJsonObject();
            JsonObject combo = new JsonObject();
            combo.addProperty("id", str(sku, "Id", ""));
            combo.addProperty("name", str(sku, "PrlName1", ""));
            combo.addProperty("detail", str(sku, "Detail", ""));
            combo.addProperty("sellPrice", str(sku, "SKUPrice", "0.00"));
            combo.addProperty("extraPrice", str(sku, "CouponPrice", "0.00"));
            combo.addProperty("stock", str(sku, "SKUStock", "0"));
            combo.add("items", sku.get("skuItemList").deepCopy());
            combos.add(combo);
        }
        out.add("comboList", combos);
        JsonObject pay = new JsonObject();
        pay.addProperty("payType", "0");
        payMethods(pay);
        pay.addProperty("couponText", "");
        pay.addProperty("giftText", "");
        pay.addProperty("promotionText", "");
        pay.addProperty("sellerName", str(shop, "SuppName", ""));
        pay.addProperty("sellerPhone", str(shop, "Mobile", ""));
        out.add("payTypeInfo", pay);
        // The offline confirm screen reads the caller's balance and maker red packet under these names.
        JsonObject account = accountOrNull(form);
        out.addProperty("invoiceTitle", str(account, "balance", "0.00"));
        out.addProperty("receiverAddress", str(account, "makerRedPacket", "0.00"));
        out.addProperty("refundStatus", "0.00");
        // The coupon detail hands these on to the confirm as my shop's goods detail does: the balance, the shop red
        // packet and the maker red packet.
        JsonElement wallet = account == null ? null : state().getAsJsonObject("wallet").get(str(account, "uid", ""));
        out.addProperty("NRecommeBonus", str(account, "balance", "0.00"));
        out.addProperty("NMaiHongBao", wallet == null ? "0.00" : str(wallet.getAsJsonObject(), "nMaiHB", "0.00"));
        out.addProperty("NTongHongBao", str(account, "makerRedPacket", "0.00"));
        java.util.List<JsonObject> groups = groupsOf(str(p, "Id", ""));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"ProductName", "ProductImage", "Price", "CouponPrice", "Stock", "SaleCount", "Detail"}) {
            info.addProperty(key, str(p, key, ""));
        }
        info.addProperty("cityName", str(shop, "CityName", ""));
        info.addProperty("newDate", System.currentTimeMillis());
        int joined = 0;
        JsonArray groupList = new JsonArray();
        for (JsonObject g : groups) {
            joined += g.get("joinedPeople").getAsInt();
            groupList.add(groupBean(g));
        }
        info.addProperty("ZGroupSum", String.valueOf(groups.size()));
        info.addProperty("CurrentGroupSum", String.valueOf(joined));
        info.add("groupInfoList", groupList);
        info.add("productPackageList", p.get("packages").deepCopy());
        JsonObject coupon = new JsonObject();
        coupon.addProperty("CouponType", Integer.parseInt(str(p, "CouponType", "0")));
        coupon.addProperty("CouponRegion", str(p, "CouponRegion", "0"));
        coupon.addProperty("GroupSum", str(p, "GroupSum", "0"));
        info.add("couponInfo", coupon);
        out.add("productInfo", info);
        JsonObject supp = new JsonObject();
        supp.addProperty("SuppId", str(shop, "SuppId", ""));
        supp.addProperty("SuppName", str(shop, "SuppName", ""));
        supp.addProperty("Address", str(shop, "Address", ""));
        supp.addProperty("Mobile", str(shop, "Mobile", ""));
        supp.add("DisRate", shop.get("DisRate"));
        supp.addProperty("Latitude", str(shop, "Latitude", ""));
        supp.addProperty("Longitude", str(shop, "Longitude", ""));
        supp.addProperty("distance", distance);
        out.add("suppInfo", supp);
        out.add("productSKU", skus.deepCopy());
        return out;
    }

    /** The open group buys of a group coupon ("more groups"). */
    private JsonObject groupList(Map<String, String> form) {
        JsonArray list = new JsonArray();
        for (JsonObject g : groupsOf(form.getOrDefault("productId", ""))) {
            list.add(groupBean(g));
        }
        JsonObject out = BackendServer.ok();
        out.add("groupInfoList", list);
        out.addProperty("newDate", System.currentTimeMillis());
        return out;
    }

    /** One group buy with its members (CouponInfoResponse), for joining it. */
    private JsonObject groupInfo(Map<String, String> form) {
        JsonObject g = find(state().getAsJsonArray("groupBuys"), "id", form.getOrDefault("groupInfoId", ""));
        if (g == null) {
            return BackendServer.fail("该团已结束");
        }
        JsonObject info = new JsonObject();
        info.addProperty("Id", Integer.parseInt(str(g, "id", "0")));
        info.add("GroupPeopleSum", g.get("joinedPeople"));
        info.add("GroupSum", g.get("totalPeople"));
        info.add("GroupEnd", g.get("endTime"));
        info.addProperty("newDate", System.currentTimeMillis());
        info.add("groupOrderList", g.get("members").deepCopy());
        JsonObject out = BackendServer.ok();
        out.add("couponInfo", info);
        return out;
    }

    private static JsonObject productItem(JsonObject p) {
        JsonObject item = new JsonObject();
        item.addProperty("Id", str(p, "Id", ""));
        item.addProperty("ProductName", str(p, "ProductName", ""));
        item.addProperty("ProductImage", str(p, "ProductImage", ""));
        item.addProperty("CouponType", str(p, "CouponType", ""));
        item.addProperty("Price", Double.parseDouble(str(p, "Price", "0")));
        item.addProperty("consume", Double.parseDouble(str(p, "CouponPrice", "0")));
        return item;
    }

    /** An offline shop's detail (NearBlastSellerDetailResponse) with its distance from the call's point and its best sellers. */
    private JsonObject offlineShop(Map<String, String> form) {
        JsonObject shop = shop(form.getOrDefault("SuppId", ""));
        if (shop == null || !"0".equals(str(shop, "online", ""))) {
            return BackendServer.fail("店铺不存在");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("name", str(shop, "SuppName", ""));
        detail.addProperty("imageUrl", str(shop, "ShopImage", ""));
        detail.addProperty("address", str(shop, "Address", ""));
        detail.addProperty("phone", str(shop, "Mobile", ""));
        detail.addProperty("discount", str(shop, "DisRate", "1"));
        double km = km(form, shop);
        detail.addProperty("distance", km < 0 ? "" : String.format(java.util.Locale.ROOT, "%.2f", km));
        detail.addProperty("latitude", str(shop, "Latitude", ""));
        detail.addProperty("longitude", str(shop, "Longitude", ""));
        detail.addProperty("price", str(shop, "Renjun", ""));
        detail.addProperty("rating", str(shop, "StarLevel", ""));
        detail.addProperty("recommend", str(shop, "recommend", ""));
        JsonObject out = BackendServer.ok();
        out.add("shopDetail", detail);
        JsonArray coupons = new JsonArray(), products = new JsonArray();
        for (JsonObject p : productsOf(str(shop, "SuppId", ""), null)) {
            if (Integer.parseInt(str(p, "SaleCount", "0")) >= 100) {
                ("coupon".equals(str(p, "kind", "")) ? coupons : products).add(productItem(p));
            }
        }
        out.add("coupons", coupons);
        out.add("products", products);
        return out;
    }

    /** A page (from 0) of an offline shop's goods (type "0"), coupons ("1"), or both (null). */
    private JsonObject shopProducts(String suppId, String type, int page) {
        JsonObject out = BackendServer.ok();
        if (type == null || type.equals("0")) {
            out.add("productList", itemPage(productsOf(suppId, "goods"), page));
        }
        if (type == null || type.equals("1")) {
            out.add("couponList", itemPage(productsOf(suppId, "coupon"), page));
        }
        return out;
    }

    private static JsonArray itemPage(java.util.List<JsonObject> items, int page) {
        JsonArray out = new JsonArray();
        for (int i = page * BackendServer.PAGE_SIZE; i < Math.min(items.size(), (page + 1) * BackendServer.PAGE_SIZE); i++) {
            out.add(productItem(items.get(i)));
        }
        return out;
    }
}
