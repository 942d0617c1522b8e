/* Stand-in for ShareSDK (cn.sharesdk.*, MobTech), the share and third-party sign-in service, which no
 * registry serves. Plain: no WeChat client is reachable here, so sign-in and sharing answer with an
 * error through the listener, and no account is ever authorized. */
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
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    /** Asks for the signed-in user's profile; with no client reachable this fails. */
    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + " client is not available"));
        }
    }

    /** Shares the given content; with no client reachable this fails. */
    public void share(java.util.HashMap<String, Object> params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " client is not available"));
        }
    }
}
