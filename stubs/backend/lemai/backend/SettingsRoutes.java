/*
 * Backend stand-in, area: settings and the user's own pages: the profile (nickname,
 * WeChat binding, phone, passwords), shipping addresses (state "addresses", {uid: [entries in
 * AddressEntry's JSON names]}), bank cards (state "bankCards", {uid: [entries in BankCardEntry's
 * JSON names]}) and the banks ("banks"), the inviter (by invite code, state "favorKeys" {uid: code},
 * or by phone), the QR code of one's invite code, and the collections list (the shop area's
 * "collections" {uid: {"0": [goods ids], "1": [online shop ids], "2": [offline shop ids]}}, with
 * "goods" and "shops").
 */
package lemai.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

final class SettingsRoutes {
    private final BackendServer server;

    SettingsRoutes(BackendServer server) {
        this.server = server;
        server.route("userAPI/updateUserData", this::updateUserData);
        server.route("userAPI/weChatBinding", this::weChatBinding);
        server.route("userAPI/weChatUntie", this::weChatUntie);
        server.route("userAPI/validateCode", this::validateCode);
        server.route("userAPI/confirmUserPass", this::confirmUserPass);
        server.route("userAPI/setUserPass", this::setUserPass);
        server.route("userAPI/setReceiveAddress", this::setReceiveAddress);
        server.route("userAPI/setDefaultReceiveAddress", this::setDefaultReceiveAddress);
        server.route("userAPI/deleteReceiveAddress", this::deleteReceiveAddress);
        server.route("userAPI/getBankCardList", form -> list("list", own("bankCards", server.account(form))));
        server.route("userAPI/deleteBankCard", this::deleteBankCard);
        server.route("userAPI/saveBankCard", this::saveBankCard);
        server.route("userAPI/getBankList", form -> list("list", server.state().getAsJsonArray("banks")));
        server.route("userAPI/getUserFriendInfo", this::getUserFriendInfo);
        server.route("userAPI/setUserFriendInfo", this::setUserFriendInfo);
        server.route("userAPI/getFavorKeyQRCode", this::getFavorKeyQRCode);
        server.route("userAPI/getCollectionPage", this::getCollectionPage);
    }

    /** The account's list under one of this area's keys, made if missing. */
    private JsonArray own(String key, JsonObject account) {
        JsonObject all = server.state().getAsJsonObject(key);
        if (all == null) {
            all = new JsonObject();
            server.state().add(key, all);
        }
        String uid = account.get("uid").getAsString();
        if (!all.has(uid)) {
            all.add(uid, new JsonArray());
        }
        return all.getAsJsonArray(uid);
    }

