/* Stand-in for ShareSDK (cn.sharesdk.*, MobTech), the share and third-party sign-in service, which no
 * registry serves. Plain: by default no WeChat client is reachable here, so sign-in and sharing answer
 * with an error through the listener. Only a test's own call (ShareSDK.installWechat) puts a WeChat
 * client with an account here; then sign-in completes with that account and sharing reports done. */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
    }

    /** The account of the WeChat client that a test installed, or null: none is installed. */
    static Map<String, String> wechatAccount;

    /** A test's own call: installs a WeChat client signed in with this account (null removes it). */
    public static synchronized void installWechat(String openId, String nickname, String avatar) {
        if (openId == null) {
            wechatAccount = null;
            return;
        }
        wechatAccount = new HashMap<>();
        wechatAccount.put("openid", openId);
        wechatAccount.put("unionid", "union-" + openId);
        wechatAccount.put("userID", openId);
        wechatAccount.put("nickname", nickname);
        wechatAccount.put("icon", avatar);
        wechatAccount.put("gender", "0");
    }

    /** One Platform per name, kept for the process. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
