/* Stand-in for ShareSDK (cn.sharesdk.*, MobTech), the share and third-party sign-in service, which no
 * registry serves. Plain: by default no WeChat client is reachable here, so sign-in and sharing answer
 * with an error through the listener. Only a test's own call (ShareSDK.installWechat) puts a WeChat
 * client with an account here; then sign-in completes with that account and sharing reports done. */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