    private static JsonObject list(String name, JsonArray items) {
        JsonObject out = BackendServer.ok();
        out.add(name, items.deepCopy());
        return out;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String newId(JsonArray items, String field, int first) {
        int max = first - 1;
        for (JsonElement item : items) {
            max = Math.max(max, Integer.parseInt(item.getAsJsonObject().get(field).getAsString()));
        }
        return String.valueOf(max + 1);
    }

    private boolean codeSent(String phone, String code) {
        JsonObject codes = server.state().getAsJsonObject("smsCodes");
        return phone != null && codes.has(phone) && codes.get(phone).getAsString().equals(code);
    }

    private JsonObject updateUserData(Map<String, String> form) {
        JsonObject account = server.account(form);
        String value = form.getOrDefault("FieldValue", "");
        if (!"UserName".equals(form.get("FieldName")) || value.isEmpty()) {
            return BackendServer.fail("修改失败");
        }
        account.addProperty("nickName", value);
        return BackendServer.ok();
    }

    /** Binds the WeChat open id; one already bound to another account answers status 2. */
    private JsonObject weChatBinding(Map<String, String> form) {
        JsonObject account = server.account(form);
        String openId = form.getOrDefault("wxOpenId", "");
        JsonObject other = openId.isEmpty() ? null : server.accountBy("wxOpenId", openId);
        if (openId.isEmpty()) {
            return BackendServer.fail("授权失败");
        }
        if (other != null && other != account) {
            JsonObject out = BackendServer.fail("该微信已绑定其他账号");
            out.addProperty("status", "2");
            return out;
        }
        account.addProperty("wxOpenId", openId);
        return BackendServer.ok();
    }

    private JsonObject weChatUntie(Map<String, String> form) {
        JsonObject account = server.account(form);
        if (account.get("wxOpenId").getAsString().isEmpty()) {
            return BackendServer.fail("未绑定微信");
        }
        account.addProperty("wxOpenId", "");
        return BackendServer.ok();
    }

    /** type 1: the code sent to the account's own phone; type 2: the code sent to a new phone, which becomes the account's. */
    private JsonObject validateCode(Map<String, String> form) {
        JsonObject account = server.account(form);
        String phone = form.getOrDefault("Mobile", "");
        if (!codeSent(phone, form.get("Code"))) {
            return BackendServer.fail("验证码错误");
        }
        if ("1".equals(form.get("type"))) {
            return phone.equals(account.get("phone").getAsString()) ? BackendServer.ok() : BackendServer.fail("手机号与账号不符");
        }
        if (server.accountBy("phone", phone) != null) {
            return BackendServer.fail("该手机号已注册");
        }
        account.addProperty("phone", phone);
        server.state().getAsJsonObject("smsCodes").remove(phone);
        return BackendServer.ok();
    }

    private static String passwordField(Map<String, String> form) {
        return "1".equals(form.get("Type")) ? "payPassword" : "password";
    }

    private JsonObject confirmUserPass(Map<String, String> form) {
        JsonObject account = server.account(form);
        String own = account.get(passwordField(form)).getAsString();
        return !own.isEmpty() && own.equals(form.get("Pass")) ? BackendServer.ok() : BackendServer.fail("密码错误");
    }

    private JsonObject setUserPass(Map<String, String> form) {
        JsonObject account = server.account(form);
        String pass = form.getOrDefault("Pass", "");
        if (pass.length() < 6 || "1".equals(form.get("Type")) && !pass.matches("\\d{6}")) {
            return BackendServer.fail("密码格式不正确");
        }
        account.addProperty(passwordField(form), pass);
        return BackendServer.ok();
    }

    private static void makeDefault(JsonArray addresses, JsonObject address) {
        for (JsonElement each : addresses) {
            each.getAsJsonObject().addProperty("IsDefault", each == address ? 1 : 0);
        }
    }

    /** Adds an address (AddrId "0") or edits the account's own one; a default one takes the default from the others. */
    private JsonObject setReceiveAddress(Map<String, String> form) {
        JsonArray addresses = own("addresses", server.account(form));
        String id = form.getOrDefault("AddrId", "0").equals("0") ? "" : form.get("AddrId");
        JsonObject address = id.isEmpty() ? new JsonObject() : find(addresses, "AddrId", id);
        if (address == null) {
            return BackendServer.fail("地址不存在");
        }
        for (String field : new String[] {"LinkageName", "LinkageMobile", "ProvName", "CityName", "ZoneName", "AreaDetail"}) {
            if (form.getOrDefault(field, "").isEmpty()) {
                return BackendServer.fail("请完善地址信息");
            }
            address.addProperty(field, form.get(field));
        }
        if (id.isEmpty()) {
            address.addProperty("AddrId", newId(addresses, "AddrId", 1));
            address.addProperty("IsDefault", 0);
            addresses.add(address);
        }
        if ("1".equals(form.get("IsDefault")) || addresses.size() == 1) {
            makeDefault(addresses, address);
        }
        return BackendServer.ok();
    }

    private JsonObject setDefaultReceiveAddress(Map<String, String> form) {
        JsonArray addresses = own("addresses", server.account(form));
        JsonObject address = find(addresses, "AddrId", form.getOrDefault("AddrId", ""));
        if (address == null) {
            return BackendServer.fail("地址不存在");
        }
        makeDefault(addresses, address);
        return BackendServer.ok();
    }

    private JsonObject deleteReceiveAddress(Map<String, String> form) {
        JsonArray addresses = own("addresses", server.account(form));
        JsonObject address = find(addresses, "AddrId", form.getOrDefault("AddrId", ""));
        if (address == null) {
            return BackendServer.fail("地址不存在");
        }
        addresses.remove(address);
        return BackendServer.ok();
    }

    private JsonObject deleteBankCard(Map<String, String> form) {
        JsonArray cards = own("bankCards", server.account(form));
        JsonObject card = find(cards, "CardId", form.getOrDefault("CardId", ""));
        if (card == null) {
            return BackendServer.fail("银行卡不存在");
        }
        cards.remove(card);
        return BackendServer.ok();
    }

    /** Binds a card of a known bank after the SMS code sent to the given phone. */
    private JsonObject saveBankCard(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonArray cards = own("bankCards", account);
        if (!codeSent(form.get("Mobile"), form.get("Code"))) {
            return BackendServer.fail("验证码错误");
        }
        JsonObject bank = find(server.state().getAsJsonArray("banks"), "bankCode", form.getOrDefault("BankId", ""));
        if (bank == null) {
            return BackendServer.fail("请选择开户银行");
        }
        String number = form.getOrDefault("CardNum", "");
        if (find(cards, "CardNum", number) != null) {
            return BackendServer.fail("该银行卡已绑定");
        }
        JsonObject card = new JsonObject();
        card.addProperty("CardId", newId(cards, "CardId", Integer.parseInt(account.get("uid").getAsString()) * 100 + 1));
        card.addProperty("bankName", bank.get("bankName").getAsString());
        card.addProperty("bankCode", bank.get("bankCode").getAsString());
        card.addProperty("bankPic", bank.get("bankPic").getAsString());
        card.addProperty("CardNum", number);
        card.addProperty("CardType", form.getOrDefault("CardType", ""));
        card.addProperty("bankCardInfo", bank.get("bankName").getAsString() + " " + form.getOrDefault("ChildBank", ""));
        cards.add(card);
        server.state().getAsJsonObject("smsCodes").remove(form.get("Mobile"));
        return BackendServer.ok();
    }

    private String favorKey(JsonObject account) {
        JsonElement key = server.state().getAsJsonObject("favorKeys").get(account.get("uid").getAsString());
        return key == null ? "" : key.getAsString();
    }

    /** The user with this invite code or phone, as the inviter search shows them. */
    private JsonObject getUserFriendInfo(Map<String, String> form) {
        JsonObject account = server.account(form);
        String key = form.getOrDefault("favorKey", "");
        JsonObject friend = server.accountBy("phone", key);
        for (Map.Entry<String, JsonElement> each : server.state().getAsJsonObject("favorKeys").entrySet()) {
            if (friend == null && each.getValue().getAsString().equalsIgnoreCase(key)) {
                friend = server.accountBy("uid", each.getKey());
            }
        }
        if (friend == null) {
            return BackendServer.fail("未找到该用户");
        }
        if (friend == account) {
            return BackendServer.fail("不能绑定自己");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", friend.get("uid").getAsString());
        data.addProperty("userName", friend.get("nickName").getAsString());
        data.addProperty("name", friend.get("phone").getAsString());
        data.addProperty("avatar", friend.get("avatar").getAsString());
        data.addProperty("tip", "邀请码 " + favorKey(friend));
        JsonObject out = BackendServer.ok();
        out.add("favorUserData", data);
        return out;
    }

    private JsonObject setUserFriendInfo(Map<String, String> form) {
        JsonObject account = server.account(form);
        JsonObject friend = server.accountBy("uid", form.getOrDefault("toUserId", ""));
        if (!account.get("inviter").getAsString().isEmpty()) {
            return BackendServer.fail("已绑定邀请人");
        }
        if (friend == null || friend == account) {
            return BackendServer.fail("未找到该用户");
        }
        account.addProperty("inviter", friend.get("phone").getAsString());
        return BackendServer.ok();
    }

    /** The account's invite code and a QR code (PNG) of it. */
    private JsonObject getFavorKeyQRCode(Map<String, String> form) {
        JsonObject account = server.account(form);
        String key = favorKey(account);
        JsonObject info = new JsonObject();
        info.addProperty("UserName", account.get("nickName").getAsString());
        info.addProperty("FavorKey", key);
        JsonObject out = BackendServer.ok();
        out.add("info", info);
        out.addProperty("qrUrl", server.keepFile("qr-" + key + ".png", qrPng(key)));
        return out;
    }

    private static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The account's collections of one Type (0 goods, 1 online shops, 2 offline stores), from the
     * ids in "collections" {uid: {type: [ids]}} joined with "goods" or "shops"; count is how many
     * accounts collected it.
     */
    private JsonObject getCollectionPage(Map<String, String> form) {
        String uid = server.account(form).get("uid").getAsString();
        String type = form.getOrDefault("Type", "");
        JsonObject all = server.state().has("collections") ? server.state().getAsJsonObject("collections") : new JsonObject();
        JsonArray out = new JsonArray();
        JsonObject own = all.has(uid) ? all.getAsJsonObject(uid) : new JsonObject();
        for (JsonElement id : own.has(type) ? own.getAsJsonArray(type) : new JsonArray()) {
            JsonObject item = new JsonObject();
            JsonObject target = type.equals("0") ? find(server.state().getAsJsonArray("goods"), "goodsId", id.getAsString())
                    : server.state().has("shops") ? find(server.state().getAsJsonArray("shops"), "SuppId", id.getAsString()) : null;
            item.addProperty("Id", id.getAsString());
            item.addProperty("name", target == null ? "" : target.get(type.equals("0") ? "goodsName" : "SuppName").getAsString());
            item.addProperty("image", target == null ? "" : target.get(type.equals("0") ? "image" : "ShopImage").getAsString());
            item.addProperty("Price", type.equals("0") && target != null ? target.get("price").getAsString() : "");
            item.addProperty("MkShopId", "0");
            item.addProperty("IsOk", target == null ? 0 : 1);
            int count = 0;
            for (Map.Entry<String, JsonElement> each : all.entrySet()) {
                JsonObject theirs = each.getValue().getAsJsonObject();
                count += theirs.has(type) && theirs.getAsJsonArray(type).contains(id) ? 1 : 0;
            }
            item.addProperty("count", count);
            out.add(item);
        }
        return list("list", out);
    }
}
