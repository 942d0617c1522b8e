/*
 * Backend stand-in, area: red packets, withdraw, member centre and task centre.
 * Each account's wallet data is in the state's "wallet" key by uid (money records, withdraw
 * records, red packets of each kind with their histories, member rights, tickets, friends, the
 * manual review); the balance and the real-name state are the account's own fields. The VIP gifts
 * are in "vipGifts", the withdraw minimum in "walletRules". Bank cards are the settings area's
 * "bankCards" by uid.
 */
package lemai.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;

/**
 * Maps app form routes, registered in the constructor, to handlers that find the caller's account
 * with server.account and read or change that account's wallet object in the shared state, which
 * wallet() creates empty when it is missing. Each handler answers with a BackendServer.ok() object
 * carrying its data, or with BackendServer.fail() and a message. Amounts are read as BigDecimal,
 * and text() writes them back as strings cut down to two decimals. Lists are paged by
 * BackendServer.PAGE_SIZE using deep copies, and prepend() puts new history records first. For
 * real-name checks, onlineVerify must come first and store a pending certification; notifyCertify
 * then needs the matching BizNo and VarifyId to mark the account verified and drop any manual
 * review.
 */
final class WalletRoutes {
    private final BackendServer server;

    WalletRoutes(BackendServer server) {
        this.server = server;
        server.route("mkShopAPI/getMoneyDetail", this::moneyDetail);
        server.route("userAPI/getRequestMoneyData", this::requestMoneyData);
        server.route("userAPI/requestMoneyOut", this::requestMoneyOut);
        server.route("userAPI/getPayOutDetail", form -> page(form, "payOuts", "CurrentPage"));
        server.route("userAPI/getGlobalHB", form -> redPackets(form, "globalHB", "GlobalHB"));
        server.route("userAPI/getNMaiHB", form -> redPackets(form, "nMaiHB", "NMaiHB"));
        server.route("userAPI/getUserInfoToHB", this::userInfoToHB);
        server.route("userAPI/sendFavorUserNTHB", this::sendRedPacket);
        server.route("userAPI/sendFavorUserTOHB", this::presentToFriend);
        server.route("userAPI/getReHB", this::recommendRedPackets);
        server.route("userAPI/getHistoryMoneyList", form -> page(form, "cashHistory", "page"));
        server.route("userAPI/getHistoryMoney3List", form -> page(form, "consumeHistory", "page"));
        server.route("userAPI/getJifenHistory", form -> page(form, "makerHistory", "page"));
        server.route("userAPI/getTixianMoneyHistory", form -> page(form, "shareIntegral", "page"));
        server.route("userAPI/userIncomeRecord", this::incomeRecord);
        server.route("userAPI/getVIPReghts", this::vipRights);
        server.route("userAPI/getPurchaseHistoryList", this::tickets);
        server.route("userAPI/getVoucherHistory", form -> page(form, "voucherHistory", "page"));
        server.route("userAPI/getCanSendFavorUsers", form -> friends(form, "CurrentPage", true));
        server.route("userAPI/getUserFriendList", form -> friends(form, "page", false));
        server.route("userAPI/setPurchaseToFriend", this::activateTicket);
        server.route("userAPI/getLiBaoProductList", this::gifts);
        server.route("userAPI/getVipLiBao", this::receiveGift);
        server.route("userAPI/getUserVarify", this::userVerify);
        server.route("userAPI/OnlineSubmitUserVarify", this::onlineVerify);
        server.route("ZMCertAPI/notifyCertifyAPI", this::notifyCertify);
        server.route("userAPI/submitUserVarify", this::submitVerify);
    }

    /** The account's wallet data (made empty on first use for an account the seed lacks). */
    private JsonObject wallet(JsonObject account) {
        JsonObject all = server.state().getAsJsonObject("wallet");
        String uid = account.get("uid").getAsString();
        if (!all.has(uid)) {
            all.add(uid, new JsonObject());
        }
        return all.getAsJsonObject(uid);
    }

    private JsonArray list(JsonObject wallet, String key) {
        if (!wallet.has(key)) {
            wallet.add(key, new JsonArray());
        }
        return wallet.getAsJsonArray(key);
    }

