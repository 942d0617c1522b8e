/* Stand-in for ShareSDK (cn.sharesdk.*, MobTech), the share and third-party sign-in service, which no
 * registry serves. Plain: no WeChat client is reachable here, so sign-in and sharing answer with an
 * error through the listener, and no account is ever authorized. */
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

    void clear() {
        values.clear();
    }
}
