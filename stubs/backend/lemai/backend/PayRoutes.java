/*
 * Backend stand-in, area: cart, order confirm and pay. State it keeps:
 * "carts" {uid: [shops in the fields of the app's ShopCartItemListEntry, each with its prodList]},
 * "addresses" {uid: [entries in the fields of AddressEntry]}, "orders" [orders in the fields of the
 * order list's CartItem, with "uid", "type" 1 mall / 2 offline, "couponMoney" the red packet it
 * deducts, "transMoney" its freight, and the selling shop's phone, address, discount and place;
 * orderStatus 0 unpaid, 1 paid], "payBills" [shop bills paid by scan, the same way, to
 * the offline shops of the shop area's "shops", whose discount 1 - DisRate the red packet may pay],
 * and per account "balance", "makerRedPacket" and "payPassword"; the red packet that deducts is the common red
 * packet of the account's "wallet" (globalHB), which the red-packet screens show.
 */
package lemai.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Serves the app's cart, receive-address, order and pay routes from JSON state held by
 * BackendServer. The constructor registers each handler with server.route. Each handler finds the
 * account from the form, then reads or changes the shared state (carts, addresses, goods, orders,
 * payBills and the wallet) and returns an ok or fail object. The create routes add orders unpaid,
 * with orderStatus 0. Only payFrom marks an order paid, and payQuery, payDetail and couponCodes
 * then report on it. The Alipay and WeChat sign routes only hand out parameters and never mark an
 * order paid.
 */
final class PayRoutes {
    /** Shops in one page of the cart, as the cart's paging expects. */
    private static final int CART_PAGE = 10;

    private final BackendServer server;

    PayRoutes(BackendServer server) {
        this.server = server;
        server.route("userAPI/getShopCartList", this::cartList);
        server.route("userAPI/updateCartProdCount", this::updateCount);
        server.route("userAPI/deleteShopCartProd", this::deleteFromCart);
        server.route("userAPI/deleteInvalidProdFromShopCart", this::deleteInvalid);
        server.route("userAPI/getReceiveAddressList", this::addressList);
        server.route("userAPI/isCanPay", this::canPay);
        server.route("orderAPI/createSingleTranOrder", form -> createGoodsOrder(form, "1", true));
        server.route("orderAPI/createPeripheryTranOrder", form -> createGoodsOrder(form, "2", false));
        server.route("orderAPI/createShopCartOrder", this::createCartOrder);
        server.route("userAPI/qianbaoPay", form -> payFrom(form, "balance"));
        server.route("payAPI/chuangkePay", form -> payFrom(form, "makerRedPacket"));
        server.route("payAPI/ZFBSign", this::alipaySign);
        server.route("payAPI/ZFBSingleQuery", this::payQuery);
        server.route("payAPI/WXSign", this::weChatSign);
        server.route("payAPI/WXSingleQuery", this::payQuery);
        server.route("payAPI/getScanCodePayInfo", this::scanPayInfo);
        server.route("payAPI/payConsume", this::consumeDiscount);
        server.route("genaralAPI/getPayTradeNumber", this::shopBillOrder);
        server.route("userAPI/showPayHongbao", this::payDetail);
        server.route("userAPI/offline/showCouponNo", this::couponCodes);
    }

    // ---- cart ----

    private JsonArray cart(JsonObject account) {
        JsonObject carts = object("carts");
        String uid = account.get("uid").getAsString();
        if (!carts.has(uid)) {
            carts.add(uid, new JsonArray());
        }
        return carts.getAsJsonArray(uid);
    }