    /** Puts a record first in one of the wallet's lists (the newest first). */
    private void prepend(JsonObject wallet, String key, JsonElement record) {
        JsonArray out = new JsonArray();
        out.add(record);
        out.addAll(list(wallet, key));
        wallet.add(key, out);
    }

    private static int pageOf(Map<String, String> form, String field) {
        String page = form.get(field);
        return page == null || page.isEmpty() ? 0 : Integer.parseInt(page);
    }

    /** Page N (from 0) of a list, as the app pages: a short page ends its paging. */
    private static JsonArray page(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = page * BackendServer.PAGE_SIZE; i < Math.min(all.size(), (page + 1) * BackendServer.PAGE_SIZE); i++) {
            out.add(all.get(i).deepCopy());
        }
        return out;
    }

    private JsonObject page(Map<String, String> form, String key, String pageField) {
        JsonObject out = BackendServer.ok();
        out.add("list", page(list(wallet(server.account(form)), key), pageOf(form, pageField)));
        return out;
    }

    private static BigDecimal money(JsonElement value) {
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.getAsString());
    }

    private static String text(BigDecimal money) {
        return money.setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
    }

    private static BigDecimal amount(String value) {
        try {
            return new BigDecimal(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A record of the red-packet and money histories (the app's RecTime / PayMoney / Reason). */
    private static JsonObject record(String payMoney, String reason) {
        JsonObject record = new JsonObject();
        record.addProperty("RecTime", System.currentTimeMillis());
        record.addProperty("PayMoney", payMoney);
        record.addProperty("Reason", reason);
        return record;
    }

    /** The pay password check that the pay dialogs' calls pass through; null when it passes. */
    private static JsonObject payPasswordFails(JsonObject account, String password) {
        if (account.get("payPassword").getAsString().isEmpty()) {
            return BackendServer.fail("请先设置支付密码");
        }
        if (!account.get("payPassword").getAsString().equals(password)) {
            return BackendServer.fail("支付密码错误");
        }
        return null;
    }

    /** The balance and a page of the account's money records. */
    private JsonObject moneyDetail(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject out = BackendServer.ok();
        out.addProperty("Money", account.get("balance").getAsString());
        out.add("list", page(list(wallet(account), "moneyRecords"), pageOf(form, "CurrentPage")));
        return out;
    }

    /** The account's bank cards (the settings area's "bankCards"), or an empty list. */
    private JsonArray bankCards(JsonObject account) {
        JsonObject cards = server.state().getAsJsonObject("bankCards");
        JsonElement own = cards == null ? null : cards.get(account.get("uid").getAsString());
        return own == null ? new JsonArray() : own.getAsJsonArray();
    }

    private JsonObject bankCard(JsonObject account, String id) {
        for (JsonElement card : bankCards(account)) {
            if (card.getAsJsonObject().get("CardId").getAsString().equals(id)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    /** Balance, minimum and the first bank card of the account. */
    private JsonObject requestMoneyData(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject out = BackendServer.ok();
        out.addProperty("balance", account.get("balance").getAsString());
        out.addProperty("minWithdraw", server.state().getAsJsonObject("walletRules").get("minWithdraw").getAsString());
        JsonArray cards = bankCards(account);
        if (cards.size() > 0) {
            JsonObject card = cards.get(0).getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("id", card.get("CardId").getAsString());
            info.addProperty("bankName", card.get("bankName").getAsString());
            info.addProperty("bankPic", card.has("bankPic") ? card.get("bankPic").getAsString() : "");
            info.addProperty("cardNumber", card.get("CardNum").getAsString());
            info.addProperty("cardType", card.has("CardType") ? card.get("CardType").getAsString() : "");
            out.add("bankCardInfo", info);
        }
        return out;
    }

    /** Checks the pay password, the card, the minimum and the balance, then takes the amount from the balance. */
    private JsonObject requestMoneyOut(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject refused = payPasswordFails(account, form.get("PayPass"));
        if (refused != null) {
            return refused;
        }
        JsonObject card = bankCard(account, form.getOrDefault("CardId", ""));
        if (card == null) {
            return BackendServer.fail("请选择提现银行卡");
        }
        BigDecimal amount = amount(form.get("OutMoney"));
        BigDecimal min = money(server.state().getAsJsonObject("walletRules").get("minWithdraw"));
        BigDecimal balance = money(account.get("balance"));
        if (amount == null || amount.signum() <= 0) {
            return BackendServer.fail("请输入正确的提现金额");
        }
        if (amount.compareTo(min) < 0) {
            return BackendServer.fail("提现金额不能低于" + text(min) + "元");
        }
        if (amount.compareTo(balance) > 0) {
            return BackendServer.fail("余额不足");
        }
        account.addProperty("balance", text(balance.subtract(amount)));
        JsonObject wallet = wallet(account);
        JsonObject payOut = new JsonObject();
        payOut.addProperty("bankName", card.get("bankName").getAsString());
        payOut.addProperty("CardNum", card.get("CardNum").getAsString());
        payOut.addProperty("OutMoney", "-" + text(amount));
        payOut.addProperty("payee", account.get("realName").getAsString());
        payOut.addProperty("status", "0");
        payOut.addProperty("time", System.currentTimeMillis());
        prepend(wallet, "payOuts", payOut);
        prepend(wallet, "moneyRecords", record("-" + text(amount), "提现"));
        return BackendServer.ok();
    }

    /** A red-packet kind's balance (under the response's field) and a page of its history. */
    private JsonObject redPackets(Map<String, String> form, String key, String field) {
        JsonObject wallet = wallet(server.account(form));
        JsonObject out = BackendServer.ok();
        out.addProperty(field, text(money(wallet.get(key))));
        out.add("list", page(list(wallet, key + "Records"), pageOf(form, "CurrentPage")));
        return out;
    }

    /** The user with this phone (favorKey), to give red packets to. */
    private JsonObject userInfoToHB(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject user = server.accountBy("phone", form.getOrDefault("favorKey", ""));
        if (user == null) {
            return BackendServer.fail("该用户不存在");
        }
        if (user == account) {
            return BackendServer.fail("不能赠送给自己");
        }
        String phone = user.get("phone").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.get("uid").getAsString());
        data.addProperty("userName", user.get("nickName").getAsString());
        data.addProperty("name", user.get("nickName").getAsString());
        data.addProperty("avatar", user.get("avatar").getAsString());
        data.addProperty("tip", phone.substring(0, 3) + "****" + phone.substring(7));
        JsonObject out = BackendServer.ok();
        out.add("favorUserData", data);
        return out;
    }

    /** Moves an amount of common red packets to another user, with the pay password. */
    private JsonObject sendRedPacket(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject refused = payPasswordFails(account, form.get("PayPassword"));
        if (refused != null) {
            return refused;
        }
        JsonObject to = server.accountBy("uid", form.getOrDefault("ToUserId", ""));
        if (to == null || to == account) {
            return BackendServer.fail("该用户不存在");
        }
        BigDecimal amount = amount(form.get("Amount"));
        JsonObject wallet = wallet(account);
        BigDecimal own = money(wallet.get("globalHB"));
        if (amount == null || amount.signum() <= 0) {
            return BackendServer.fail("请输入正确的金额");
        }
        if (amount.compareTo(own) > 0) {
            return BackendServer.fail("红包余额不足");
        }
        JsonObject toWallet = wallet(to);
        wallet.addProperty("globalHB", text(own.subtract(amount)));
        toWallet.addProperty("globalHB", text(money(toWallet.get("globalHB")).add(amount)));
        prepend(wallet, "globalHBRecords", record("-" + text(amount), "赠送给" + to.get("nickName").getAsString()));
        prepend(toWallet, "globalHBRecords", record("+" + text(amount), account.get("nickName").getAsString() + "赠送"));
        return BackendServer.ok();
    }

    /** The recommend red packets of one kind (Type 1 or 0): total and a page of entries. */
    private JsonObject recommendRedPackets(Map<String, String> form) {
        JsonObject kinds = wallet(server.account(form)).getAsJsonObject("reHB");
        JsonObject kind = kinds == null ? null : kinds.getAsJsonObject(form.getOrDefault("Type", "0"));
        JsonObject out = BackendServer.ok();
        out.addProperty("money", kind == null ? "0.00" : kind.get("money").getAsString());
        out.add("list", kind == null ? new JsonArray() : page(kind.getAsJsonArray("list"), pageOf(form, "CurrentPage")));
        return out;
    }

    /** What one friend brought in (by friendId), a page of it. */
    private JsonObject incomeRecord(Map<String, String> form) {
        JsonObject incomes = wallet(server.account(form)).getAsJsonObject("friendIncome");
        JsonElement own = incomes == null ? null : incomes.get(form.getOrDefault("friendId", ""));
        JsonObject out = BackendServer.ok();
        out.add("list", own == null ? new JsonArray() : page(own.getAsJsonArray(), pageOf(form, "page")));
        return out;
    }

    /** The presents a member may make (Offer, Remain, Sent) and the friends presented to. */
    private JsonObject vipRights(Map<String, String> form) {
        JsonObject rights = wallet(server.account(form)).getAsJsonObject("vipRights");
        JsonObject out = BackendServer.ok();
        if (rights == null) {
            return out;
        }
        for (String key : new String[]{"Offer", "Remain", "Sent"}) {
            out.add(key, rights.get(key));
        }
        out.add("SentList", page(rights.getAsJsonArray("SentList"), pageOf(form, "CurrentPage")));
        return out;
    }

    /** Presents the member's red packet to a friend, one of the member's remaining presents. */
    private JsonObject presentToFriend(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject friend = server.accountBy("uid", form.getOrDefault("FriendId", ""));
        if (friend == null || friend == account) {
            return BackendServer.fail("该用户不存在");
        }
        JsonObject rights = wallet(account).getAsJsonObject("vipRights");
        if (rights == null || rights.get("Remain").getAsInt() <= 0) {
            return BackendServer.fail("赠送名额已用完");
        }
        JsonArray sent = rights.getAsJsonArray("SentList");
        for (JsonElement one : sent) {
            if (one.getAsJsonObject().get("UserId").getAsString().equals(friend.get("uid").getAsString())) {
                return BackendServer.fail("已赠送过该好友");
            }
        }
        rights.addProperty("Remain", rights.get("Remain").getAsInt() - 1);
        rights.addProperty("Sent", rights.get("Sent").getAsInt() + 1);
        JsonObject entry = new JsonObject();
        entry.addProperty("RecTime", System.currentTimeMillis());
        entry.addProperty("UserId", friend.get("uid").getAsString());
        entry.addProperty("UserImage", friend.get("avatar").getAsString());
        entry.addProperty("UserName", friend.get("nickName").getAsString());
        sent.add(entry);
        JsonObject toWallet = wallet(friend);
        BigDecimal present = money(rights.get("present"));
        toWallet.addProperty("globalHB", text(money(toWallet.get("globalHB")).add(present)));
        prepend(toWallet, "globalHBRecords", record("+" + text(present), account.get("nickName").getAsString() + "赠送"));
        return BackendServer.ok();
    }

    /** The member tickets bought, with how many are left of each. */
    private JsonObject tickets(Map<String, String> form) {
        JsonObject out = BackendServer.ok();
        out.add("list", list(wallet(server.account(form)), "tickets").deepCopy());
        return out;
    }

    /** The user list rows of these accounts' uids (Mobile, RecTime, UserId, UserImage, UserName). */
    private JsonObject userItem(JsonObject user, long since) {
        JsonObject item = new JsonObject();
        item.addProperty("Mobile", user.get("phone").getAsString());
        item.addProperty("RecTime", since);
        item.addProperty("UserId", user.get("uid").getAsString());
        item.addProperty("UserImage", user.get("avatar").getAsString());
        item.addProperty("UserName", user.get("nickName").getAsString());
        return item;
    }

    /**
     * The account's friends whose name or phone holds the keyword; for presents, only the
     * friends not yet presented to.
     */
    private JsonObject friends(Map<String, String> form, String pageField, boolean notPresented) {
        JsonObject wallet = wallet(server.account(form));
        String keyword = form.getOrDefault("Keyword", "");
        JsonObject rights = wallet.getAsJsonObject("vipRights");
        JsonArray found = new JsonArray();
        for (JsonElement one : list(wallet, "friends")) {
            JsonObject friend = one.getAsJsonObject();
            JsonObject user = server.accountBy("uid", friend.get("uid").getAsString());
            if (user == null || !(user.get("nickName").getAsString().contains(keyword) || user.get("phone").getAsString().contains(keyword))) {
                continue;
            }
            if (notPresented && rights != null && rights.getAsJsonArray("SentList").toString().contains("\"UserId\":\"" + user.get("uid").getAsString() + "\"")) {
                continue;
            }
            found.add(userItem(user, friend.get("since").getAsLong()));
        }
        JsonObject out = BackendServer.ok();
        out.add("list", page(found, pageOf(form, pageField)));
        return out;
    }

    /** Activates one of the bought tickets for a friend; the ticket's count goes down and the history shows it. */
    private JsonObject activateTicket(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject wallet = wallet(account);
        JsonObject ticket = null;
        for (JsonElement one : list(wallet, "tickets")) {
            if (one.getAsJsonObject().get("purchaseId").getAsString().equals(form.get("PurchaseId"))) {
                ticket = one.getAsJsonObject();
            }
        }
        if (ticket == null) {
            return BackendServer.fail("会员券不存在");
        }
        if (ticket.get("count").getAsInt() <= 0) {
            return BackendServer.fail("会员券已用完");
        }
        JsonObject friend = server.accountBy("uid", form.getOrDefault("FriendId", ""));
        if (friend == null) {
            return BackendServer.fail("该用户不存在");
        }
        ticket.addProperty("count", ticket.get("count").getAsInt() - 1);
        JsonObject used = new JsonObject();
        used.addProperty("PurchaseTitle", ticket.get("titleName").getAsString());
        used.addProperty("RecTime", System.currentTimeMillis());
        used.addProperty("UserImage", friend.get("avatar").getAsString());
        used.addProperty("mobile", friend.get("phone").getAsString());
        used.addProperty("userName", friend.get("nickName").getAsString());
        prepend(wallet, "voucherHistory", used);
        return BackendServer.ok();
    }

    /** The VIP gifts, each with whether this account has received it (status "1"), and whether it may. */
    private JsonObject gifts(Map<String, String> form) {
        JsonObject wallet = wallet(server.account(form));
        JsonArray all = new JsonArray();
        for (JsonElement one : server.state().getAsJsonArray("vipGifts")) {
            JsonObject gift = one.getAsJsonObject().deepCopy();
            JsonObject received = null;
            for (JsonElement got : list(wallet, "giftsReceived")) {
                if (got.getAsJsonObject().get("productId").getAsString().equals(gift.get("productId").getAsString())) {
                    received = got.getAsJsonObject();
                }
            }
            gift.addProperty("status", received == null ? "0" : "1");
            if (received != null) {
                for (String key : received.keySet()) {
                    gift.add(key, received.get(key));
                }
            }
            all.add(gift);
        }
        JsonObject out = BackendServer.ok();
        // info: whether the account may receive the gifts, a member (level above 0).
        out.addProperty("info", wallet.has("memberLevel") && wallet.get("memberLevel").getAsInt() > 0 ? 1 : 0);
        out.add("list", page(all, pageOf(form, "page")));
        return out;
    }

    /** Receives a gift to one of the account's addresses (the pay area's "addresses"), once. */
    private JsonObject receiveGift(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject wallet = wallet(account);
        JsonObject gift = null;
        for (JsonElement one : server.state().getAsJsonArray("vipGifts")) {
            if (one.getAsJsonObject().get("productId").getAsString().equals(form.get("ProductId"))) {
                gift = one.getAsJsonObject();
            }
        }
        if (gift == null) {
            return BackendServer.fail("礼包不存在");
        }
        for (JsonElement got : list(wallet, "giftsReceived")) {
            if (got.getAsJsonObject().get("productId").getAsString().equals(gift.get("productId").getAsString())) {
                return BackendServer.fail("该礼包已领取");
            }
        }
        String addressId = form.getOrDefault("RcvAddrId", "");
        if (!hasAddress(account, addressId)) {
            return BackendServer.fail("请选择收货地址");
        }
        JsonObject received = new JsonObject();
        received.addProperty("productId", gift.get("productId").getAsString());
        received.addProperty("addressId", addressId);
        list(wallet, "giftsReceived").add(received);
        return BackendServer.ok();
    }

    /** Whether the address is one of the account's (the pay area's "addresses" by uid). */
    private boolean hasAddress(JsonObject account, String id) {
        JsonObject all = server.state().getAsJsonObject("addresses");
        JsonElement own = all == null ? null : all.get(account.get("uid").getAsString());
        if (own != null) {
            for (JsonElement address : own.getAsJsonArray()) {
                if (address.getAsJsonObject().get("AddrId").getAsString().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The real-name state: verified (status 1), a manual review waiting (0) or refused (2), or none. */
    private JsonObject userVerify(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject out = BackendServer.ok();
        JsonObject info = new JsonObject();
        if ("1".equals(account.get("verified").getAsString())) {
            info.addProperty("RealName", account.get("realName").getAsString());
            info.addProperty("IDCardNum", account.get("idNumber").getAsString());
            info.addProperty("status", 1);
            out.add("info", info);
            return out;
        }
        JsonObject review = wallet(account).getAsJsonObject("review");
        if (review != null) {
            out.add("info", review.deepCopy());
        }
        return out;
    }

    /** The name and ID number form the stand-in checks: a Chinese name, an 18-digit ID with its check digit or 15 digits. */
    private static String identityFails(String name, String number) {
        if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,}")) {
            return "姓名格式不正确";
        }
        if (number == null || !(number.matches("\\d{15}") || number.matches("\\d{17}[0-9Xx]"))) {
            return "证件号码格式不正确";
        }
        return null;
    }

    /** Starts an online check of name and ID number; answers the certification's biz number and id for the SDK. */
    private JsonObject onlineVerify(Map<String, String> form) {
        JsonObject account = server.account(form);
        String refused = identityFails(form.get("RealName"), form.get("IDCardNum"));
        if (refused != null) {
            return BackendServer.fail(refused);
        }
        JsonObject pending = new JsonObject();
        pending.addProperty("bizNo", "ZM" + UUID.randomUUID().toString().replace("-", ""));
        pending.addProperty("varifyId", UUID.randomUUID().toString());
        pending.addProperty("RealName", form.get("RealName"));
        pending.addProperty("IDCardNum", form.get("IDCardNum"));
        wallet(account).add("onlineCert", pending);
        JsonObject out = BackendServer.ok();
        out.addProperty("certName", pending.get("bizNo").getAsString());
        out.addProperty("certNum", pending.get("varifyId").getAsString());
        out.addProperty("imageUrl", server.url() + "/zmcert/" + pending.get("bizNo").getAsString());
        return out;
    }

    /** The SDK's check of the started certification passed: the account is verified with its name and number. */
    private JsonObject notifyCertify(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject pending = wallet(account).getAsJsonObject("onlineCert");
        if (pending == null || !pending.get("bizNo").getAsString().equals(form.get("BizNo"))
                || !pending.get("varifyId").getAsString().equals(form.get("VarifyId"))) {
            return BackendServer.fail("认证信息不存在");
        }
        account.addProperty("verified", "1");
        account.addProperty("realName", pending.get("RealName").getAsString());
        account.addProperty("idNumber", pending.get("IDCardNum").getAsString());
        wallet(account).remove("onlineCert");
        wallet(account).remove("review");
        return BackendServer.ok();
    }

    /** A manual review with the uploaded ID photos, front and back; it waits for a reviewer (status 0). */
    private JsonObject submitVerify(Map<String, String> form) {
        JsonObject account = server.account(form);
        if (form.getOrDefault("RealName", "").isEmpty() || form.getOrDefault("IDCardNum", "").isEmpty()) {
            return BackendServer.fail("请填写姓名和证件号码");
        }
        if (form.getOrDefault("IDCardPic", "").isEmpty() || form.getOrDefault("IDCardPic2", "").isEmpty()) {
            return BackendServer.fail("请上传证件照片");
        }
        JsonObject review = new JsonObject();
        review.addProperty("RealName", form.get("RealName"));
        review.addProperty("IDCardNum", form.get("IDCardNum"));
        review.addProperty("status", 0);
        review.addProperty("reason", "");
        review.addProperty("IDCardPic", form.get("IDCardPic"));
        review.addProperty("IDCardPic2", form.get("IDCardPic2"));
        review.addProperty("LianxiMobile", form.getOrDefault("LianxiMobile", ""));
        wallet(account).add("review", review);
        return BackendServer.ok();
    }
}
