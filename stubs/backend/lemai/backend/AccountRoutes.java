/*
 * Backend stand-in, accounts area: log in, SMS codes, uploads, and (issue 12) register, WeChat
 * sign-in, password reset and the user centre's data. The accounts, tokens handed out and SMS
 * codes sent are in the server's state.
 */
package lemai.backend;

import com.google.gson.JsonObject;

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

    /** Sends a 6-digit code to the phone: the stand-in keeps it for the checks, and answers it as the server does. */
    private JsonObject phoneCode(Map<String, String> form) {
        String phone = form.getOrDefault("Mobile", "");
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