    /** A page of the cart's shops; goods no longer on sale are listed apart as invalid, with the account's red packets. */
    private JsonObject cartList(Map<String, String> form) {
        JsonObject account = server.account(form);
        int page = parseInt(form.get("page"));
        JsonArray shops = new JsonArray();
        JsonArray invalid = new JsonArray();
        for (JsonElement element : cart(account)) {
            JsonObject shop = element.getAsJsonObject().deepCopy();
            JsonArray valid = new JsonArray();
            for (JsonElement prod : shop.getAsJsonArray("prodList")) {
                JsonObject goods = goods(string(prod, "goodsId"));
                if (goods == null || goods.get("stockCount").getAsInt() <= 0) {
                    JsonObject item = new JsonObject();
                    item.addProperty("ProductImage", string(prod, "imageUrl"));
                    item.addProperty("ProductName", string(prod, "goodsName"));
                    item.addProperty("ProdId", string(prod, "productId"));
                    invalid.add(item);
                } else {
                    prod.getAsJsonObject().addProperty("stock", goods.get("stockCount").getAsString());
                    valid.add(prod);
                }
            }
            shop.add("prodList", valid);
            if (!shop.has("payTypeInfo") && valid.size() > 0) {
                shop.add("payTypeInfo", payTypes(payTypeOf(string(valid.get(0), "goodsId"))));
            }
            if (valid.size() > 0) {
                shops.add(shop);
            }
        }
        JsonArray pageOf = new JsonArray();
        for (int i = page * CART_PAGE; i < Math.min(shops.size(), (page + 1) * CART_PAGE); i++) {
            pageOf.add(shops.get(i));
        }
        JsonObject out = BackendServer.ok();
        out.add("list", pageOf);
        out.add("prodInvalidList", page == 0 ? invalid : new JsonArray());
        out.addProperty("redPacketBalance", redPacket(account).toPlainString());
        out.addProperty("redPacket", money(account, "balance").toPlainString());
        out.addProperty("makerRedPacket", money(account, "makerRedPacket").toPlainString());
        return out;
    }

    private JsonObject updateCount(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject prod = cartProd(cart(account), form.getOrDefault("ProdCartId", ""));
        if (prod == null) {
            return BackendServer.fail("购物车中没有该商品");
        }
        int count = parseInt(form.get("ProdCount"));
        JsonObject goods = goods(string(prod, "goodsId"));
        if (count < 1) {
            return BackendServer.fail("数量不正确");
        }
        if (goods == null || count > goods.get("stockCount").getAsInt()) {
            return BackendServer.fail("库存不足");
        }
        prod.addProperty("count", String.valueOf(count));
        return BackendServer.ok();
    }

    /** Deletes one cart row (ProdCartId), or a whole shop (SuppId, the shop's mkId) when no row is named. */
    private JsonObject deleteFromCart(Map<String, String> form) {
        JsonArray cart = cart(server.account(form));
        String row = form.getOrDefault("ProdCartId", "");
        String shopId = form.getOrDefault("SuppId", "");
        boolean deleted = false;
        for (int i = cart.size() - 1; i >= 0; i--) {
            JsonObject shop = cart.get(i).getAsJsonObject();
            if (row.isEmpty()) {
                if (!shopId.isEmpty() && shopId.equals(string(shop, "mkId"))) {
                    cart.remove(i);
                    deleted = true;
                }
                continue;
            }
            JsonArray prods = shop.getAsJsonArray("prodList");
            for (int j = prods.size() - 1; j >= 0; j--) {
                if (row.equals(string(prods.get(j), "productId"))) {
                    prods.remove(j);
                    deleted = true;
                }
            }
            if (prods.size() == 0) {
                cart.remove(i);
            }
        }
        return deleted ? BackendServer.ok() : BackendServer.fail("购物车中没有该商品");
    }

    private JsonObject deleteInvalid(Map<String, String> form) {
        JsonArray cart = cart(server.account(form));
        for (int i = cart.size() - 1; i >= 0; i--) {
            JsonArray prods = cart.get(i).getAsJsonObject().getAsJsonArray("prodList");
            for (int j = prods.size() - 1; j >= 0; j--) {
                JsonObject goods = goods(string(prods.get(j), "goodsId"));
                if (goods == null || goods.get("stockCount").getAsInt() <= 0) {
                    prods.remove(j);
                }
            }
            if (prods.size() == 0) {
                cart.remove(i);
            }
        }
        return BackendServer.ok();
    }

