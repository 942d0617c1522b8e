/* Stand-in for ShareSDK (cn.sharesdk.*, MobTech), the share and third-party sign-in service, which no
 * registry serves. Plain: no WeChat client is reachable here, so sign-in and sharing answer with an
 * error through the listener, and no account is ever authorized. */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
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
