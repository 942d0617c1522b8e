/*
 * Backend stand-in, area: my shop. Each account's shop is in state "myShops" by uid
 * (the fields of the app's MkShop, plus its goods: warehouse goods ids with their kind, mkType 0
 * online / 1 offline, and status "0" on the shelf / "1" off it); the online and offline warehouses
 * ("warehouses") list ids of the seed "goods" with their shop kind (an offline one with its shop's
 * name, phone, address, place and DisRate). Earnings records are in "shopEarnings" and the money
 * that can move to the balance in "shopMoney", by uid; an account with none has empty pages and 0.00.
 */
package lemai.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
        server.route("mkShopAPI/getMkShop", this::getShop);
        server.route("mkShopAPI/setMkShop", this::setShop);
        server.route("mkShopAPI/getShopGoodsPic", form -> designs());
        server.route("mkShopAPI/getShopInvitingList", form -> invitingGoods());
        server.route("mkShopAPI/setShopGoodsByAI", this::goodsByAi);
        server.route("mkShopAPI/getShopGoodsShopDetails", this::shopDetails);
        server.route("mkShopAPI/getShopGoodsManage", this::goodsCounts);
        server.route("mkShopAPI/getShopGoodsManagePaging", this::managedGoods);
        server.route("mkShopAPI/getMkShopAShopProductDetail", form -> productDetail(form, 0));
        server.route("mkShopAPI/getMkShopBShopProductDetail", form -> productDetail(form, 1));
        server.route("mkShopAPI/getMkIncomeDetail", form -> earnings(form, "income", "1"));
        server.route("mkShopAPI/getMkDiamondDetail", form -> earnings(form, "diamond", "0"));
        server.route("mkShopAPI/getMkBShopRecord", this::visitors);
        server.route("userAPI/getKenerl", this::members);
        server.route("mkShopAPI/getThisMonthOrder", this::sales);
        server.route("userAPI/preFrozenMoney", this::preFrozenMoney);
        server.route("userAPI/frozenMoney", this::frozenMoney);
        server.route("userAPI/getSettlementHistory", this::settlementHistory);
        server.route("userAPI/getSupplierData", this::supplierData);
        server.route("genaralAPI/getYongjinList", form -> commissions());
        server.route("userAPI/submitSupplier", this::submitSupplier);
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

    /** A goods row as GoodsListResponse.GoodsItem reads it; status "0" when it is on the shop's shelf, type 0 online / 1 offline, shelfStatus 1 online / 0 offline. */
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
        item.addProperty("type", mkType);
        item.addProperty("shelfStatus", mkType == 1 ? 0 : 1);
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
     * Filtered by shopKind (-1: all) and Keyword, sorted by orderFld: A.SaleCount most sold first, A.Price by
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
            rows.sort(field.equals("salesCount") || "DESC".equals(form.get("orderDesc")) ? by.reversed() : by);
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

    private JsonObject shopOrFail(Map<String, String> form) {
        return shopOf(server.account(form));
    }

    private int onShelf(JsonObject shop, String status) {
        int count = 0;
        for (JsonElement goods : shop.getAsJsonArray("goods")) {
            count += goods.getAsJsonObject().get("status").getAsString().equals(status) ? 1 : 0;
        }
        return count;
    }

    private static BigDecimal money(JsonElement value) {
        return new BigDecimal(value == null || value.isJsonNull() ? "0" : value.getAsString());
    }

    private static BigDecimal sum(JsonArray rows, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement row : rows) {
            total = total.add(money(row.getAsJsonObject().get(field)));
        }
        return total;
    }

    /** The account's shop with its figures (MkShopStatsResponse); an account without a shop gets no mkShop. */
    private JsonObject getShop(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject shop = shopOf(account);
        JsonObject out = BackendServer.ok();
        out.addProperty("IsMai", shop == null ? "0" : "1");
        if (shop == null) {
            return out;
        }
        JsonObject mkShop = new JsonObject();
        for (String key : new String[] {"MkShopId", "MkShopName", "MkShopLogoImage", "MkShopDetail", "MkShopImage", "fit", "IsOpen", "RenovationType"}) {
            mkShop.add(key, shop.get(key));
        }
        out.add("mkShop", mkShop);
        out.addProperty("UPSize", String.valueOf(onShelf(shop, "0")));
        out.addProperty("UAmount", sum(shop.getAsJsonArray("visitors"), "UAmount").toPlainString());
        out.addProperty("NOCount", String.valueOf(shop.getAsJsonArray("sales").size()));
        out.addProperty("ThisMOMoney", sum(shop.getAsJsonArray("sales"), "OrderMoney").toPlainString());
        out.addProperty("MkIncome", moneyOf(account, "1").get("available").getAsString());
        out.addProperty("MkCount", String.valueOf(members(account, 0).size()));
        out.addProperty("NRecommeBonus", moneyOf(account, "0").get("available").getAsString());
        return out;
    }

    /**
     * Opens the account's shop (no MkShopId, or no shop yet) or changes it: name, intro, logo,
     * design and its fit. A shop needs a verified account and a name.
     */
    private JsonObject setShop(Map<String, String> form) {
        JsonObject account = server.account(form);
        if (!"1".equals(account.get("verified").getAsString())) {
            return BackendServer.fail("请先完成实名认证");
        }
        if (form.getOrDefault("MkShopName", "").trim().isEmpty()) {
            return BackendServer.fail("请填写店铺名称");
        }
        JsonObject shop = shopOf(account);
        if (shop == null) {
            shop = new JsonObject();
            shop.addProperty("MkShopId", String.valueOf(4000 + Integer.parseInt(account.get("uid").getAsString())));
            shop.addProperty("IsOpen", "1");
            shop.addProperty("RenovationType", "0");
            shop.addProperty("shopLevel", "1");
            shop.add("goods", new JsonArray());
            shop.add("visitors", new JsonArray());
            shop.add("sales", new JsonArray());
            state().getAsJsonObject("myShops").add(account.get("uid").getAsString(), shop);
        }
        for (String key : new String[] {"MkShopName", "MkShopLogoImage", "MkShopDetail", "MkShopImage", "fit"}) {
            shop.addProperty(key, form.getOrDefault(key, ""));
        }
        JsonObject out = BackendServer.ok();
        out.addProperty("MkShopId", shop.get("MkShopId").getAsString());
        return out;
    }

    /** The shop designs to choose from. */
    private JsonObject designs() {
        JsonObject out = BackendServer.ok();
        out.add("list", state().getAsJsonArray("shopDesigns").deepCopy());
        return out;
    }

    /** The online warehouse's goods pictures that smart picking scrolls through. */
    private JsonObject invitingGoods() {
        JsonArray list = new JsonArray();
        for (JsonElement entry : warehouse(0)) {
            JsonObject goods = goods(entry.getAsJsonObject().get("goodsId").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", goods.get("goodsId").getAsString());
            item.addProperty("name", goods.get("goodsName").getAsString());
            item.addProperty("pic", goods.get("image").getAsString());
            item.addProperty("fit", "0");
            list.add(item);
        }
        JsonObject out = BackendServer.ok();
        out.add("list", list);
        return out;
    }

    /** Smart picking: the best-selling online warehouse goods (up to AI_PICKS) go on the shelf of the caller's shop. */
    private JsonObject goodsByAi(Map<String, String> form) {
        JsonObject shop = shopOrFail(form);
        if (shop == null) {
            return BackendServer.fail("您还没有开通店铺");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement entry : warehouse(0)) {
            rows.add(goods(entry.getAsJsonObject().get("goodsId").getAsString()));
        }
        rows.sort(Comparator.comparingInt((JsonObject goods) -> goods.get("salesCount").getAsInt()).reversed());
        for (JsonObject goods : rows.subList(0, Math.min(AI_PICKS, rows.size()))) {
            Map<String, String> pick = new java.util.HashMap<>(form);
            pick.put("ProductId", goods.get("goodsId").getAsString());
            pick.put("MkType", "0");
            pick.put("Type", "0");
            setShopProduct(pick);
        }
        return BackendServer.ok();
    }

    static final int AI_PICKS = 6;

    /** The kinds of the shop's goods on the shelf (Type 1 offline, 0 online), with the shop's header for either layout. */
    private JsonObject shopDetails(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject shop = shopOf(account);
        if (shop == null) {
            return BackendServer.fail("您还没有开通店铺");
        }
        int mkType = number(form, "Type");
        JsonArray kinds = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement element : shop.getAsJsonArray("goods")) {
            JsonObject own = element.getAsJsonObject();
            JsonObject entry = warehouseEntry(own.get("id").getAsString(), own.get("mkType").getAsInt());
            if (own.get("mkType").getAsInt() != mkType || !own.get("status").getAsString().equals("0")
                    || entry == null || seen.contains(entry.get("shopKind").getAsString())) {
                continue;
            }
            seen.add(entry.get("shopKind").getAsString());
            for (JsonElement shopKind : state().getAsJsonArray("shopKinds")) {
                if (shopKind.getAsJsonObject().get("ShopKind").getAsString().equals(entry.get("shopKind").getAsString())) {
                    JsonObject kind = new JsonObject();
                    kind.addProperty("id", entry.get("shopKind").getAsString());
                    kind.addProperty("name", shopKind.getAsJsonObject().get("ShopKindName").getAsString());
                    kind.addProperty("shopKind", entry.get("shopKind").getAsString());
                    kinds.add(kind);
                }
            }
        }
        JsonObject mkShop = new JsonObject();
        mkShop.addProperty("shopId", shop.get("MkShopId").getAsString());
        mkShop.addProperty("shopName", shop.get("MkShopName").getAsString());
        mkShop.addProperty("shopLogo", shop.get("MkShopLogoImage").getAsString());
        mkShop.addProperty("shopDesign", shop.get("MkShopImage").getAsString());
        mkShop.addProperty("shopIntroduce", shop.get("MkShopDetail").getAsString());
        mkShop.addProperty("shopPhone", account.get("phone").getAsString());
        mkShop.addProperty("shopLevel", shop.get("shopLevel").getAsString());
        mkShop.addProperty("shareText", shop.get("MkShopId").getAsString());
        mkShop.addProperty("userState", shop.get("IsOpen").getAsString());
        JsonObject shopInfo = new JsonObject();
        shopInfo.addProperty("name", shop.get("MkShopName").getAsString());
        shopInfo.addProperty("logo", shop.get("MkShopLogoImage").getAsString());
        shopInfo.addProperty("designImage", shop.get("MkShopImage").getAsString());
        shopInfo.addProperty("introduce", shop.get("MkShopDetail").getAsString());
        shopInfo.addProperty("shareText", shop.get("MkShopId").getAsString());
        shopInfo.addProperty("shopStatus", shop.get("MkShopId").getAsString());
        shopInfo.addProperty("shopCode", account.get("phone").getAsString());
        shopInfo.addProperty("markType", shop.get("shopLevel").getAsString());
        shopInfo.addProperty("state", shop.get("IsOpen").getAsString());
        JsonObject out = BackendServer.ok();
        out.add("mkShop", mkShop);
        out.add("shopInfo", shopInfo);
        out.add("categories", kinds);
        return out;
    }

    /** How many of the shop's goods are on the shelf and off it. */
    private JsonObject goodsCounts(Map<String, String> form) {
        JsonObject shop = shopOrFail(form);
        if (shop == null) {
            return BackendServer.fail("您还没有开通店铺");
        }
        JsonObject out = BackendServer.ok();
        out.addProperty("upCount", onShelf(shop, "0"));
        out.addProperty("downCount", onShelf(shop, "1"));
        return out;
    }

    /** A page of the shop's goods on the shelf (Type 0) or off it (Type 1), online and offline. */
    private JsonObject managedGoods(Map<String, String> form) {
        JsonObject shop = shopOrFail(form);
        if (shop == null) {
            return BackendServer.fail("您还没有开通店铺");
        }
        String status = String.valueOf(number(form, "Type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : shop.getAsJsonArray("goods")) {
            JsonObject own = element.getAsJsonObject();
            if (own.get("status").getAsString().equals(status)) {
                rows.add(goodsItem(own.get("id").getAsString(), own.get("mkType").getAsInt(), shop));
            }
        }
        return page(rows, number(form, "page"));
    }

    /** A goods of my shop as MkShopProductDetailResponse reads it: online (A) or offline (B, with its shop's place). */
    private JsonObject productDetail(Map<String, String> form, int mkType) {
        JsonObject account = server.account(form);
        JsonObject shop = shopOf(account);
        String id = form.getOrDefault("ProdId", "");
        JsonObject entry = warehouseEntry(id, mkType);
        if (entry == null) {
            return BackendServer.fail("商品不存在");
        }
        JsonObject goods = goods(id);
        JsonObject own = shopGoods(shop, id, mkType);
        JsonObject product = new JsonObject();
        product.addProperty("ProductName", goods.get("goodsName").getAsString());
        product.addProperty("Price", goods.get("price").getAsString());
        product.addProperty("CouponPrice", goods.get("pointPrice").getAsString());
        product.addProperty("Stock", goods.get("stockCount").getAsString());
        product.addProperty("ProductImage", goods.get("image").getAsString());
        JsonObject details = state().getAsJsonObject("goodsDetails").getAsJsonObject(id);
        product.addProperty("Detail", details != null && details.has("Detail") ? details.get("Detail").getAsString() : "");
        product.addProperty("TransMoney", goods.get("freight").getAsString());
        product.addProperty("SaleCount", goods.get("salesCount").getAsInt());
        product.addProperty("MonthSaleCnt", goods.get("salesCount").getAsString());
        product.add("productPackageList", new JsonArray());
        product.addProperty("miniAppPage", "pages/goods/detail?id=" + id);
        JsonObject shopProduct = new JsonObject();
        shopProduct.addProperty("MkType", String.valueOf(mkType));
        shopProduct.addProperty("IsDelete", own != null && own.get("status").getAsString().equals("0") ? "0" : "1");
        JsonObject shopInfo = new JsonObject();
        shopInfo.addProperty("MkShopName", shop == null ? "" : shop.get("MkShopName").getAsString());
        shopInfo.addProperty("MkShopLogoImage", shop == null ? "" : shop.get("MkShopLogoImage").getAsString());
        JsonObject out = BackendServer.ok();
        out.add(mkType == 1 ? "productInfo" : "prodInfo", product);
        out.add("mkShopProduct", shopProduct);
        out.add("mkShopInfo", shopInfo);
        out.addProperty("isBuy", "1");
        JsonObject collections = state().getAsJsonObject("collections").getAsJsonObject(account.get("uid").getAsString());
        boolean favor = collections != null && collections.has("0") && collections.getAsJsonArray("0").contains(new JsonPrimitive(id));
        out.addProperty("IsFavor", favor ? "1" : "0");
        // The confirm screen reads NTongHongBao as the maker red packet and NRecommeBonus as the balance (the mall
        // goods detail hands the same on under each other's names); NMaiHongBao is the shop red packet.
        JsonObject wallet = state().getAsJsonObject("wallet").getAsJsonObject(account.get("uid").getAsString());
        out.addProperty("NRecommeBonus", account.has("balance") ? account.get("balance").getAsString() : "0.00");
        out.addProperty("NMaiHongBao", wallet != null && wallet.has("nMaiHB") ? wallet.get("nMaiHB").getAsString() : "0.00");
        out.addProperty("NTongHongBao", account.has("makerRedPacket") ? account.get("makerRedPacket").getAsString() : "0.00");
        // The goods' specs (the shop area's "goodsDetails"): as SKU groups with their second level, and as SKUs.
        JsonArray groups = new JsonArray();
        JsonArray skus = new JsonArray();
        if (details != null && details.has("specs")) {
            for (JsonElement element : details.getAsJsonArray("specs")) {
                JsonObject spec = element.getAsJsonObject();
                JsonObject group = new JsonObject();
                group.addProperty("Id", spec.get("specId").getAsString());
                group.addProperty("PrlName1", spec.get("specName").getAsString());
                group.addProperty("SKUTypeName", spec.get("title").getAsString());
                group.addProperty("SKUImage", spec.get("picUrl").getAsString());
                group.addProperty("SKUPrice", spec.get("price").getAsString());
                group.addProperty("CouponPrice", spec.get("extraPrice").getAsString());
                group.addProperty("SKUStock", spec.get("stock").getAsString());
                JsonArray children = new JsonArray();
                for (JsonElement second : spec.getAsJsonArray("secondSpecs")) {
                    JsonObject child = new JsonObject();
                    child.addProperty("skuId", second.getAsJsonObject().get("specId").getAsString());
                    child.addProperty("prlName", second.getAsJsonObject().get("specName").getAsString());
                    child.addProperty("skuTypeName", second.getAsJsonObject().get("title").getAsString());
                    child.addProperty("skuImage", second.getAsJsonObject().get("picUrl").getAsString());
                    child.addProperty("skuPrice", second.getAsJsonObject().get("price").getAsString());
                    child.addProperty("couponPrice", second.getAsJsonObject().get("extraPrice").getAsString());
                    child.addProperty("skuStock", second.getAsJsonObject().get("stock").getAsString());
                    children.add(child);
                }
                group.add("ChildrenSKUlist", children);
                groups.add(group);
                JsonObject sku = new JsonObject();
                sku.addProperty("Id", spec.get("specId").getAsString());
                sku.addProperty("PrlName1", spec.get("specName").getAsString());
                sku.addProperty("SKUPrice", spec.get("price").getAsString());
                sku.addProperty("CouponPrice", spec.get("extraPrice").getAsString());
                sku.addProperty("SKUStock", spec.get("stock").getAsString());
                sku.addProperty("Detail", "");
                sku.add("skuItemList", new JsonArray());
                skus.add(sku);
            }
        }
        out.add("productSKU", skus);
        out.add("list", groups);
        JsonObject pay = new JsonObject();
        // The goods' own pay type, as the goods detail gives it ("1" red-packet-only).
        pay.addProperty("payType", details != null && details.has("payType") ? details.get("payType").getAsString() : "0");
        pay.addProperty("alipay", "1");
        pay.addProperty("weChat", "1");
        pay.addProperty("balance", "1");
        out.add("payTypeInfo", pay);
        if (mkType == 1) {
            JsonObject supplier = new JsonObject();
            supplier.addProperty("SuppId", "9" + id);
            supplier.addProperty("SuppName", entry.get("shopName").getAsString());
            supplier.addProperty("Address", entry.get("address").getAsString());
            supplier.addProperty("AddrDetail", entry.get("address").getAsString());
            supplier.addProperty("Latitude", entry.get("latitude").getAsString());
            supplier.addProperty("Longitude", entry.get("longitude").getAsString());
            supplier.addProperty("Mobile", entry.get("shopPhone").getAsString());
            supplier.add("DisRate", entry.get("DisRate"));
            JsonObject place = new JsonObject();
            place.addProperty("Latitude", entry.get("latitude").getAsString());
            place.addProperty("Longitude", entry.get("longitude").getAsString());
            double km = ShopRoutes.km(form, place);
            supplier.addProperty("distance", km < 0 ? "" : String.format(java.util.Locale.ROOT, "%.2f", km));
            out.add("suppInfo", supplier);
        }
        return out;
    }

    /** The account's money of one type ("0" diamond earnings, "1" shop earnings, "2" shop red packets); none yet is 0.00. */
    private JsonObject moneyOf(JsonObject account, String type) {
        JsonObject all = state().getAsJsonObject("shopMoney");
        String uid = account.get("uid").getAsString();
        if (!all.has(uid)) {
            all.add(uid, new JsonObject());
        }
        if (!all.getAsJsonObject(uid).has(type)) {
            JsonObject money = new JsonObject();
            money.addProperty("available", "0.00");
            money.addProperty("divisor", "1");
            money.addProperty("tip", "");
            money.addProperty("tipDetail", "");
            money.add("history", new JsonArray());
            all.getAsJsonObject(uid).add(type, money);
        }
        return all.getAsJsonObject(uid).getAsJsonObject(type);
    }

    /** Earnings records, a page at a time, with the money of that type that can be moved to the balance. */
    private JsonObject earnings(Map<String, String> form, String kind, String moneyType) {
        JsonObject account = server.account(form);
        JsonObject earnings = state().getAsJsonObject("shopEarnings").getAsJsonObject(account.get("uid").getAsString());
        List<JsonObject> rows = new ArrayList<>();
        // An account with no earnings records gets an empty page.
        for (JsonElement row : earnings == null ? new JsonArray() : earnings.getAsJsonArray(kind)) {
            rows.add(row.getAsJsonObject());
        }
        JsonObject out = page(rows, number(form, "CurrentPage"));
        out.addProperty("money", moneyOf(account, moneyType).get("available").getAsString());
        out.addProperty("cashDeposit", earnings == null ? "0.00" : earnings.get("cashDeposit").getAsString());
        out.addProperty("moneyReturn", earnings == null ? "0.00" : earnings.get("moneyReturn").getAsString());
        return out;
    }

    /** The shop's visitors by day, newest first, with the totals of visitors and visits. */
    private JsonObject visitors(Map<String, String> form) {
        JsonObject shop = shopOrFail(form);
        if (shop == null) {
            return BackendServer.fail("您还没有开通店铺");
        }
        JsonArray days = shop.getAsJsonArray("visitors").deepCopy();
        for (JsonElement day : days) {
            day.getAsJsonObject().addProperty("MkShopId", shop.get("MkShopId").getAsString());
        }
        JsonObject out = BackendServer.ok();
        out.add("record", days);
        out.addProperty("NUAmount", sum(days, "UAmount").toPlainString());
        out.addProperty("NNAmount", sum(days, "NAmount").toPlainString());
        return out;
    }

    /** The accounts that the account invited (level 1) and that those invited (level 2). */
    private List<JsonObject> members(JsonObject account, int type) {
        List<JsonObject> direct = new ArrayList<>();
        List<JsonObject> second = new ArrayList<>();
        for (JsonElement element : state().getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("inviter").getAsString().equals(account.get("phone").getAsString())) {
                direct.add(element.getAsJsonObject());
            }
        }
        for (JsonObject member : direct) {
            for (JsonElement element : state().getAsJsonArray("accounts")) {
                if (element.getAsJsonObject().get("inviter").getAsString().equals(member.get("phone").getAsString())) {
                    second.add(element.getAsJsonObject());
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        if (type != 2) {
            out.addAll(direct);
        }
        if (type != 1) {
            out.addAll(second);
        }
        return out;
    }

    /** A page of my members: type 0 all, 1 invited by me, 2 invited by them. */
    private JsonObject members(Map<String, String> form) {
        JsonObject account = server.account(form);
        int type = number(form, "type");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> direct = members(account, 1);
        for (JsonObject member : members(account, type)) {
            JsonObject fan = new JsonObject();
            fan.addProperty("avatar", member.get("avatar").getAsString());
            fan.addProperty("nickname", member.get("nickName").getAsString());
            fan.addProperty("phone", member.get("phone").getAsString());
            fan.addProperty("level", direct.contains(member) ? 1 : 2);
            fan.addProperty("time", member.has("registeredAt") ? member.get("registeredAt").getAsLong() : 0L);
            rows.add(fan);
        }
        return page(rows, number(form, "CurrentPage"));
    }

    /** A page of this month's sales of my shop. */
    private JsonObject sales(Map<String, String> form) {
        JsonObject shop = shopOrFail(form);
        if (shop == null) {
            return BackendServer.fail("您还没有开通店铺");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : shop.getAsJsonArray("sales")) {
            rows.add(row.getAsJsonObject());
        }
        return page(rows, number(form, "CurrentPage"));
    }

    /** What of a money type can be moved to the balance, with the terms (for shop earnings the fee rate as "N%"). */
    private JsonObject preFrozenMoney(Map<String, String> form) {
        JsonObject money = moneyOf(server.account(form), String.valueOf(number(form, "MoneyType")));
        JsonObject out = BackendServer.ok();
        out.addProperty("preMoney", money.get("available").getAsString());
        out.addProperty("divisor", money.get("divisor").getAsString());
        out.addProperty("tip", money.get("tip").getAsString());
        out.addProperty("tipDetail", money.get("tipDetail").getAsString());
        out.addProperty("withdrawStatus", number(form, "MoneyType") == 1 ? 1 : 0);
        return out;
    }

    /** Moves the amount (less the fee of its type) to the account's balance and records the settlement. */
    private JsonObject frozenMoney(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject money = moneyOf(account, String.valueOf(number(form, "MoneyType")));
        BigDecimal amount;
        try {
            amount = new BigDecimal(form.getOrDefault("PreMoney", ""));
        } catch (NumberFormatException e) {
            return BackendServer.fail("请输入正确的金额");
        }
        BigDecimal available = money(money.get("available"));
        if (amount.signum() <= 0) {
            return BackendServer.fail("请输入正确的金额");
        }
        if (amount.compareTo(available) > 0) {
            return BackendServer.fail("可转入金额不足");
        }
        String rate = money.get("tip").getAsString();
        BigDecimal fee = rate.endsWith("%") ? amount.multiply(new BigDecimal(rate.substring(0, rate.length() - 1))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        money.addProperty("available", available.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        account.addProperty("balance", money(account.get("balance")).add(amount).subtract(fee).setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonObject record = new JsonObject();
        record.addProperty("PayMoney", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        record.addProperty("RecTime", System.currentTimeMillis());
        record.addProperty("State", 1);
        JsonArray history = new JsonArray();
        history.add(record);
        history.addAll(money.getAsJsonArray("history"));
        money.add("history", history);
        return BackendServer.ok();
    }

    /** A page of the settlements of a money type, newest first. */
    private JsonObject settlementHistory(Map<String, String> form) {
        JsonObject money = moneyOf(server.account(form), String.valueOf(number(form, "Type")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : money.getAsJsonArray("history")) {
            rows.add(row.getAsJsonObject());
        }
        return page(rows, number(form, "CurrentPage"));
    }

    /** The account's merchant application (ShopAuthResponse "info"), or no info when it has none. */
    private JsonObject supplierData(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject applications = state().getAsJsonObject("merchantApplications");
        JsonObject out = BackendServer.ok();
        if (applications.has(account.get("uid").getAsString())) {
            out.add("info", applications.get(account.get("uid").getAsString()).deepCopy());
        }
        return out;
    }

    /** The commission levels a merchant can choose. */
    private JsonObject commissions() {
        JsonObject out = BackendServer.ok();
        out.add("list", state().getAsJsonArray("commissionLevels").deepCopy());
        return out;
    }

    /**
     * Keeps the account's merchant application, to be reviewed (IsVarify 0); one already passed
     * can't be sent again. The server checks what a form can't: the required fields, the phone
     * and the red-packet rate.
     */
    private JsonObject submitSupplier(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject applications = state().getAsJsonObject("merchantApplications");
        String uid = account.get("uid").getAsString();
        if (applications.has(uid) && applications.getAsJsonObject(uid).get("IsVarify").getAsInt() == 1) {
            return BackendServer.fail("您的商家申请已通过审核");
        }
        for (String key : new String[] {"SuppName", "Mobile", "ProvinceId", "CityId", "AddrDetail", "IDCardPic", "ShopImage"}) {
            if (form.getOrDefault(key, "").isEmpty()) {
                return BackendServer.fail("请完善商家资料");
            }
        }
        if (!form.get("Mobile").matches(state().get("mobileRegular").getAsString())) {
            return BackendServer.fail("请输入正确的手机号");
        }
        JsonObject application = new JsonObject();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getKey().matches("DisRate|Level|ShopKind")) {
                application.addProperty(field.getKey(), field.getValue().matches("\\d+(\\.\\d+)?") ? new BigDecimal(field.getValue()) : BigDecimal.ZERO);
            } else if (!field.getKey().equals("Token") && !field.getKey().equals("UserId")) {
                application.addProperty(field.getKey(), field.getValue());
            }
        }
        application.addProperty("IsVarify", 0);
        applications.add(uid, application);
        return BackendServer.ok();
    }
}
