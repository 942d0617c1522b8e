/*
 * Backend stand-in, accounts area: log in, SMS codes, uploads, and register, WeChat
 * sign-in, password reset and the user centre's data. The accounts, tokens handed out and SMS
 * codes sent are in the server's state.
 */
package lemai.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class AccountRoutes {
    private final BackendServer server;
    private final Random random = new Random();

    AccountRoutes(BackendServer server) {
        this.server = server;
        server.route("userAPI/login", this::login);
        server.route("userAPI/getPhoneCode", this::phoneCode);
        server.route("genaralAPI/uploadFile", form -> url(form.get("file")));
        server.route("userAPI/uploadUserImage", this::uploadUserImage);
        server.route("userAPI/weChatLoginNew", this::weChatLogin);
        server.route("userAPI/weChatLoginCheck", this::weChatCheck);
        server.route("userAPI/bindMobileByAppNew", this::register);
        server.route("userAPI/findPassword", this::findPassword);
        server.route("userAPI/getMyMainData", this::myMainData);
    }

    /** A WeChat account bound to a phone logs in; an unknown one gets status -1, and the app asks for a phone to bind. */
    private JsonObject weChatLogin(Map<String, String> form) {
        JsonObject account = server.accountBy("wxOpenId", form.getOrDefault("wxOpenId", ""));
        if (account == null || form.getOrDefault("wxOpenId", "").isEmpty()) {
            JsonObject out = BackendServer.fail("该微信未绑定手机号");
            out.addProperty("status", "-1");
            return out;
        }
        return loggedIn(account);
    }

    /** A WeChat account may be linked while registering unless a phone has it already. */
    private JsonObject weChatCheck(Map<String, String> form) {
        String openId = form.getOrDefault("wxOpenId", "");
        if (openId.isEmpty() || server.accountBy("wxOpenId", openId) != null) {
            return BackendServer.fail("该微信已绑定其他手机号");
        }
        return BackendServer.ok();
    }

    /** Registers a phone with the code sent to it; Type 1 links the WeChat account that comes with it. */
    private JsonObject register(Map<String, String> form) {
        String phone = form.getOrDefault("Mobile", "");
        String inviter = form.getOrDefault("FavorKey", "");
        boolean wechat = "1".equals(form.get("Type"));
        if (server.accountBy("phone", phone) != null) {
            return BackendServer.fail("该手机号已注册");
        }
        if (!codeSent(phone, form.get("Code"))) {
            return BackendServer.fail("验证码错误");
        }
        if (!inviter.isEmpty() && server.accountBy("phone", inviter) == null) {
            return BackendServer.fail("邀请人不存在");
        }
        if (wechat && server.accountBy("wxOpenId", form.getOrDefault("wxOpenId", "")) != null) {
            return BackendServer.fail("该微信已绑定其他手机号");
        }
        JsonArray accounts = server.state().getAsJsonArray("accounts");
        int uid = 0;
        for (JsonElement other : accounts) {
            uid = Math.max(uid, other.getAsJsonObject().get("uid").getAsInt());
        }
        JsonObject account = new JsonObject();
        account.addProperty("uid", String.valueOf(uid + 1));
        account.addProperty("phone", phone);
        account.addProperty("password", form.getOrDefault("Pass", ""));
        account.addProperty("payPassword", "");
        account.addProperty("nickName", wechat ? decode(form.getOrDefault("wxUserName", "")) : "用户" + phone.substring(7));
        account.addProperty("avatar", wechat ? form.getOrDefault("wxImage", "") : "");
        account.addProperty("realName", "");
        account.addProperty("idNumber", "");
        account.addProperty("verified", "0");
        account.addProperty("inviter", inviter);
        account.addProperty("wxOpenId", wechat ? form.getOrDefault("wxOpenId", "") : "");
        account.addProperty("wxUdid", wechat ? form.getOrDefault("wxUdid", "") : "");
        account.addProperty("balance", "0.00");
        account.addProperty("registeredAt", System.currentTimeMillis());
        accounts.add(account);
        server.state().getAsJsonObject("smsCodes").remove(phone);
        return BackendServer.ok();
    }

    /** Sets a new password on a registered phone with the code sent to it. */
    private JsonObject findPassword(Map<String, String> form) {
        String phone = form.getOrDefault("Mobile", "");
        JsonObject account = server.accountBy("phone", phone);
        if (account == null) {
            return BackendServer.fail("该手机号未注册");
        }
        if (!codeSent(phone, form.get("Code"))) {
            return BackendServer.fail("验证码错误");
        }
        account.addProperty("password", form.getOrDefault("newPass", ""));
        server.state().getAsJsonObject("smsCodes").remove(phone);
        return BackendServer.ok();
    }

    /**
     * The user centre's data of the token's account: balances, red packets (from the wallet, as the
     * red-packet screens show them), flags, member level and points, the inviter. A gift waiting for
     * the account (its "gift": LQMoney now, SYMoney still to come) is handed out once: it goes onto
     * the common red packet and is answered with this call only.
     */
    private JsonObject myMainData(Map<String, String> form) {
        JsonObject account = server.account(form);
        String uid = account.get("uid").getAsString();
        JsonObject wallets = server.state().getAsJsonObject("wallet");
        if (!wallets.has(uid)) {
            wallets.add(uid, new JsonObject());
        }
        JsonObject wallet = wallets.getAsJsonObject(uid);
        JsonObject info = new JsonObject();
        info.addProperty("NTixianMoney", text(account, "balance", "0.00"));
        info.addProperty("TixianMoney", text(account, "balance", "0.00"));
        JsonObject recommend = wallet.has("reHB") ? wallet.getAsJsonObject("reHB").getAsJsonObject("0") : null;
        info.addProperty("ReAmountHB", recommend == null ? "0.00" : text(recommend, "money", "0.00"));
        info.addProperty("NMaiHongBao", text(wallet, "nMaiHB", "0.00"));
        info.addProperty("IsMai", Integer.parseInt(text(account, "shopLevel", "0")));
        info.addProperty("IsMShop", Integer.parseInt(text(account, "shopManager", "0")));
        info.addProperty("IsVarify", Integer.parseInt(text(account, "verified", "0")));
        info.addProperty("IsAgent", Integer.parseInt(text(account, "agent", "0")));
        JsonElement application = server.state().getAsJsonObject("merchantApplications").get(uid);
        info.addProperty("IsSupplier", application != null && text(application.getAsJsonObject(), "IsVarify", "0").equals("1") ? 1 : 0);
        int level = Integer.parseInt(text(wallet, "memberLevel", "0"));
        info.addProperty("IsChuangke", level);
        info.addProperty("IsVIP", level > 0 ? 1 : 0);
        int points = 0;
        for (JsonElement record : wallet.has("makerHistory") ? wallet.getAsJsonArray("makerHistory") : new JsonArray()) {
            points += Integer.parseInt(text(record.getAsJsonObject(), "Jifen", "0").replace("+", ""));
        }
        info.addProperty("Jifen", String.valueOf(points));
        info.addProperty("RealName", text(account, "realName", ""));
        info.addProperty("WeixinUdid", text(account, "wxUdid", text(account, "wxOpenId", "")));
        info.addProperty("ZFBUserId", "");
        JsonObject inviter = server.accountBy("phone", text(account, "inviter", ""));
        info.addProperty("FavorId", inviter == null ? "0" : inviter.get("uid").getAsString());
        info.addProperty("FavorUserName", inviter == null ? "" : inviter.get("nickName").getAsString());
        JsonObject out = BackendServer.ok();
        JsonObject gift = account.has("gift") ? account.remove("gift").getAsJsonObject() : null;
        if (gift != null) {
            BigDecimal got = new BigDecimal(gift.get("LQMoney").getAsString());
            wallet.addProperty("globalHB", new BigDecimal(text(wallet, "globalHB", "0.00")).add(got).setScale(2).toPlainString());
            out.addProperty("LQMoney", got.toPlainString());
            out.addProperty("SYMoney", gift.get("SYMoney").getAsString());
        }
        info.addProperty("NTongHongBao", text(wallet, "globalHB", "0.00"));
        out.add("info", info);
        out.addProperty("UserCount", String.valueOf(invited(account)));
        out.addProperty("mtkPath", server.url() + "/invite/" + account.get("uid").getAsString());
        return out;
    }

    /** How many accounts this account invited. */
    private int invited(JsonObject account) {
        int count = 0;
        for (JsonElement other : server.state().getAsJsonArray("accounts")) {
            count += text(other.getAsJsonObject(), "inviter", "").equals(account.get("phone").getAsString()) ? 1 : 0;
        }
        return count;
    }

    private static String text(JsonObject account, String field, String otherwise) {
        JsonElement value = account.get(field);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? otherwise : value.getAsString();
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** Phone and password against the accounts; a good pair gets a new token. */
    private JsonObject login(Map<String, String> form) {
        JsonObject account = server.accountBy("phone", form.getOrDefault("Mobile", ""));
        if (account == null) {
            return BackendServer.fail("该手机号未注册");
        }
        if (!account.get("password").getAsString().equals(form.get("Pass"))) {
            return BackendServer.fail("账号或密码错误");
        }
        return loggedIn(account);
    }

    /** The answer of a login: the account's data with a token that later calls carry. */
    JsonObject loggedIn(JsonObject account) {
        String token = UUID.randomUUID().toString();
        server.state().getAsJsonObject("tokens").addProperty(token, account.get("uid").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("uid", account.get("uid").getAsString());
        data.addProperty("account", account.get("phone").getAsString());
        data.addProperty("token", token);
        data.addProperty("avatar", account.get("avatar").getAsString());
        data.addProperty("nickName", account.get("nickName").getAsString());
        data.addProperty("payPassword", account.get("payPassword").getAsString());
        data.addProperty("realName", account.get("realName").getAsString());
        JsonObject out = BackendServer.ok();
        out.add("data", data);
        return out;
    }

    /**
     * Sends a 6-digit code to the phone: the stand-in keeps it for the checks, and answers it as the
     * server does. A register code (Type 0) is for a new phone, a find-password code (Type 2) for a
     * registered one.
     */
    private JsonObject phoneCode(Map<String, String> form) {
        String phone = form.getOrDefault("Mobile", "");
        boolean registered = server.accountBy("phone", phone) != null;
        if ("0".equals(form.get("Type")) && registered) {
            return BackendServer.fail("该手机号已注册");
        }
        if ("2".equals(form.get("Type")) && !registered) {
            return BackendServer.fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        server.state().getAsJsonObject("smsCodes").addProperty(phone, code);
        JsonObject out = BackendServer.ok();
        out.addProperty("code", code);
        return out;
    }

    /** Whether the code is the last one sent to the phone. */
    boolean codeSent(String phone, String code) {
        JsonObject codes = server.state().getAsJsonObject("smsCodes");
        return codes.has(phone) && codes.get(phone).getAsString().equals(code);
    }

    private JsonObject uploadUserImage(Map<String, String> form) {
        JsonObject account = server.account(form);
        account.addProperty("avatar", form.get("file"));
        return url(form.get("file"));
    }

    private static JsonObject url(String url) {
        if (url == null) {
            return BackendServer.fail("上传失败");
        }
        JsonObject out = BackendServer.ok();
        out.addProperty("url", url);
        return out;
    }
}
