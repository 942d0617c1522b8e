/*
 * Drives the login screen's register, forgotten-password and agreement links under Robolectric,
 * against a backend server started before each test and stopped after it. Each test builds
 * LoginActivity, taps a link through fromLogin, and follows to the screen that link started. It
 * then fills fields with type and uses tapAndExpect, which taps a button and idles until the
 * expected toast is the latest one. askCode joins the UI to the backend: it requests an SMS code
 * and reads back the code the backend recorded in its state, so no test needs to know the code
 * beforehand. Assertions check both the toast and the account the backend stored.
 */
package com.prirelix.lemai.account;

import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.JsonObject;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.ui.login_register.findpassword.FindPasswordActivity;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.login_register.register.RegisterActivity;
import com.prirelix.lemai.ui.url.UrlActivity;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, link WeChat, the agreement and the password reset, from the login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
    /**
     * A new server for every test; tests read its state and its accounts to check what the app
     * sent.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
    }

    @After
    public void stopBackend() {
        // Passes nulls to installWechat after each test. The WeChat tests install a client on the
        // register screen, and one of them expects no client before its own install.
        ShareSDK.installWechat(null, null, null);
        backend.stop();
    }

    /** Opens the login screen and taps the given link or button on it, and follows to the screen it opens. */
    private static Activity fromLogin(int id) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tap.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Tap.tap(login.findViewById(id));
        // Returns the activity the tap started. Callers check its class, since a wrong id would
        // lead to some other screen.
        return follow(login);
    }

    private static void type(Activity screen, int id, String text) {
        // Taps the field first, as a user focusing it would, then replaces its whole text; an
        // empty string clears the field, which the validation tests use to blank one field at a
        // time.
        Tap.tap(screen.findViewById(id));
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view and waits for the toast it leads to. */
    private static void tapAndExpect(Activity screen, int id, String toast) {
        // Drains pending work before resetting toasts, so a toast from an earlier step cannot land
        // after the reset and be taken for this tap's result.
        AppStart.idle();
        ShadowToast.reset();
        // A disabled view would ignore the tap and the wait below would only run out, so the
        // enabled state is checked first.
        assertTrue(screen.findViewById(id).isEnabled());
        Tap.tap(screen.findViewById(id));
        // Waits, with a limit of 10000, until the latest toast equals the expected text; if the
        // wait runs out, the assert after it reports the toast that actually showed.
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Asks for the SMS code of the phone on the screen, and types the code that the stand-in sent. */
    private String askCode(Activity screen, String phone) {
        // The phone must be typed before the code is requested, because the backend keys the sent
        // code by that phone.
        type(screen, R.id.et_phone, phone);
        tapAndExpect(screen, R.id.tv_get_auth, "验证码已发送");
        // Reads the code from the smsCodes object in the backend state; with no entry for the
        // phone, get returns null and this line throws a NullPointerException.
        String code = backend.state().getAsJsonObject("smsCodes").get(phone).getAsString();
        type(screen, R.id.et_auth_code, code);
        // Returned so that a test can put the right code back after trying a wrong one.
        return code;
    }

    @Test
    public void aNewPhoneRegistersWithItsSmsCodeAndLogsIn() {
        Activity register = fromLogin(R.id.btn_register);
        assertEquals(RegisterActivity.class, register.getClass());
        askCode(register, "13900000009");
        type(register, R.id.et_password, "qwerty");
        // This invite phone is checked below as the inviter stored on the new account.
        type(register, R.id.et_invite_phone, "13800000001");
        tapAndExpect(register, R.id.btn_register, "注册成功");
        // A successful registration finishes the register screen.
        assertTrue(register.isFinishing());
        JsonObject account = backend.accountBy("phone", "13900000009");
        assertEquals("13800000001", account.get("inviter").getAsString());
        // Logging in with the new phone and password shows the created account works.
        LoginSteps.logIn("13900000009", "qwerty");
    }

    @Test
    public void registeringChecksItsFieldsTheCodeAndThePhone() {
        Activity register = fromLogin(R.id.btn_register);
        // The button draws the word its layout gives it.
        assertEquals("获取验证码", org.robolectric.util.ReflectionHelpers.getField(register.findViewById(R.id.tv_get_auth), "text"));
        // Ten digits, one short, rejected before any code is requested.
        type(register, R.id.et_phone, "1390000000");
        tapAndExpect(register, R.id.tv_get_auth, "请输入11位手机号");
        String code = askCode(register, "13900000009");
        // From here on each field is broken in turn while the others stay valid, so each toast
        // comes from one check.
        type(register, R.id.et_auth_code, "");
        tapAndExpect(register, R.id.btn_register, "请输入验证码");
        type(register, R.id.et_auth_code, code);
        type(register, R.id.et_password, "12345");
        tapAndExpect(register, R.id.btn_register, "请输入不少于6位的密码");
        type(register, R.id.et_password, "123456");
        // The radio toggles the agreement off here; the second tap below turns it back on.
        Tap.tap(register.findViewById(R.id.radio));
        tapAndExpect(register, R.id.btn_register, "请先阅读并同意用户协议");
        Tap.tap(register.findViewById(R.id.radio));
        // Picks a code that cannot equal the sent one: 111111 when the sent code is 000000, and
        // 000000 otherwise.
        type(register, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        tapAndExpect(register, R.id.btn_register, "验证码错误");
        type(register, R.id.et_auth_code, code);
        // No account has this phone, so the backend refuses it as an inviter.
        type(register, R.id.et_invite_phone, "13700000000");
        tapAndExpect(register, R.id.btn_register, "邀请人不存在");
        type(register, R.id.et_invite_phone, "");
        // LoginSteps.PHONE already has an account, so the backend refuses to register it again.
        type(register, R.id.et_phone, LoginSteps.PHONE);
        tapAndExpect(register, R.id.btn_register, "该手机号已注册");
        // After every refusal the screen stays open and no account exists for the new phone.
        assertFalse(register.isFinishing());
        assertEquals(null, backend.accountBy("phone", "13900000009"));
    }

    @Test
    public void aWeChatAccountIsLinkedWhileRegistering() throws Exception {
        Activity register = fromLogin(R.id.btn_register);
        // Installs a client on this screen that answers with openId wx-open-new and this nickname;
        // tapping the status view starts the link.
        LoginJobsTest.installWechat(register, "wx-open-new", "麦粒");
        Tap.tap(register.findViewById(R.id.tv_wechat_status));
        // The nickname appearing in tv_name is how the test knows the link was accepted.
        idleUntil(() -> "麦粒".equals(((TextView) register.findViewById(R.id.tv_name)).getText().toString()), 10000);
        askCode(register, "13900000009");
        type(register, R.id.et_password, "qwerty");
        tapAndExpect(register, R.id.btn_register, "注册成功");
        JsonObject account = backend.accountBy("phone", "13900000009");
        // Both the linked openId and the nickname are saved on the new account.
        assertEquals("wx-open-new", account.get("wxOpenId").getAsString());
        assertEquals("麦粒", account.get("nickName").getAsString());
    }

    @Test
    public void aWeChatAccountThatAPhoneHasAlreadyIsNotLinkedAndThePhoneRegistersWithoutIt() throws Exception {
        Activity register = fromLogin(R.id.btn_register);
        Tap.tap(register.findViewById(R.id.tv_wechat_status));
        // With no client installed, the tap only shows a toast and links nothing.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // One accepted first, then one that a phone has.
        LoginJobsTest.installWechat(register, "wx-open-new", "麦粒");
        Tap.tap(register.findViewById(R.id.tv_wechat_status));
        idleUntil(() -> "麦粒".equals(((TextView) register.findViewById(R.id.tv_name)).getText().toString()), 10000);
        // wx-open-1001 is already tied to a phone in the backend, so this link is refused and
        // tv_name keeps the earlier name.
        LoginJobsTest.installWechat(register, "wx-open-1001", "小麦");
        tapAndExpect(register, R.id.tv_wechat_status, "该微信已绑定其他手机号");
        assertFalse("小麦".equals(((TextView) register.findViewById(R.id.tv_name)).getText().toString()));
        // A refused attempt, then the right code: the refused WeChat goes with neither.
        String code = askCode(register, "13900000009");
        type(register, R.id.et_password, "qwerty");
        type(register, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        tapAndExpect(register, R.id.btn_register, "验证码错误");
        type(register, R.id.et_auth_code, code);
        tapAndExpect(register, R.id.btn_register, "注册成功");
        // The stored wxOpenId is empty: once a later link was refused, the earlier accepted
        // wx-open-new was not saved either.
        assertEquals("", backend.accountBy("phone", "13900000009").get("wxOpenId").getAsString());
    }

    @Test
    public void theAgreementOpensInTheWebPage() {
        Activity register = fromLogin(R.id.btn_register);
        Tap.tap(register.findViewById(R.id.tv_agreement));
        Activity page = follow(register);
        assertEquals(UrlActivity.class, page.getClass());
        // The page's WebView is found by walking the window's view tree, since the test does not
        // rely on its id.
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // The URL is loaded after the page is created, so the test waits, with a limit of 5000,
        // until the shadow has recorded a load.
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        assertEquals("http://www.mall.example/protocol.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first, pre-order search. It returns the view itself when it has the type, otherwise
     * the first match among its children in index order, otherwise null. Views that are not
     * ViewGroups end the recursion.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aForgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() {
        // The forgotten-password link opens the reset screen, which uses the same phone and code
        // ids that askCode expects.
        Activity reset = fromLogin(R.id.tv_find_psd);
        assertEquals(FindPasswordActivity.class, reset.getClass());
        askCode(reset, "13800000002");
        type(reset, R.id.et_password, "abcdef");
        type(reset, R.id.et_password_sure, "abcdef");
        tapAndExpect(reset, R.id.btn_submit, "修改成功");
        // A successful reset finishes the screen, and the new password then logs in.
        assertTrue(reset.isFinishing());
        LoginSteps.logIn("13800000002", "abcdef");
    }

    @Test
    public void theResetChecksItsFieldsAndTheCode() {
        Activity reset = fromLogin(R.id.tv_find_psd);
        // Every field is filled but no code was requested, so the screen refuses before any other
        // check.
        type(reset, R.id.et_phone, "13800000002");
        type(reset, R.id.et_auth_code, "123456");
        type(reset, R.id.et_password, "abcdef");
        type(reset, R.id.et_password_sure, "abcdef");
        tapAndExpect(reset, R.id.btn_submit, "请先获取验证码");
        String code = askCode(reset, "13800000002");
        // Five characters, one short of the minimum for the new password.
        type(reset, R.id.et_password, "abc12");
        tapAndExpect(reset, R.id.btn_submit, "请输入不少于6位的新密码");
        type(reset, R.id.et_password, "abcdef");
        type(reset, R.id.et_password_sure, "");
        tapAndExpect(reset, R.id.btn_submit, "请再次输入新密码");
        // Differs from the password only in its last character.
        type(reset, R.id.et_password_sure, "abcdeg");
        tapAndExpect(reset, R.id.btn_submit, "两次输入的密码不一致");
        type(reset, R.id.et_password_sure, "abcdef");
        type(reset, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        tapAndExpect(reset, R.id.btn_submit, "验证码错误");
        // A phone with no account; the code typed is still the wrong one from above.
        type(reset, R.id.et_phone, "13900000009");
        tapAndExpect(reset, R.id.btn_submit, "该手机号未注册");
        // None of the refused attempts changed the stored password; it is still 654321, the one
        // other tests log in with.
        assertEquals("654321", backend.accountBy("phone", "13800000002").get("password").getAsString());
    }
}
