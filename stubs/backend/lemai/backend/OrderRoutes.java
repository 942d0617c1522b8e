/*
 * Backend stand-in, area: orders and after-sale. The account's orders are the state's
 * "orders" array (the seed's, and those the pay area creates), each in the JSON names of the order
 * list's item class (CartItem) plus "uid" and "type" ("1" online, "2" offline coupon order, "3" a
 * shop's scan-pay bill): orderId, orderNumber (the pay order serial), orderStatus (online: 0 unpaid,
 * 1 to ship, 2 shipped, 3 finished; offline: 0 unpaid, 1 to use, 2 used, 3 refunded), refundStatus
 * ("0" none, "1" applied ... "5"), shopId, shopName, orderAmount, payAmount, goodsList, payTypeInfo,
 * orderTime and payTime (epoch milliseconds, "" while unpaid); an offline order's codes are
 * its couponList. The offline list answers them in the names its adapter reads (title, priceText,
 * status ...). Seeded orders add the address, the shop's phone (and an offline shop's address and
 * position); an order placed through a personal shop names it in mkShopId. Logistics
 * ("orderLogistics", by order id), refunds ("refunds", by uid) and trade history ("tradeHistory",
 * by uid, payments that are no order) are in keys of this area.
 */
package lemai.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class OrderRoutes {
    private final BackendServer server;

    OrderRoutes(BackendServer server) {
        this.server = server;
        server.route("userAPI/getOrderOnlineList", this::onlineList);
        server.route("userAPI/getOrderOnlineOfflineList", this::offlineList);
        server.route("userAPI/cancelOrder", this::cancel);
        server.route("userAPI/orderReceive", this::receive);
        server.route("userAPI/deleteOrder", this::delete);
        server.route("userAPI/getOrderDetail", this::detail);
        server.route("userAPI/getKuaidiInfo", this::logistics);
        server.route("userAPI/offline/getOrderDetailNew", this::offlineDetail);
        server.route("orderAPI/applicationOfReFund", this::applyRefund);
        server.route("orderAPI/applicationOfReFundDetail", this::refundDetail);
        server.route("orderAPI/revocationRefund", this::revokeRefund);
        server.route("mkShopAPI/getMkOrderList", this::shopOrders);
        server.route("mkShopAPI/getMkOrderDetail", this::shopOrderDetail);
        server.route("userAPI/orderHistoryList", this::tradeHistory);
    }

    private JsonArray orders() {
        if (!server.state().has("orders")) {
            server.state().add("orders", new JsonArray());
        }
        return server.state().getAsJsonArray("orders");
    }

    private JsonObject own(String key) {
        if (!server.state().has(key)) {
            server.state().add(key, new JsonObject());
        }
        return server.state().getAsJsonObject(key);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    private static boolean offline(JsonObject o) {
        return "2".equals(str(o, "type"));
    }

    private static boolean online(JsonObject o) {
        return !o.has("type") || "1".equals(str(o, "type"));
    }

    private static String id(JsonObject o) {
        return str(o, "orderId");
    }

    /** The account's order with this id, or null. */
    private JsonObject order(JsonObject account, String orderId) {
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "uid").equals(str(account, "uid")) && id(o).equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject orderByNumber(JsonObject account, String orderNum) {
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "uid").equals(str(account, "uid")) && online(o) && str(o, "orderNumber").equals(orderNum)) {
                return o;
            }
        }
        return null;
    }

    /** Page N (from 0) of the matching orders, newest first, as the app's paging expects. */
    private JsonArray page(Predicate<JsonObject> match, Map<String, String> form) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : orders()) {
            if (match.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        Collections.reverse(found);
        int page = Integer.parseInt(form.getOrDefault("page", "0"));
        JsonArray out = new JsonArray();
        for (int i = page * BackendServer.PAGE_SIZE; i < Math.min(found.size(), (page + 1) * BackendServer.PAGE_SIZE); i++) {
            out.add(row(found.get(i)));
        }
        return out;
    }

    /** An order as the list answers it: what a created order may lack takes the value of a plain order. */
    private static JsonObject row(JsonObject order) {
        JsonObject o = order.deepCopy();
        if (!o.has("refundStatus")) {
            o.addProperty("refundStatus", "0");
        }
        if (!o.has("payTypeInfo")) {
            o.add("payTypeInfo", new JsonObject());
        }
        if (!o.has("goodsList")) {
            o.add("goodsList", new JsonArray());
        }
        for (JsonElement goods : o.getAsJsonArray("goodsList")) {
            // A created order's goods carry their unit price; the rows show it as the paid price.
            JsonObject g = goods.getAsJsonObject();
            if (!g.has("PayMoney") && g.has("Price")) {
                g.addProperty("PayMoney", str(g, "Price"));
                g.addProperty("payPrice", str(g, "Price"));
            }
        }
        // Both times as the rows read them: "" where there is none yet.
        o.addProperty("orderTime", str(o, "orderTime"));
        o.addProperty("payTime", str(o, "payTime"));
        if (offline(order)) {
            // The offline adapter's names: the order id, the pay serial, the state, the shop, the price.
            o.addProperty("title", str(order, "orderId"));
            o.addProperty("priceText", str(order, "orderNumber"));
            o.addProperty("status", num(order, "orderStatus"));
            o.addProperty("imageUrl", str(order, "shopId"));
            o.addProperty("discount", str(order, "payAmount"));
            o.addProperty("totalMoney", str(order, "orderAmount"));
            o.addProperty("note", "0.00");
            o.addProperty("remark", "0.00");
            o.addProperty("code", "0.00");
        }
        return o;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject out = BackendServer.ok();
        out.add("list", list);
        return out;
    }

    /** State -1 all, 0..2 that order state, -2 finished, -3 in after-sale. */
    private JsonObject onlineList(Map<String, String> form) {
        JsonObject account = server.account(form);
        String uid = str(account, "uid");
        int state = Integer.parseInt(form.getOrDefault("State", "-1"));
        JsonObject out = list(page(o -> uid.equals(str(o, "uid")) && online(o) && (state == -1
                || state == -2 && num(o, "orderStatus") == 3
                || state == -3 && !str(row(o), "refundStatus").equals("0")
                || state >= 0 && num(o, "orderStatus") == state), form));
        return withBalances(out, account, "orderFlag", "orderSource");
    }

    /**
     * The pay dialog of an unpaid order reads the account's balance and maker red packet from the
     * list (Money, Jifen), and the order detail's from the row that opens it, under the given names.
     */
    private static JsonObject withBalances(JsonObject out, JsonObject account, String makerRedPacket, String balance) {
        out.addProperty("Money", str(account, "balance"));
        out.addProperty("Jifen", str(account, "makerRedPacket"));
        for (JsonElement row : out.getAsJsonArray("list")) {
            row.getAsJsonObject().addProperty(makerRedPacket, str(account, "makerRedPacket"));
            row.getAsJsonObject().addProperty(balance, str(account, "balance"));
        }
        return out;
    }

    /** State -1 all, 0 unpaid, 1 to use, 2 used or refunded. */
    private JsonObject offlineList(Map<String, String> form) {
        JsonObject account = server.account(form);
        String uid = str(account, "uid");
        int state = Integer.parseInt(form.getOrDefault("State", "-1"));
        return withBalances(list(page(o -> uid.equals(str(o, "uid")) && offline(o)
                && (state == -1 || Math.min(num(o, "orderStatus"), 2) == state), form)), account, "note", "remark");
    }

    /** An unpaid order (online or offline) is cancelled: it leaves the account's orders. */
    private JsonObject cancel(Map<String, String> form) {
        JsonObject order = order(server.account(form), form.getOrDefault("OrderId", ""));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        if (offline(order) == online(order) || num(order, "orderStatus") != 0) {
            return BackendServer.fail("该订单已付款，不能取消");
        }
        orders().remove(order);
        return BackendServer.ok();
    }

    private JsonObject receive(Map<String, String> form) {
        JsonObject order = order(server.account(form), form.getOrDefault("OrderId", ""));
        if (order == null || !online(order)) {
            return BackendServer.fail("订单不存在");
        }
        if (num(order, "orderStatus") != 2) {
            return BackendServer.fail("该订单还未发货");
        }
        order.addProperty("orderStatus", 3);
        return BackendServer.ok();
    }

    private JsonObject delete(Map<String, String> form) {
        JsonObject order = order(server.account(form), form.getOrDefault("OrderId", ""));
        if (order == null || !online(order)) {
            return BackendServer.fail("订单不存在");
        }
        if (num(order, "orderStatus") != 3) {
            return BackendServer.fail("只能删除已完成的订单");
        }
        orders().remove(order);
        return BackendServer.ok();
    }

    private JsonObject logisticsOf(JsonObject order) {
        JsonElement info = own("orderLogistics").get(str(order, "orderId"));
        return info == null ? null : info.getAsJsonObject();
    }

    /** The online order's detail: address, order, shop, goods and the pay choices. */
    private JsonObject detail(Map<String, String> form) {
        JsonObject order = order(server.account(form), form.getOrDefault("OrderId", ""));
        if (order == null || !online(order)) {
            return BackendServer.fail("订单不存在");
        }
        JsonObject row = row(order);
        JsonObject info = new JsonObject();
        info.addProperty("Id", str(order, "orderId"));
        info.addProperty("OrderNum", str(order, "orderNumber"));
        // The goods' total, the freight, the red packet and what was paid: the order's amount is the goods and the freight.
        info.addProperty("OrderMoney", String.format("%.2f", money(order, "orderAmount") - money(order, "transMoney")));
        info.addProperty("PayMoney", str(order, "payAmount"));
        info.addProperty("TransMoney", str(order, "transMoney").isEmpty() ? "0.00" : str(order, "transMoney"));
        info.addProperty("consume", String.format("%.2f", money(order, "orderAmount") - money(order, "payAmount")));
        info.addProperty("State", String.valueOf(num(order, "orderStatus")));
        info.addProperty("RefundState", str(row, "refundStatus"));
        info.addProperty("PayTime", str(row, "payTime"));
        info.addProperty("RecTime", str(row, "orderTime").isEmpty() ? "0" : str(row, "orderTime"));
        JsonObject logistics = logisticsOf(order);
        info.addProperty("KuaidiCompany", str(logistics, "KuaidiCompany"));
        info.addProperty("KuaidiNum", str(logistics, "KauidiNum"));
        JsonObject shop = new JsonObject();
        shop.addProperty("SuppId", str(order, "shopId"));
        shop.addProperty("SuppName", str(order, "shopName"));
        shop.addProperty("Mobile", str(order, "shopPhone"));
        JsonObject out = BackendServer.ok();
        out.add("areaInfo", address(order));
        out.add("orderInfo", info);
        out.add("suppInfo", shop);
        out.add("prodList", row.get("goodsList"));
        out.add("payTypeInfo", row.get("payTypeInfo"));
        return out;
    }

    /** The order's address: its own, or the account's address it names (the same fields). */
    private JsonObject address(JsonObject order) {
        if (order.has("address")) {
            return order.getAsJsonObject("address").deepCopy();
        }
        JsonElement addresses = own("addresses").get(str(order, "uid"));
        for (JsonElement a : addresses == null ? new JsonArray() : addresses.getAsJsonArray()) {
            if (str(a.getAsJsonObject(), "AddrId").equals(str(order, "addressId"))) {
                return a.getAsJsonObject().deepCopy();
            }
        }
        return new JsonObject();
    }

    private static double money(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** The trace of a shipped order. */
    private JsonObject logistics(Map<String, String> form) {
        JsonObject order = order(server.account(form), form.getOrDefault("OrderId", ""));
        if (order == null || !online(order)) {
            return BackendServer.fail("订单不存在");
        }
        JsonObject info = logisticsOf(order);
        if (num(order, "orderStatus") < 2 || info == null) {
            return BackendServer.fail("暂无物流信息");
        }
        JsonObject out = BackendServer.ok();
        out.add("info", info.deepCopy());
        return out;
    }

    /** The coupon order's detail: goods, shop (with its distance from the caller), order. */
    private JsonObject offlineDetail(Map<String, String> form) {
        JsonObject order = order(server.account(form), form.getOrDefault("OrderId", ""));
        if (order == null || !offline(order)) {
            return BackendServer.fail("订单不存在");
        }
        JsonObject row = row(order);
        JsonArray goodsList = row.getAsJsonArray("goodsList");
        JsonObject first = goodsList.size() == 0 ? new JsonObject() : goodsList.get(0).getAsJsonObject();
        JsonObject goods = new JsonObject();
        goods.addProperty("goodsName", str(first, "ProductName"));
        goods.addProperty("image", str(first, "ProductImage"));
        goods.addProperty("content", "");
        goods.addProperty("count", String.valueOf(num(first, "ProdCount")));
        goods.addProperty("payPrice", str(order, "payAmount"));
        goods.addProperty("totalPrice", str(order, "orderAmount"));
        goods.addProperty("skuSpec", str(first, "SKURemark"));
        JsonObject shop = new JsonObject();
        shop.addProperty("shopId", str(order, "shopId"));
        shop.addProperty("shopName", str(order, "shopName"));
        shop.addProperty("address", str(order, "shopAddress"));
        shop.addProperty("phone", str(order, "shopPhone"));
        shop.addProperty("discount", order.has("shopDiscount") ? order.get("shopDiscount").getAsDouble() : 1.0);
        shop.addProperty("distance", distance(form, order));
        JsonObject info = new JsonObject();
        info.addProperty("orderSn", str(order, "orderNumber"));
        info.addProperty("createTime", str(row, "orderTime"));
        info.addProperty("payTime", str(row, "payTime"));
        // One coupon's price and its red-packet part, as the goods detail's buy hands them on.
        int count = Math.max(1, num(first, "ProdCount"));
        info.addProperty("payPrice", String.format("%.2f", (money(order, "orderAmount") - money(order, "payAmount")) / count));
        info.addProperty("totalPrice", String.format("%.2f", money(order, "orderAmount") / count));
        info.addProperty("status", String.valueOf(num(order, "orderStatus")));
        JsonObject out = BackendServer.ok();
        out.add("goodsInfo", goods);
        out.add("shopInfo", shop);
        out.add("orderInfo", info);
        out.add("payTypeInfo", row.get("payTypeInfo"));
        return out;
    }

    /** Kilometres from the caller's position to the shop, "" when either is unknown. */
    private static String distance(Map<String, String> form, JsonObject order) {
        String lat = form.getOrDefault("Latitude", ""), lng = form.getOrDefault("Longitude", "");
        if (lat.isEmpty() || lng.isEmpty() || str(order, "shopLatitude").isEmpty()) {
            return "";
        }
        double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(money(order, "shopLatitude"));
        double dLng = Math.toRadians(money(order, "shopLongitude") - Double.parseDouble(lng));
        double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLng);
        return String.format("%.2f", 6371 * Math.acos(Math.min(1, c)));
    }

    private JsonArray refundsOf(JsonObject account) {
        JsonObject refunds = own("refunds");
        if (!refunds.has(str(account, "uid"))) {
            refunds.add(str(account, "uid"), new JsonArray());
        }
        return refunds.getAsJsonArray(str(account, "uid"));
    }

    /** The account's last refund of the order, or null. */
    private JsonObject refundOf(JsonObject account, String orderNum) {
        JsonObject found = null;
        for (JsonElement e : refundsOf(account)) {
            if (str(e.getAsJsonObject(), "OrderNum").equals(orderNum)) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    /** A paid order not yet finished may be refunded once at a time, to one of the account's bank cards. */
    private JsonObject applyRefund(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject order = orderByNumber(account, form.getOrDefault("OrderNum", ""));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        String refund = str(row(order), "refundStatus");
        if (num(order, "orderStatus") < 1 || num(order, "orderStatus") > 2 || !refund.equals("0") && !refund.equals("3")) {
            return BackendServer.fail("该订单不能申请退款");
        }
        String cardId = form.getOrDefault("BankCardId", "");
        String cardNum = cardNumber(account, cardId);
        if (cardNum == null) {
            return BackendServer.fail("请选择退款银行卡");
        }
        JsonObject record = new JsonObject();
        record.addProperty("Id", nextRefundId());
        record.addProperty("OrderNum", str(order, "orderNumber"));
        record.addProperty("UserId", str(account, "uid"));
        record.addProperty("AuditState", "0");
        record.addProperty("RefundReason", form.getOrDefault("RefundReason", ""));
        record.addProperty("GoodsState", form.getOrDefault("GoodsState", ""));
        record.addProperty("ReFundRemark", form.getOrDefault("ReFundRemark", ""));
        record.addProperty("ReFundVoucher", form.getOrDefault("ReFundVoucher", ""));
        record.addProperty("BankCardId", cardId);
        record.addProperty("BankCardNum", cardNum);
        record.addProperty("FailReason", "");
        record.addProperty("RecTime", String.valueOf(System.currentTimeMillis()));
        record.addProperty("AuditTime", "");
        record.addProperty("updateTime", "");
        refundsOf(account).add(record);
        order.addProperty("refundStatus", "1");
        return BackendServer.ok();
    }

    private String nextRefundId() {
        int max = 7000;
        for (String uid : own("refunds").keySet()) {
            for (JsonElement e : own("refunds").getAsJsonArray(uid)) {
                max = Math.max(max, num(e.getAsJsonObject(), "Id"));
            }
        }
        return String.valueOf(max + 1);
    }

    /** The number of the account's card (the settings area's "bankCards"), "" when no cards are kept, null when it isn't one. */
    private String cardNumber(JsonObject account, String cardId) {
        if (cardId.isEmpty()) {
            return null;
        }
        JsonElement cards = server.state().has("bankCards") ? server.state().getAsJsonObject("bankCards").get(str(account, "uid")) : null;
        if (cards == null) {
            return "";
        }
        for (JsonElement card : cards.getAsJsonArray()) {
            if (str(card.getAsJsonObject(), "CardId").equals(cardId)) {
                return str(card.getAsJsonObject(), "CardNum");
            }
        }
        return null;
    }

    private JsonObject refundDetail(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject order = orderByNumber(account, form.getOrDefault("OrderNum", ""));
        JsonObject refund = refundOf(account, form.getOrDefault("OrderNum", ""));
        if (order == null || refund == null) {
            return BackendServer.fail("退款申请不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("Id", str(order, "orderId"));
        info.addProperty("OrderNum", str(order, "orderNumber"));
        info.addProperty("OrderMoney", str(order, "orderAmount"));
        info.addProperty("PayMoney", str(order, "payAmount"));
        info.addProperty("PayTime", str(order, "payTime"));
        info.addProperty("State", String.valueOf(num(order, "orderStatus")));
        info.addProperty("RefundState", str(order, "refundStatus"));
        info.addProperty("SuppId", str(order, "shopId"));
        JsonObject shop = new JsonObject();
        shop.addProperty("Mobile", str(order, "shopPhone"));
        JsonObject out = BackendServer.ok();
        out.add("orderInfo", info);
        out.add("suppInfo", shop);
        out.add("prodList", row(order).get("goodsList"));
        out.add("refundData", refund.deepCopy());
        return out;
    }

    /** A refund not yet paid back is revoked: the order is a plain order again. */
    private JsonObject revokeRefund(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject refund = refundOf(account, form.getOrDefault("OrderNum", ""));
        if (refund == null || !str(refund, "Id").equals(form.getOrDefault("Id", ""))) {
            return BackendServer.fail("退款申请不存在");
        }
        if (str(refund, "AuditState").equals("3")) {
            return BackendServer.fail("退款已完成，不能撤销");
        }
        refundsOf(account).remove(refund);
        orderByNumber(account, str(refund, "OrderNum")).addProperty("refundStatus", "0");
        return BackendServer.ok();
    }

    /** The personal shop's order state: "0" unpaid, "1" paid, "2" finished. */
    private static String shopState(JsonObject o) {
        int s = num(o, "orderStatus");
        return s == 0 ? "0" : (offline(o) ? s >= 2 : s == 3) ? "2" : "1";
    }

    private static JsonObject shopRow(JsonObject o) {
        JsonObject row = row(o);
        JsonObject out = new JsonObject();
        out.addProperty("Id", id(o));
        out.addProperty("OrderNum", str(o, "orderNumber"));
        out.addProperty("OrderType", offline(o) ? "1" : "0");
        out.addProperty("State", shopState(o));
        out.addProperty("SuppId", str(o, "shopId"));
        out.addProperty("OrderMoney", str(o, "orderAmount"));
        out.addProperty("PayMoney", str(o, "payAmount"));
        out.addProperty("consume", String.format("%.2f", money(o, "orderAmount") - money(o, "payAmount")));
        JsonArray goods = new JsonArray();
        for (JsonElement e : row.getAsJsonArray("goodsList")) {
            JsonObject g = new JsonObject();
            g.addProperty("Id", str(e.getAsJsonObject(), "ProdId"));
            g.addProperty("ProductName", str(e.getAsJsonObject(), "ProductName"));
            g.addProperty("ProductImage", str(e.getAsJsonObject(), "ProductImage"));
            g.addProperty("ProdCount", num(e.getAsJsonObject(), "ProdCount"));
            goods.add(g);
        }
        out.add("prodList", goods);
        return out;
    }

    /** The orders placed through the personal shop, by its state: -1 all, else that state. */
    private JsonObject shopOrders(Map<String, String> form) {
        server.account(form);
        String shop = form.getOrDefault("MkShopId", "");
        if (shop.isEmpty()) {
            return BackendServer.fail("店铺不存在");
        }
        String state = form.getOrDefault("State", "-1");
        JsonArray page = page(o -> shop.equals(str(o, "mkShopId")) && (state.equals("-1") || shopState(o).equals(state)), form);
        JsonArray out = new JsonArray();
        for (JsonElement e : page) {
            out.add(shopRow(e.getAsJsonObject()));
        }
        return list(out);
    }

    private JsonObject shopOrderDetail(Map<String, String> form) {
        server.account(form);
        String shop = form.getOrDefault("MkShopId", "");
        JsonObject order = null;
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            if (!shop.isEmpty() && shop.equals(str(o, "mkShopId")) && id(o).equals(form.getOrDefault("OrderId", ""))) {
                order = o;
            }
        }
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        JsonObject row = shopRow(order);
        JsonObject address = address(order);
        JsonObject to = new JsonObject();
        to.addProperty("name", str(address, "LinkageName"));
        to.addProperty("phone", str(address, "LinkageMobile"));
        to.addProperty("province", str(address, "ProvName"));
        to.addProperty("city", str(address, "CityName"));
        to.addProperty("district", str(address, "ZoneName"));
        to.addProperty("detail", str(address, "AreaDetail"));
        JsonObject info = new JsonObject();
        info.addProperty("status", str(row, "State"));
        info.addProperty("goodsPrice", str(row, "OrderMoney"));
        info.addProperty("carriage", str(order, "transMoney").isEmpty() ? "0.00" : str(order, "transMoney"));
        info.addProperty("redPacket", str(row, "consume"));
        info.addProperty("orderPrice", str(row, "PayMoney"));
        info.addProperty("orderNum", str(row, "OrderNum"));
        info.addProperty("createTime", str(order, "orderTime"));
        info.addProperty("payTime", str(order, "payTime"));
        JsonArray goods = new JsonArray();
        for (JsonElement e : row.getAsJsonArray("prodList")) {
            JsonObject g = new JsonObject();
            g.addProperty("name", str(e.getAsJsonObject(), "ProductName"));
            g.addProperty("imageUrl", str(e.getAsJsonObject(), "ProductImage"));
            g.addProperty("count", str(e.getAsJsonObject(), "ProdCount"));
            goods.add(g);
        }
        JsonObject out = BackendServer.ok();
        out.add("address", to);
        out.add("orderInfo", info);
        out.add("goodsList", goods);
        return out;
    }

    /** The account's payments, newest first: its paid orders and its other payments (shop bills). */
    private JsonObject tradeHistory(Map<String, String> form) {
        JsonObject account = server.account(form);
        List<JsonObject> all = new ArrayList<>();
        JsonElement other = own("tradeHistory").get(str(account, "uid"));
        if (other != null) {
            for (JsonElement e : other.getAsJsonArray()) {
                all.add(e.getAsJsonObject());
            }
        }
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "uid").equals(str(account, "uid")) && !str(o, "payTime").isEmpty()) {
                JsonObject t = new JsonObject();
                t.addProperty("OrderMoney", str(o, "payAmount"));
                t.addProperty("OrderNum", str(o, "orderNumber"));
                t.addProperty("PayMethodDesc", str(o, "payMethodDesc").isEmpty() ? "在线支付" : str(o, "payMethodDesc"));
                t.addProperty("SuppName", str(o, "shopName"));
                t.addProperty("PayTime", str(o, "payTime"));
                all.add(t);
            }
        }
        all.sort((a, b) -> Long.compare(Long.parseLong("0" + str(b, "PayTime")), Long.parseLong("0" + str(a, "PayTime"))));
        int page = Integer.parseInt(form.getOrDefault("page", "0"));
        JsonArray out = new JsonArray();
        for (int i = page * BackendServer.PAGE_SIZE; i < Math.min(all.size(), (page + 1) * BackendServer.PAGE_SIZE); i++) {
            out.add(all.get(i).deepCopy());
        }
        return list(out);
    }
}
