/*
 * Runs the account jobs end to end under Robolectric. Each test starts a backend for the app,
 * drives the real screens with Tap and follow, and checks toasts, stored preferences and the
 * backend's JSON state. Tests edit that state to set up their cases, such as dropping all tokens
 * or raising the release version. installWechat and type are shared helpers: one puts a WeChat
 * account on the device, the other fills the login fields.
 */
package com.prirelix.lemai.account;

import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.login_register.register.RegisterActivity;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.SettingsManager;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Log in, register, password reset and the session, through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
    }

    @After
    public void stopBackend() {
        // Puts null values where installWechat set a WeChat account, so the SDK's account does not
        // carry over into later tests.
        ShareSDK.installWechat(null, null, null);
        backend.stop();
    }

    @Test
    public void theUserTabOpensTheLoginAndAGoodLoginStoresTheUserAndReturnsToTheMallTab() {
        // Taps the shop tab first, so the check at the end shows that the login returns to the
        // mall tab rather than staying on the tab that was open.
        MainActivity main = UserCentreJobsTest.mainScreen();
        Tap.tap(main.findViewById(R.id.rl_shop));
        Tap.tap(main.findViewById(R.id.rl_user));
        Activity login = follow(main);
        type(login, "13800000001", "123456");
        Tap.tap(login.findViewById(R.id.btn_login));
        idleUntil(login::isFinishing, 10000);
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", PrefsUtils.getUid(login));
        // The token the app stored must be a key in the backend's tokens map that points to the
        // same uid 1001.
        assertEquals(backend.state().getAsJsonObject("tokens").get(PrefsUtils.getToken(login)).getAsString(), "1001");
        // Neither the login password nor the pay password (both 123456) is kept as it was typed.
        assertFalse(login.getSharedPreferences("common", 0).getAll().containsValue("123456"));
        AppStart.idle();
        assertTrue(main.findViewById(R.id.tv_mall).isSelected());
    }

    @Test
    public void theLoginChecksThePhoneAndPasswordAndShowsTheServersMessage() {
        // Logging in first gives the login screen a session to clear when it opens.
        LoginSteps.logIn();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opening the login screen logs the user out.
        assertFalse(PrefsUtils.isLogin(login));
        // The fields' hints ask for what goes in.
        assertEquals("请输入11位手机号", ((EditText) login.findViewById(R.id.et_phone)).getHint().toString());
        assertEquals("请输入不少于6位的密码", ((EditText) login.findViewById(R.id.et_password)).getHint().toString());
        // Each row is phone, password and the expected toast. An empty or 10-digit phone fails the
        // length check, an 11-digit number starting with 2 fails the format check, and a
        // 5-character password is too short. The last row, a wrong password for the seeded
        // account, brings the server's message.
        String[][] cases = {
                {"", "123456", "请输入11位手机号"},
                {"1380000000", "123456", "请输入11位手机号"},
                {"23800000001", "123456", "手机号格式不正确"},
                {"13800000001", "12345", "密码不能少于6位"},
                {"13800000001", "1234567", "账号或密码错误"},
        };
        for (String[] c : cases) {
            type(login, c[0], c[1]);
            Tap.tap(login.findViewById(R.id.btn_login));
            // Waits until the expected text appears, as the server's reply comes later than the
            // local checks.
            idleUntil(() -> c[2].equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        }
        assertFalse(login.isFinishing());
    }

    /** Installs the WeChat client (package com.tencent.mm) signed in with this account. */
    static void installWechat(Activity screen, String openId, String nickname) {
        // Registering a package named com.tencent.mm with the shadow package manager makes the app
        // find WeChat installed. ShareSDK then returns this openId and nickname, with an avatar
        // address on the loopback host built from the openId.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(screen.getPackageManager()).installPackage(wechat);
        ShareSDK.installWechat(openId, nickname, "http://127.0.0.1/" + openId + ".png");
    }

    @Test
    public void aKnownWeChatAccountLogsInAndAnUnknownOneIsAskedToRegister() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An openId the backend knows logs straight in as uid 1001.
        installWechat(login, "wx-open-1001", "小麦");
        Tap.tap(login.findViewById(R.id.iv_wechat));
        idleUntil(login::isFinishing, 10000);
        assertEquals("1001", PrefsUtils.getUid(login));
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // WeChat is already installed on this device, so only the SDK's account changes, to an
        // openId the backend does not know.
        ShareSDK.installWechat("wx-open-new", "麦粒", "");
        Tap.tap(again.findViewById(R.id.iv_wechat));
        Activity register = follow(again);
        assertEquals(RegisterActivity.class, register.getClass());
        // The register screen fills tv_name with the WeChat nickname once it arrives, so the test
        // waits for it.
        idleUntil(() -> "麦粒".equals(((TextView) register.findViewById(R.id.tv_name)).getText().toString()), 10000);
        assertEquals("麦粒", ((TextView) register.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(PrefsUtils.isLogin(again));
        // The WeChat shown is linked to the account registered, so its next sign-in logs in.
        ((EditText) register.findViewById(R.id.et_phone)).setText("13900000009");
        Tap.tap(register.findViewById(R.id.tv_get_auth));
        // The SMS code is read from the backend's smsCodes map once the request for this phone has
        // reached it.
        idleUntil(() -> backend.state().getAsJsonObject("smsCodes").has("13900000009"), 10000);
        String code = backend.state().getAsJsonObject("smsCodes").get("13900000009").getAsString();
        ((EditText) register.findViewById(R.id.et_auth_code)).setText(code);
        ((EditText) register.findViewById(R.id.et_password)).setText("qwerty");
        Tap.tap(register.findViewById(R.id.btn_register));
        idleUntil(register::isFinishing, 10000);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Activity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The third sign-in still uses wx-open-new, now linked, so it logs in as the new account's
        // uid.
        Tap.tap(third.findViewById(R.id.iv_wechat));
        idleUntil(third::isFinishing, 10000);
        assertEquals(backend.accountBy("phone", "13900000009").get("uid").getAsString(), PrefsUtils.getUid(third));
    }

    @Test
    public void withoutWeChatTheLoginSaysToInstallIt() {
        // No com.tencent.mm package is installed in this test, so the login only toasts and starts
        // no activity.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Tap.tap(login.findViewById(R.id.iv_wechat));
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aCallWithATokenTheServerForgotLogsOutAndOpensTheLogin() {
        LoginSteps.logIn();
        // Emptying the backend's token map makes the token the app stored unknown to the server.
        backend.state().getAsJsonObject("tokens").entrySet().clear();
        MainActivity main = UserCentreJobsTest.mainScreen();
        Tap.tap(main.findViewById(R.id.rl_user));
        Application app = RuntimeEnvironment.getApplication();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
        List<String> started = new ArrayList<>();
        // Inserting each intent at the front reverses the order in which getNextStartedActivity
        // hands them out.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, next.getComponent().getShortClassName());
        }
        // ApiSubscriber's own steps, then the user centre's own opening of the login.
        assertEquals(Arrays.asList(".ui.main.MainActivity", ".ui.login_register.login.LoginActivity",
                ".ui.login_register.login.LoginActivity"), started);
        assertFalse(PrefsUtils.isLogin(app));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMainScreenOffersANewerReleaseAndNoneWhenCurrent() {
        MainActivity current = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleUntil with a condition that is never true runs the app for the full second, giving
        // the release check time to answer.
        idleUntil(() -> false, 1000);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Raising the server's versionName to 1.1 turns the release into an update offer for the
        // screens created after this.
        backend.state().getAsJsonObject("release").addProperty("versionName", "1.1");
        // A main screen closed before the reply comes offers nothing.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        idleUntil(() -> false, 1000);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("新版本上线", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        // Tapping update starts a VIEW intent on the release's apk address, a download outside the
        // app.
        Tap.tap(update.findViewById(R.id.tv_update));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/lemai.apk", download.getDataString());
    }

    @Test
    public void everyPhoneCheckUsesThePhoneRuleTheServerSends() {
        // The rule is a regular expression for 13 followed by nine more digits. A main screen has
        // to fetch the server settings first.
        backend.state().addProperty("mobileRegular", "^13\\d{9}$");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The app's SettingsManager gives the fetched rule back through getShareTitle, so the
            // test waits on that.
            idleUntil(() -> "^13\\d{9}$".equals(SettingsManager.getInstance().getShareTitle()), 10000);
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // 15900000001 has 11 digits but doesn't start with 13, so the server's rule rejects it
            // and the local check toasts at once, with no wait.
            type(login, "15900000001", "123456");
            Tap.tap(login.findViewById(R.id.btn_login));
            assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        } finally {
            // SettingsManager is a single instance that outlives the test, so the rule is cleared
            // even when an assertion fails.
            SettingsManager.getInstance().setShareTitle(null);
        }
    }

    /**
     * Fills in both login fields without tapping, replacing what the previous case typed.
     */
    static void type(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }
}
