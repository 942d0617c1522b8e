/*
 * Backend stand-in, area: my shop (issue 18). Each account's shop is in state "myShops" by uid
 * (the fields of the app's MkShop, plus its goods: warehouse goods ids with their kind, mkType 0
 * online / 1 offline, and status "0" on the shelf / "1" off it); the online and offline warehouses
 * ("warehouses") list ids of the seed "goods" with their shop kind.
 */
package lemai.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MyShopRoutes {
    private final BackendServer server;

    MyShopRoutes(BackendServer server) {
        this.server = server;
        server.route("mkShopAPI/getProductListByWarehouse", this::warehouseKinds);
        server.route("mkShopAPI/getProductListByWarehousePaging", form -> warehousePage(form, 0));
        server.route("mkShopAPI/getProductListByWarehouseUnderLinePaging", form -> warehousePage(form, 1));
        server.route("mkShopAPI/setMkShopProduct", this::setShopProduct);
    }

    private JsonObject state() {
        return server.state();
    }

    /** The shop of the account, or null. */
    private JsonObject shopOf(JsonObject account) {
        JsonObject shops = state().getAsJsonObject("myShops");
        return shops.has(account.get("uid").getAsString()) ? shops.getAsJsonObject(account.get("uid").getAsString()) : null;
    }

    private JsonObject shopById(String mkShopId) {
        for (Map.Entry<String, JsonElement> shop : state().getAsJsonObject("myShops").entrySet()) {
            if (shop.getValue().getAsJsonObject().get("MkShopId").getAsString().equals(mkShopId)) {
                return shop.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    /** The warehouse (0 online, 1 offline). */
    private JsonArray warehouse(int mkType) {
        return state().getAsJsonObject("warehouses").getAsJsonArray(mkType == 1 ? "offline" : "online");
    }

    private JsonObject warehouseEntry(String goodsId, int mkType) {
        for (JsonElement entry : warehouse(mkType)) {
            if (entry.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** The seed goods with this id. */
    private JsonObject goods(String goodsId) {
        for (JsonElement goods : state().getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }

    /** The shop's entry for the goods, or null. */
    private static JsonObject shopGoods(JsonObject shop, String goodsId, int mkType) {
        if (shop == null) {
            return null;
        }
        for (JsonElement entry : shop.getAsJsonArray("goods")) {
            JsonObject own = entry.getAsJsonObject();
            if (own.get("id").getAsString().equals(goodsId) && own.get("mkType").getAsInt() == mkType) {
                return own;
            }
        }
        return null;
    }

    /** A goods row as GoodsListResponse.GoodsItem reads it; status "0" when it is on the shop's shelf. */
    private JsonObject goodsItem(String goodsId, int mkType, JsonObject shop) {
        JsonObject goods = goods(goodsId);
        JsonObject own = shopGoods(shop, goodsId, mkType);
        JsonObject item = new JsonObject();
        item.addProperty("id", goodsId);
        item.addProperty("status", own != null && own.get("status").getAsString().equals("0") ? "0" : "1");
        item.addProperty("name", goods.get("goodsName").getAsString());
        item.addProperty("imageUrl", goods.get("image").getAsString());
        item.addProperty("price", goods.get("price").getAsString());
        item.addProperty("redPacket", goods.get("pointPrice").getAsString());
        item.addProperty("salesCount", goods.get("salesCount").getAsString());
        item.addProperty("originalPrice", goods.get("marketPrice").getAsString());
        item.addProperty("source", goods.get("source").getAsString());
        item.addProperty("tagType", "");
        item.addProperty("shareUrl", "");
        item.addProperty("type", mkType == 1 ? 0 : 1);
        return item;
    }

    /** Page N (from 0) of the rows, as the app's paging (10 a page) reads it under "list". */
    static JsonObject page(List<JsonObject> rows, int page) {
        JsonArray list = new JsonArray();
        for (int i = page * BackendServer.PAGE_SIZE; i < Math.min(rows.size(), (page + 1) * BackendServer.PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        JsonObject out = BackendServer.ok();
        out.add("list", list);
        return out;
    }

    private static int number(Map<String, String> form, String key) {
        String value = form.getOrDefault(key, "");
        return value.matches("-?\\d+") ? Integer.parseInt(value) : 0;
    }

    /** The shop kinds that the online (Type 0) or offline (Type 1) warehouse holds goods of. */
    private JsonObject warehouseKinds(Map<String, String> form) {
        server.account(form);
        JsonArray kinds = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement entry : warehouse(number(form, "Type"))) {
            String kind = entry.getAsJsonObject().get("shopKind").getAsString();
            if (seen.contains(kind)) {
                continue;
            }
            seen.add(kind);
            for (JsonElement shopKind : state().getAsJsonArray("shopKinds")) {
                if (shopKind.getAsJsonObject().get("ShopKind").getAsString().equals(kind)) {
                    JsonObject out = new JsonObject();
                    out.addProperty("id", kind);
                    out.addProperty("name", shopKind.getAsJsonObject().get("ShopKindName").getAsString());
                    kinds.add(out);
                }
            }
        }
        JsonObject out = BackendServer.ok();
        out.add("shopKindList", kinds);
        return out;
    }

    /**
     * One page of a warehouse's goods, each with its state in the shop (the caller's, or by
     * mkShopId for a call without a token); IsDelete "0" lists only the goods on the shop's shelf.
     * Filtered by shopKind (-1: all) and Keyword, sorted by orderFld (A.SaleCount, A.Price) and
     * orderDesc.
     */
    private JsonObject warehousePage(Map<String, String> form, int mkType) {
        JsonObject shop = form.containsKey("Token") ? shopOf(server.account(form)) : shopById(form.getOrDefault("mkShopId", ""));
        String kind = form.getOrDefault("shopKind", "");
        String keyword = form.getOrDefault("Keyword", "");
        boolean onShelf = "0".equals(form.get("IsDelete"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : warehouse(mkType)) {
            JsonObject entry = element.getAsJsonObject();
            String id = entry.get("goodsId").getAsString();
            JsonObject item = goodsItem(id, mkType, shop);
            if ((kind.isEmpty() || kind.equals("-1") || kind.equals(entry.get("shopKind").getAsString()))
                    && item.get("name").getAsString().contains(keyword)
                    && (!onShelf || item.get("status").getAsString().equals("0"))) {
                rows.add(item);
            }
        }
        String order = form.getOrDefault("orderFld", "");
        if (!order.isEmpty()) {
            String field = order.endsWith("SaleCount") ? "salesCount" : "price";
            Comparator<JsonObject> by = Comparator.comparingDouble(row -> Double.parseDouble(row.get(field).getAsString()));
            rows.sort("DESC".equals(form.get("orderDesc")) ? by.reversed() : by);
        }
        return page(rows, number(form, "page"));
    }

    /** Puts warehouse goods on the shelf of the caller's shop (Type 0) or takes them off (Type 1); MkType 0 online, 1 offline. */
    private JsonObject setShopProduct(Map<String, String> form) {
        JsonObject shop = shopOf(server.account(form));
        if (shop == null) {
            return BackendServer.fail("您还没有开通店铺");
        }
        String id = form.getOrDefault("ProductId", "");
        int mkType = number(form, "MkType");
        if (warehouseEntry(id, mkType) == null) {
            return BackendServer.fail("商品不存在");
        }
        JsonObject own = shopGoods(shop, id, mkType);
        if (own == null) {
            own = new JsonObject();
            own.addProperty("id", id);
            own.addProperty("mkType", mkType);
            shop.getAsJsonArray("goods").add(own);
        }
        own.addProperty("status", number(form, "Type") == 1 ? "1" : "0");
        return BackendServer.ok();
    }
}
