/* Stand-in for ShareSDK (cn.sharesdk.*, MobTech), the share and third-party sign-in service, which no
 * registry serves. Plain: by default no WeChat client is reachable here, so sign-in and sharing answer
 * with an error through the listener. Only a test's own call (ShareSDK.installWechat) puts a WeChat
 * client with an account here; then sign-in completes with that account and sharing reports done. */
package cn.sharesdk.framework;

/** A share / sign-in platform (WeChat, WeChat moments), named by its NAME. */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return ShareSDK.wechatAccount != null && db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    /** Asks for the signed-in user's profile: the installed client's account, else it fails. */
    public void showUser(String account) {
        if (ShareSDK.wechatAccount != null) {
            db.putAll(ShareSDK.wechatAccount);
            if (listener != null) {
                listener.onComplete(this, ACTION_USER_INFOR, new java.util.HashMap<String, Object>(ShareSDK.wechatAccount));
            }
        } else if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + " client is not available"));
        }
    }

    /** Shares the given content: done with an installed client, else it fails. */
    public void share(java.util.HashMap<String, Object> params) {
        if (ShareSDK.wechatAccount != null) {
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, new java.util.HashMap<String, Object>());
            }
        } else if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " client is not available"));
        }
    }
}
