/*
 * Backend stand-in, area: nearby shops, cities, goods detail, shop detail, coupons and collecting (issue 14).
 *
 * Its state (seed.json):
 * - "shops": [{SuppId, SuppName, online "1"/"0", ShopImage, ShopKind, ShopKindName, Mobile, Address, CityName,
 *   District, Latitude, Longitude, StarLevel, DisRate, Renjun, SellerNum, discount, labels [..]}] online and
 *   offline shops, in the field names of NearbyShopEntry / ProductDetailResponse.SupplierInfo.
 * - "goodsShops": {goods id: SuppId} the online shop of each "goods" entry.
 * - "goodsDetails": {goods id: {attachList [{ProductImage}], Detail (base64 html), CouponPrice, isBuy, payType,
 *   specs [GoodsListResponse3.GoodsSpec: specId, specName, title, picUrl, price, extraPrice, stock,
 *   secondSpecs [..]], hbSpecs (red-packet mall specs, else specs)}}; name, prices, freight, sales and stock
 *   come from the "goods" entry.
 * - "carts": {uid: [ShopCartItemListEntry: shopId, shopName, shopType, supplierId, mkId, prodList
 *   [ProdListBean: productId (the cart line's id), goodsId, goodsName, imageUrl, count, price, scPrice,
 *   showPrice, freight, coupon, stock, skuInfo {skuId, standard, imageUrl, price, scPrice, showPrice,
 *   freight, stock}]]} written by userAPI/addToShopCart.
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
        prod.addProperty("CouponPrice", str(details, "CouponPrice", "0.00"));
        prod.addProperty("Detail", str(details, "Detail", ""));
        prod.add("attachList", details.has("attachList") ? details.get("attachList").deepCopy() : new JsonArray());
        prod.addProperty("IsFavor", isCollected(uidOrNull(form), "0", id) ? 1 : 0);
        JsonObject out = BackendServer.ok();
        out.addProperty("isBuy", str(details, "isBuy", "1"));
        out.addProperty("NRecommeBonus", "0.00");
        out.addProperty("NMaiHongBao", "0.00");
        out.addProperty("NTongHongBao", "0.00");
        out.add("prodInfo", prod);
        JsonObject shop = shop(str(state().getAsJsonObject("goodsShops"), id, null));
        JsonObject pay = new JsonObject();
        pay.addProperty("payType", str(details, "payType", "0"));
        pay.addProperty("couponText", "");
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

    /** The goods' specs (GoodsListResponse3): the mall's, or the red-packet mall's where it has its own. */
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
            group.addProperty("mkInfo", str(shop, "discount", ""));
            group.add("prodList", new JsonArray());
            cart.add(group);
        }
        if (line == null) {
            line = newLine(goods, sku, fullSkuId);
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

    private JsonObject newLine(JsonObject goods, JsonObject sku, String skuId) {
        String price = sku != null ? str(sku, "price", "0.00") : str(goods, "price", "0.00");
        String stock = sku != null ? str(sku, "stock", "0") : str(goods, "stockCount", "0");
        JsonObject line = new JsonObject();
        line.addProperty("productId", "c" + System.currentTimeMillis() % 100000 + "-" + (++lineIds));
        line.addProperty("goodsId", str(goods, "goodsId", ""));
        line.addProperty("goodsName", str(goods, "goodsName", ""));
        line.addProperty("imageUrl", str(goods, "image", ""));
        line.addProperty("price", price);
        line.addProperty("scPrice", str(goods, "marketPrice", "0.00"));
        line.addProperty("showPrice", price);
        line.addProperty("freight", str(goods, "freight", "0"));
        line.addProperty("coupon", sku != null ? str(sku, "extraPrice", "0.00") : "0.00");
        line.addProperty("stock", stock);
        JsonObject info = new JsonObject();
        info.addProperty("skuId", skuId);
        info.addProperty("standard", sku == null ? "" : str(sku, "title", "") + ":" + str(sku, "specName", ""));
        info.addProperty("imageUrl", sku == null ? "" : str(sku, "picUrl", ""));
        info.addProperty("price", price);
        info.addProperty("scPrice", str(goods, "marketPrice", "0.00"));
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
}
