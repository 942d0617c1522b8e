/* Stand-in for ShareSDK (cn.sharesdk.*, MobTech), the share and third-party sign-in service, which no
 * registry serves. Plain: by default no WeChat client is reachable here, so sign-in and sharing answer
 * with an error through the listener. Only a test's own call (ShareSDK.installWechat) puts a WeChat
 * client with an account here; then sign-in completes with that account and sharing reports done. */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** What a platform keeps of its signed-in account; empty until an account is authorized. */
public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    void putAll(Map<String, String> account) {
        values.putAll(account);
    }

    void clear() {
        values.clear();
    }
}