    private static JsonObject cartProd(JsonArray cart, String row) {
        for (JsonElement shop : cart) {
            for (JsonElement prod : shop.getAsJsonObject().getAsJsonArray("prodList")) {
                if (row.equals(string(prod, "productId"))) {
                    return prod.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- addresses ----

    private JsonArray addresses(JsonObject account) {
        JsonObject all = object("addresses");
        String uid = account.get("uid").getAsString();
        if (!all.has(uid)) {
            all.add(uid, new JsonArray());
        }
        return all.getAsJsonArray(uid);
    }

    private JsonObject addressList(Map<String, String> form) {
        JsonObject out = BackendServer.ok();
        out.add("list", addresses(server.account(form)).deepCopy());
        return out;
    }

    private boolean hasAddress(JsonObject account, String id) {
        for (JsonElement address : addresses(account)) {
            if (string(address, "AddrId").equals(id)) {
                return true;
            }
        }
        return false;
    }

    // ---- before paying: the method against the account ----

    /** ChargeType 1 Alipay, 2 WeChat, 3 balance; IsCoupon other than "1" deducts CouponMoney of red packet. */
    private JsonObject canPay(Map<String, String> form) {
        JsonObject account = server.account(form);
        BigDecimal charge = decimal(form.get("ChargeMoney"));
        if (charge.signum() <= 0) {
            return BackendServer.fail("支付金额不正确");
        }
        if ("3".equals(form.get("ChargeType")) && money(account, "balance").compareTo(charge) < 0) {
            return BackendServer.fail("余额不足");
        }
        if (!"1".equals(form.get("IsCoupon")) && redPacket(account).compareTo(decimal(form.get("CouponMoney"))) < 0) {
            return BackendServer.fail("红包余额不足");
        }
        return BackendServer.ok();
    }

    // ---- orders ----

    /** A buy-now order of one goods (type "1", mall, to the address) or an offline goods order (type "2", no address). */
    private JsonObject createGoodsOrder(Map<String, String> form, String type, boolean shipped) {
        JsonObject account = server.account(form);
        JsonObject goods = shipped ? goods(form.getOrDefault("ProductId", "")) : offlineGoods(form.getOrDefault("ProductId", ""), form.getOrDefault("SkuId", ""));
        if (goods == null) {
            return BackendServer.fail("商品不存在或已下架");
        }
        if (shipped && !hasAddress(account, form.getOrDefault("RcvAddrId", ""))) {
            return BackendServer.fail("请选择收货地址");
        }
        // A mall goods is charged at the chosen spec's price and red-packet part (its second level when one is named).
        String skuId = form.getOrDefault("SkuId", "");
        String childId = form.getOrDefault("ChildSkuId", "");
        JsonObject spec = shipped ? spec(string(goods, "goodsId"), skuId, childId) : null;
        JsonObject priced = spec == null ? goods : spec;
        int count = parseInt(form.get("Count"));
        int stock = spec == null ? goods.get("stockCount").getAsInt() : parseInt(string(spec, "stock"));
        if (count < 1 || count > stock || count > goods.get("stockCount").getAsInt()) {
            return BackendServer.fail("库存不足");
        }
        BigDecimal units = BigDecimal.valueOf(count);
        BigDecimal coupon = decimal(string(priced, spec == null ? "pointPrice" : "extraPrice")).multiply(units);
        BigDecimal amount = decimal(string(priced, "price")).multiply(units).add(coupon);
        BigDecimal freight = shipped ? decimal(string(goods, "freight")) : BigDecimal.ZERO;
        JsonArray goodsList = new JsonArray();
        JsonObject row = orderGoods(goods, string(goods, "goodsId"), childId.isEmpty() ? skuId : childId, count);
        if (spec != null) {
            row.addProperty("Price", string(spec, "price"));
            row.addProperty("CouponPrice", string(spec, "extraPrice"));
            row.addProperty("SKURemark", childId.isEmpty() ? string(spec, "specName")
                    : string(spec(string(goods, "goodsId"), skuId, ""), "specName") + " " + string(spec, "specName"));
        }
        goodsList.add(row);
        JsonObject payTypes = payTypes(payTypeOf(string(goods, "goodsId")));
        JsonObject shop = seller(string(goods, "goodsId"), !shipped);
        JsonObject order = newOrder(account, form, type, string(shop, "SuppId"), string(shop, "SuppName"), amount.add(freight), coupon,
                goodsList, payTypes);
        order.addProperty("transMoney", scale(freight));
        // The shop's phone, address, discount and place, which the order details show.
        order.addProperty("shopPhone", string(shop, "Mobile"));
        order.addProperty("shopAddress", string(shop, "Address"));
        order.add("shopDiscount", shop.get("DisRate") instanceof JsonPrimitive ? shop.get("DisRate") : new JsonPrimitive(1));
        order.addProperty("shopLatitude", string(shop, "Latitude"));
        order.addProperty("shopLongitude", string(shop, "Longitude"));
        goods.addProperty("stockCount", goods.get("stockCount").getAsInt() - count);
        return created(order);
    }

    /** The mall goods' spec (the shop area's "goodsDetails"), the second level inside the first when one is named, or null. */
    private JsonObject spec(String goodsId, String skuId, String childId) {
        JsonObject details = state().getAsJsonObject("goodsDetails").getAsJsonObject(goodsId);
        JsonObject found = null;
        for (JsonElement first : details != null && details.has("specs") ? details.getAsJsonArray("specs") : new JsonArray()) {
            if (string(first, "specId").equals(skuId)) {
                found = first.getAsJsonObject();
            }
        }
        if (found == null || childId.isEmpty()) {
            return found;
        }
        for (JsonElement second : found.getAsJsonArray("secondSpecs")) {
            if (string(second, "specId").equals(childId)) {
                return second.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The shop that sells the goods, in the fields of the shop area's "shops": an offline goods' or coupon's
     * shop, or the shop of the my-shop area's offline warehouse entry; a mall goods' online shop ("goodsShops").
     */
    private JsonObject seller(String goodsId, boolean offline) {
        String suppId = string(state().getAsJsonObject("goodsShops"), goodsId);
        for (JsonElement product : offline && state().has("offlineProducts") ? state().getAsJsonArray("offlineProducts") : new JsonArray()) {
            suppId = string(product, "Id").equals(goodsId) ? string(product, "SuppId") : suppId;
        }
        for (JsonElement shop : state().getAsJsonArray("shops")) {
            if (string(shop, "SuppId").equals(suppId) && (!offline || "0".equals(string(shop, "online")))) {
                return shop.getAsJsonObject();
            }
        }
        for (JsonElement entry : offline ? state().getAsJsonObject("warehouses").getAsJsonArray("offline") : new JsonArray()) {
            if (string(entry, "goodsId").equals(goodsId)) {
                JsonObject shop = new JsonObject();
                shop.addProperty("SuppId", "9" + goodsId);
                shop.addProperty("SuppName", string(entry, "shopName"));
                shop.addProperty("Mobile", string(entry, "shopPhone"));
                shop.addProperty("Address", string(entry, "address"));
                shop.add("DisRate", entry.getAsJsonObject().get("DisRate"));
                shop.addProperty("Latitude", string(entry, "latitude"));
                shop.addProperty("Longitude", string(entry, "longitude"));
                return shop;
            }
        }
        return new JsonObject();
    }

    /** An order of the named cart rows (ShopCartId, comma-separated), which leave the cart. */
    private JsonObject createCartOrder(Map<String, String> form) {
        JsonObject account = server.account(form);
        if (!hasAddress(account, form.getOrDefault("RcvAddrId", ""))) {
            return BackendServer.fail("请选择收货地址");
        }
        List<String> rows = Arrays.asList(form.getOrDefault("ShopCartId", "").split(","));
        JsonArray cart = cart(account);
        JsonObject shop = null;
        JsonArray goodsList = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal coupon = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        for (JsonElement element : cart) {
            for (JsonElement prod : element.getAsJsonObject().getAsJsonArray("prodList")) {
                if (!rows.contains(string(prod, "productId"))) {
                    continue;
                }
                JsonObject goods = goods(string(prod, "goodsId"));
                int count = parseInt(string(prod, "count"));
                if (goods == null || count > goods.get("stockCount").getAsInt()) {
                    return BackendServer.fail(string(prod, "goodsName") + " 库存不足");
                }
                shop = element.getAsJsonObject();
                BigDecimal units = BigDecimal.valueOf(count);
                amount = amount.add(decimal(string(prod, "price")).add(decimal(string(prod, "freight"))).multiply(units));
                freight = freight.add(decimal(string(prod, "freight")).multiply(units));
                coupon = coupon.add(decimal(string(prod, "coupon")));
                // The row carries the line's own price, red-packet part and spec, as the cart charged them.
                JsonObject row = orderGoods(goods, string(prod, "productId"), "", count);
                row.addProperty("Price", string(prod, "price"));
                row.addProperty("CouponPrice", string(prod, "coupon"));
                JsonObject sku = prod.getAsJsonObject().getAsJsonObject("skuInfo");
                if (sku != null && !string(sku, "skuId").isEmpty()) {
                    String skuId = string(sku, "skuId");
                    row.addProperty("SKUId", skuId.substring(skuId.lastIndexOf(',') + 1));
                    row.addProperty("SKURemark", string(sku, "standard"));
                }
                goodsList.add(row);
            }
        }
        if (shop == null) {
            return BackendServer.fail("请选择要结算的商品");
        }
        JsonObject order = newOrder(account, form, "1", string(shop, "supplierId"), string(shop, "shopName"), amount,
                coupon, goodsList, shop.has("payTypeInfo") ? shop.getAsJsonObject("payTypeInfo").deepCopy()
                        : payTypes(payTypeOf(goodsList.get(0).getAsJsonObject().get("Id").getAsString())));
        order.addProperty("transMoney", scale(freight));
        for (int i = cart.size() - 1; i >= 0; i--) {
            JsonArray prods = cart.get(i).getAsJsonObject().getAsJsonArray("prodList");
            for (int j = prods.size() - 1; j >= 0; j--) {
                if (rows.contains(string(prods.get(j), "productId"))) {
                    JsonObject goods = goods(string(prods.get(j), "goodsId"));
                    goods.addProperty("stockCount", goods.get("stockCount").getAsInt() - parseInt(string(prods.get(j), "count")));
                    prods.remove(j);
                }
            }
            if (prods.size() == 0) {
                cart.remove(i);
            }
        }
        return created(order);
    }

    /** A shop bill paid by scan (PayReason 4): the amount typed, less the red packet when IsCoupon is "0". */
    private JsonObject shopBillOrder(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject shop = payShop(form.getOrDefault("SuppId", ""));
        if (shop == null) {
            return BackendServer.fail("商家不存在");
        }
        BigDecimal amount = decimal(form.get("ChargeMoney"));
        if (amount.signum() <= 0) {
            return BackendServer.fail("支付金额不正确");
        }
        BigDecimal coupon = "1".equals(form.get("IsCoupon")) ? BigDecimal.ZERO : decimal(form.get("CouponMoney"));
        form.put("isCon", form.get("IsCoupon"));
        JsonObject order = newOrder(account, form, "3", form.get("SuppId"), string(shop, "SuppName"), amount, coupon,
                new JsonArray(), payTypes("0"));
        return created(order);
    }

    private JsonObject newOrder(JsonObject account, Map<String, String> form, String type, String shopId, String shopName,
                                BigDecimal amount, BigDecimal coupon, JsonArray goodsList, JsonObject payTypes) {
        // Shop bills are kept apart from the orders that the order lists show.
        JsonArray orders = state().getAsJsonArray("3".equals(type) ? "payBills" : "orders");
        // isCon "1" pays without the red packet; any other value deducts it, which the pay takes from the account.
        if ("1".equals(form.get("isCon"))) {
            coupon = BigDecimal.ZERO;
        }
        String serial = String.format("P%08d", 20000 + orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("uid", account.get("uid").getAsString());
        order.addProperty("type", type);
        order.addProperty("orderId", String.valueOf(90000 + orders.size() + 1));
        order.addProperty("orderNumber", serial);
        order.addProperty("orderNo", serial);
        order.addProperty("orderStatus", 0);
        order.addProperty("refundStatus", "0");
        order.addProperty("orderType", form.getOrDefault("MkShopId", "").isEmpty() || "0".equals(form.get("MkShopId")) ? "0" : "2");
        order.addProperty("orderFlag", "0");
        order.addProperty("orderSource", type);
        order.addProperty("shopId", shopId);
        order.addProperty("shopName", shopName);
        order.addProperty("orderAmount", scale(amount));
        order.addProperty("amount", scale(amount));
        order.addProperty("couponMoney", scale(coupon));
        order.addProperty("payAmount", scale(amount.subtract(coupon)));
        order.addProperty("payMoney", scale(amount.subtract(coupon)));
        order.addProperty("orderTime", String.valueOf(System.currentTimeMillis()));
        order.addProperty("addressId", form.getOrDefault("RcvAddrId", ""));
        order.addProperty("remark", form.getOrDefault("UserRemark", ""));
        order.add("goodsList", goodsList);
        order.add("payTypeInfo", payTypes);
        if ("2".equals(type)) {
            // The offline order list's fields: its id, state (0 unpaid, 1 to use), pay serial and totals.
            order.addProperty("title", string(order, "orderId"));
            order.addProperty("status", 0);
            order.addProperty("priceText", serial);
            order.addProperty("imageUrl", shopId);
            order.addProperty("totalMoney", scale(amount));
            order.addProperty("discount", scale(amount.subtract(coupon)));
        }
        orders.add(order);
        return order;
    }

    private static JsonObject created(JsonObject order) {
        JsonObject out = BackendServer.ok();
        out.addProperty("payOrderSrl", string(order, "orderNumber"));
        out.addProperty("PayOrderNo", string(order, "orderNumber"));
        out.addProperty("PayMoney", string(order, "payAmount"));
        return out;
    }

    /** A goods row of an order, in the fields of the app's GoodsEntry. */
    private static JsonObject orderGoods(JsonObject goods, String prodId, String skuId, int count) {
        JsonObject row = new JsonObject();
        row.addProperty("Id", string(goods, "goodsId"));
        row.addProperty("ProdId", prodId);
        row.addProperty("ProductName", string(goods, "goodsName"));
        row.addProperty("ProductImage", string(goods, "image"));
        row.addProperty("Price", string(goods, "price"));
        row.addProperty("CouponPrice", string(goods, "pointPrice"));
        row.addProperty("ProdCount", count);
        if (!skuId.isEmpty()) {
            row.addProperty("SKUId", skuId);
        }
        row.addProperty("SKURemark", "");
        return row;
    }

    /** The pay methods of a goods or order: Alipay, WeChat and the balance; pay type "1" is the maker red packet. */
    private static JsonObject payTypes(String payType) {
        JsonObject info = new JsonObject();
        info.addProperty("payType", payType);
        info.addProperty("alipay", "1");
        info.addProperty("weChat", "1");
        info.addProperty("balance", "1");
        return info;
    }

    /**
     * An offline goods or coupon (the shop area's "offlineProducts", or else a mall goods) in the
     * mall goods' fields, with its SKU's price and stock where one is named. It is a copy: the
     * order does not take from the product's stock.
     */
    private JsonObject offlineGoods(String id, String skuId) {
        JsonArray products = state().has("offlineProducts") ? state().getAsJsonArray("offlineProducts") : new JsonArray();
        for (JsonElement element : products) {
            JsonObject product = element.getAsJsonObject();
            if (!string(product, "Id").equals(id)) {
                continue;
            }
            JsonObject priced = product;
            if (product.has("skus")) {
                for (JsonElement sku : product.getAsJsonArray("skus")) {
                    priced = string(sku, "Id").equals(skuId) ? sku.getAsJsonObject() : priced;
                }
            }
            boolean isSku = priced != product;
            JsonObject goods = new JsonObject();
            goods.addProperty("goodsId", string(product, "Id"));
            goods.addProperty("goodsName", string(product, "ProductName"));
            goods.addProperty("image", string(product, "ProductImage"));
            goods.addProperty("price", string(priced, isSku ? "SKUPrice" : "Price"));
            goods.addProperty("pointPrice", string(priced, "CouponPrice"));
            goods.addProperty("freight", "0");
            goods.addProperty("stockCount", parseInt(string(priced, isSku ? "SKUStock" : "Stock")));
            return goods;
        }
        return goods(id);
    }

    /** The goods' pay type as its detail gives it ("1" red-packet-only), "0" when it has none. */
    private String payTypeOf(String goodsId) {
        JsonElement details = state().has("goodsDetails") ? state().getAsJsonObject("goodsDetails").get(goodsId) : null;
        return details != null && "1".equals(string(details, "payType")) ? "1" : "0";
    }

    private JsonObject order(JsonObject account, String serial) {
        JsonArray all = new JsonArray();
        all.addAll(state().getAsJsonArray("orders"));
        all.addAll(state().getAsJsonArray("payBills"));
        for (JsonElement order : all) {
            if (string(order, "orderNumber").equals(serial) && string(order, "uid").equals(account.get("uid").getAsString())) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- paying ----

    /** Pays an unpaid order from the account's balance or maker red packet, with the pay password. */
    private JsonObject payFrom(Map<String, String> form, String purse) {
        JsonObject account = server.account(form);
        JsonObject order = order(account, form.getOrDefault("PayOrderSrl", ""));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != 0) {
            return BackendServer.fail("订单已支付");
        }
        if (string(account, "payPassword").isEmpty()) {
            return BackendServer.fail("请先设置支付密码");
        }
        if (!string(account, "payPassword").equals(form.get("PayPass"))) {
            return BackendServer.fail("支付密码错误");
        }
        BigDecimal pay = decimal(string(order, "payAmount"));
        BigDecimal coupon = decimal(string(order, "couponMoney"));
        if (money(account, purse).compareTo(pay) < 0) {
            return BackendServer.fail("makerRedPacket".equals(purse) ? "创客红包余额不足" : "余额不足");
        }
        if (redPacket(account).compareTo(coupon) < 0) {
            return BackendServer.fail("红包余额不足");
        }
        account.addProperty(purse, scale(money(account, purse).subtract(pay)));
        wallet(account).addProperty("globalHB", scale(redPacket(account).subtract(coupon)));
        JsonObject out = paid(order, "makerRedPacket".equals(purse) ? "4" : "3");
        out.addProperty("payOrderSrl", string(order, "orderNumber"));
        out.addProperty("hbType", 1);
        return out;
    }

    /** Marks the order paid; an offline order gets its coupon codes. */
    private JsonObject paid(JsonObject order, String payWay) {
        order.addProperty("orderStatus", 1);
        if (order.has("status")) {
            order.addProperty("status", 1);
        }
        order.addProperty("payWay", payWay);
        order.addProperty("payTime", String.valueOf(System.currentTimeMillis()));
        if ("2".equals(string(order, "type"))) {
            JsonArray codes = new JsonArray();
            int units = order.getAsJsonArray("goodsList").get(0).getAsJsonObject().get("ProdCount").getAsInt();
            for (int i = 0; i < units; i++) {
                JsonObject code = new JsonObject();
                code.addProperty("CouponNo", String.format("8%03d%08d", i + 1, Long.parseLong(string(order, "orderId"))));
                codes.add(code);
            }
            order.add("couponList", codes);
        }
        return BackendServer.ok();
    }

    /** Alipay's order string for an unpaid order; the served SDK takes it and, with no Alipay here, comes back unpaid. */
    private JsonObject alipaySign(Map<String, String> form) {
        JsonObject order = order(server.account(form), form.getOrDefault("PayOrderSrl", ""));
        if (order == null || order.get("orderStatus").getAsInt() != 0) {
            return BackendServer.fail(order == null ? "订单不存在" : "订单已支付");
        }
        JsonObject out = BackendServer.ok();
        // The order string ends with a fixed sign value, not a signature. Alipay's app-pay order
        // string is signed over its parameters with the merchant's private key. So this string
        // cannot complete a real payment, and the order stays unpaid.
        out.addProperty("orderString", "app_id=2026000000000000&method=alipay.trade.app.pay&charset=utf-8"
                + "&biz_content=%7B%22out_trade_no%22%3A%22" + string(order, "orderNumber")
                + "%22%2C%22total_amount%22%3A%22" + string(order, "payAmount") + "%22%7D&sign=stand-in");
        return out;
    }

    /** WeChat's prepay parameters for an unpaid order, for the served SDK's sendReq. */
    private JsonObject weChatSign(Map<String, String> form) {
        JsonObject order = order(server.account(form), form.getOrDefault("PayOrderSrl", ""));
        if (order == null || order.get("orderStatus").getAsInt() != 0) {
            return BackendServer.fail(order == null ? "订单不存在" : "订单已支付");
        }
        JsonObject out = BackendServer.ok();
        // appId, partnerId, timeStamp and sign are fixed values, and prepayId is built from the
        // order number. In WeChat Pay, prepayId comes from WeChat's order call, and sign is
        // computed over these fields with the merchant key. So sendReq with these values does not
        // pay the order.
        out.addProperty("appId", "wx0000000000000000");
        out.addProperty("partnerId", "1900000000");
        out.addProperty("prepayId", "wx" + string(order, "orderNumber"));
        out.addProperty("packageValue", "Sign=WXPay");
        out.addProperty("nonceStr", string(order, "orderId"));
        out.addProperty("timeStamp", "1797400000");
        out.addProperty("sign", "stand-in");
        return out;
    }

    /** Alipay's or WeChat's word on an order: paid, or the server's message that it is not. */
    private JsonObject payQuery(Map<String, String> form) {
        JsonObject order = order(server.account(form), form.getOrDefault("PayOrderSrl", ""));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() == 0) {
            return BackendServer.fail("订单未支付");
        }
        JsonObject out = BackendServer.ok();
        out.addProperty("payOrderNo", string(order, "orderNumber"));
        out.addProperty("payMoney", string(order, "payAmount"));
        out.addProperty("payAmount", string(order, "payAmount"));
        out.addProperty("amount", string(order, "orderAmount"));
        out.addProperty("payTime", string(order, "payTime"));
        return out;
    }

    // ---- after paying ----

    /** How a paid order was paid: the money (balance or maker red packet) and the red packet it deducted. */
    private JsonObject payDetail(Map<String, String> form) {
        JsonObject order = order(server.account(form), form.getOrDefault("PayOrderSrl", ""));
        if (order == null || order.get("orderStatus").getAsInt() == 0) {
            return BackendServer.fail("订单未支付");
        }
        JsonObject out = BackendServer.ok();
        out.addProperty("sumXianJing", string(order, "payAmount"));
        out.addProperty("sumXiaoFei", string(order, "couponMoney"));
        return out;
    }

    /** The coupon codes of a paid offline order. */
    private JsonObject couponCodes(Map<String, String> form) {
        JsonObject order = order(server.account(form), form.getOrDefault("PayOrderNo", ""));
        if (order == null || !order.has("couponList")) {
            return BackendServer.fail("没有券码");
        }
        JsonObject out = BackendServer.ok();
        out.addProperty("CouponName", order.getAsJsonArray("goodsList").get(0).getAsJsonObject().get("ProductName").getAsString());
        out.addProperty("QrCode", "lemai-coupon:" + string(order, "orderNumber"));
        out.add("couponList", order.getAsJsonArray("couponList").deepCopy());
        return out;
    }

    // ---- a shop's scan pay ----

    private JsonObject scanPayInfo(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject shop = payShop(form.getOrDefault("SuppId", ""));
        if (shop == null) {
            return BackendServer.fail("商家不存在");
        }
        JsonObject out = BackendServer.ok();
        out.addProperty("name", string(shop, "SuppName"));
        out.addProperty("balance", money(account, "balance").toPlainString());
        out.addProperty("otherBalance", redPacket(account).toPlainString());
        for (String status : new String[]{"aliPayStatus", "weChatPayStatus", "balancePayStatus"}) {
            out.addProperty(status, 1);
        }
        return out;
    }

    /** An offline shop of the nearby lists (the shop area's "shops"), which takes bills by scan, or null. */
    private JsonObject payShop(String suppId) {
        for (JsonElement shop : state().getAsJsonArray("shops")) {
            if (string(shop, "SuppId").equals(suppId) && "0".equals(string(shop, "online"))) {
                return shop.getAsJsonObject();
            }
        }
        return null;
    }

    /** The red packet a bill may use: the shop's discount (1 - DisRate) of the amount, as far as the account's red packet goes. */
    private JsonObject consumeDiscount(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject shop = payShop(form.getOrDefault("SuppId", ""));
        if (shop == null) {
            return BackendServer.fail("商家不存在");
        }
        BigDecimal amount = decimal(form.get("OrderMoney"));
        BigDecimal used = amount.multiply(BigDecimal.ONE.subtract(decimal(string(shop, "DisRate")))).setScale(2, RoundingMode.DOWN)
                .min(redPacket(account));
        JsonObject out = BackendServer.ok();
        out.addProperty("usedMoney", scale(used));
        out.addProperty("payMoney", scale(amount.subtract(used)));
        return out;
    }

    // ---- helpers ----

    private JsonObject state() {
        JsonObject state = server.state();
        for (String key : new String[]{"orders", "payBills"}) {
            if (!state.has(key)) {
                state.add(key, new JsonArray());
            }
        }
        return state;
    }

    private JsonObject object(String key) {
        if (!state().has(key)) {
            state().add(key, new JsonObject());
        }
        return state().getAsJsonObject(key);
    }

    /** The account's wallet (the wallet area's "wallet"). */
    private JsonObject wallet(JsonObject account) {
        JsonObject wallets = object("wallet");
        String uid = account.get("uid").getAsString();
        if (!wallets.has(uid)) {
            wallets.add(uid, new JsonObject());
        }
        return wallets.getAsJsonObject(uid);
    }

    /** The common red packet, which pays an order's red-packet part. */
    private BigDecimal redPacket(JsonObject account) {
        return money(wallet(account), "globalHB");
    }

    private JsonObject goods(String id) {
        for (JsonElement goods : state().getAsJsonArray("goods")) {
            if (string(goods, "goodsId").equals(id)) {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonElement object, String field) {
        JsonElement value = object.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static BigDecimal money(JsonObject account, String field) {
        return decimal(string(account, field));
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text == null || text.trim().isEmpty() ? "0" : text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String scale(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
