/*
 * Robolectric tests for the account security screens: changing the phone, the login password and
 * the pay password, run against a backend server the test starts and reads. Each test logs in,
 * opens the security screen from settings, walks one flow through real activities, and then checks
 * the outcome in the backend's stored account record rather than only on screen. Success paths end
 * by logging in with the new phone or password. Refusal paths feed bad input and check the toast
 * shown, and that the stored value did not change.
 */
package com.prirelix.lemai.setting;

import static com.prirelix.lemai.setting.SettingSteps.open;
import static com.prirelix.lemai.setting.SettingSteps.settings;
import static com.prirelix.lemai.setting.SettingSteps.tap;
import static com.prirelix.lemai.setting.SettingSteps.toast;
import static com.prirelix.lemai.setting.SettingSteps.type;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.setting.accoutabout.accoutsecurity.AccountSecurityActivity;
import com.prirelix.lemai.ui.setting.accoutabout.chagepaypasswordwithpsd.ChangePayPasswordWithPsdActivity;
import com.prirelix.lemai.ui.setting.accoutabout.changeloginpassword.ChangeLoginPasswordActivity;
import com.prirelix.lemai.ui.setting.accoutabout.changepaypasswordwithauth.ChangePayPasswordWithAuthActivity;
import com.prirelix.lemai.ui.setting.accoutabout.changephone.ChangePhoneActivity;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account security: phone, login password and pay password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The backend must be running before logIn, because logging in goes through it; a fresh
        // one per test keeps the stored account values from leaking between tests.
        backend = AppStart.startBackendForApp();
        LoginSteps.logIn();
    }

    @After
    public void stopBackend() {
        // Stops the server started in startBackend, so each test gets its own.
        backend.stop();
    }

    /**
     * Reads one field of the account record whose uid is 1001 straight from backend state, so
     * assertions check what the server stored, not what a screen shows.
     */
    private String account(String field) {
        return backend.accountBy("uid", "1001").get(field).getAsString();
    }

    /** The account security screen, from the settings' account row. */
    private static Activity security() {
        // Opens the security screen through the settings account row, and checks the masked
        // current phone is shown before returning it.
        Activity security = open(settings(true), R.id.ll_account);
        assertTrue(texts(security).contains("138****0001"));
        return security;
    }

    /** Taps "get code" and answers the code that the stand-in sent to the phone. */
    private String sendCode(Activity screen, int button, String phone) {
        // The old code is removed first; otherwise a code left from an earlier request would
        // satisfy the wait at once, and the stale value would be returned.
        backend.state().getAsJsonObject("smsCodes").remove(phone);
        tap(screen, button);
        // Polls until the server has recorded a code for this phone, then returns that code so the
        // test can type it like a user who read the SMS.
        idleUntil(() -> backend.state().getAsJsonObject("smsCodes").has(phone), 10000);
        return backend.state().getAsJsonObject("smsCodes").get(phone).getAsString();
    }

    /** Types digits into a grid password view. */
    private static void typePin(Activity screen, String pin) {
        // The whole pin goes into the grid's last child in one setText call, so the pin length is
        // just the string passed, e.g. "123" for the short-pin check.
        ViewGroup grid = screen.findViewById(R.id.gpv_pay_psd);
        ((EditText) grid.getChildAt(grid.getChildCount() - 1)).setText(pin);
    }

    private static void awaitToast(String text) {
        // Waits for the toast because server replies arrive asynchronously; the assert afterwards
        // turns a timeout into a readable mismatch.
        idleUntil(() -> text.equals(toast()), 10000);
        assertEquals(text, toast());
    }

    @Test
    public void theCurrentPhoneIsVerifiedBySmsThenChangedAndTheNewPhoneLogsIn() {
        Activity verify = open(security(), R.id.ll_phone);
        type(verify, R.id.et_auth_code, sendCode(verify, R.id.tv_get_auth, LoginSteps.PHONE));
        Activity change = open(verify, R.id.tv_next);
        assertEquals(ChangePhoneActivity.class, change.getClass());
        type(change, R.id.et_phone, "13700000005");
        type(change, R.id.et_auth_code, sendCode(change, R.id.tv_get_auth, "13700000005"));
        tap(change, R.id.tv_complete);
        // The change screen finishes only after the server accepts the change, so waiting on
        // isFinishing orders the stored-phone check after the save.
        idleUntil(change::isFinishing, 10000);
        assertEquals("13700000005", account("phone"));
        LoginSteps.logIn("13700000005", LoginSteps.PASSWORD);
    }

    private static Activity launch(Class<? extends Activity> screen) {
        // Launching a screen directly, through the create, start and resume lifecycle, lets its
        // input checks be tested without first passing the verify step.
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void thePhoneScreensCheckTheCodeAndTheNewPhone() {
        Activity verify = open(security(), R.id.ll_phone);
        tap(verify, R.id.tv_next);
        // Checked at once without waiting: an empty code is refused on the client before any
        // request, unlike the wrong code below, which needs awaitToast.
        assertEquals(verify.getString(R.string.auth_code_hint), toast());
        type(verify, R.id.et_auth_code, "000000");
        tap(verify, R.id.tv_next);
        awaitToast("验证码错误");
        // A wrong code must leave the user on the verify screen.
        assertFalse(verify.isFinishing());

        Activity change = launch(ChangePhoneActivity.class);
        tap(change, R.id.tv_complete);
        assertEquals(change.getString(R.string.change_phone_tip2), toast());
        type(change, R.id.et_phone, "12345");
        tap(change, R.id.tv_get_auth);
        assertEquals(change.getString(R.string.change_phone_tip3), toast());
        type(change, R.id.et_phone, "13800000002");
        tap(change, R.id.tv_complete);
        assertEquals(change.getString(R.string.auth_code_hint), toast());
        type(change, R.id.et_auth_code, sendCode(change, R.id.tv_get_auth, "13800000002"));
        tap(change, R.id.tv_complete);
        // 13800000002 is already in use, so the server refuses it and the account keeps its
        // original phone.
        awaitToast("该手机号已注册");
        assertEquals(LoginSteps.PHONE, account("phone"));
    }

    @Test
    public void theLoginPasswordIsVerifiedThenChangedAndTheNewOneLogsIn() {
        Activity verify = open(security(), R.id.ll_login_password);
        type(verify, R.id.et_password, LoginSteps.PASSWORD);
        Activity change = open(verify, R.id.tv_next);
        assertEquals(ChangeLoginPasswordActivity.class, change.getClass());
        type(change, R.id.et_password, "maimai88");
        type(change, R.id.et_password_sure, "maimai88");
        tap(change, R.id.tv_complete);
        idleUntil(change::isFinishing, 10000);
        // The new password is asserted in the backend before it is used to log in, so a failed
        // login points at the login flow rather than the save.
        assertEquals("maimai88", account("password"));
        LoginSteps.logIn(LoginSteps.PHONE, "maimai88");
    }

    @Test
    public void theLoginPasswordScreensRefuseShortWrongEmptyAndUnequalPasswords() {
        Activity verify = open(security(), R.id.ll_login_password);
        type(verify, R.id.et_password, "123");
        tap(verify, R.id.tv_next);
        assertEquals(verify.getString(R.string.login_tip5), toast());
        type(verify, R.id.et_password, "999999");
        tap(verify, R.id.tv_next);
        awaitToast("密码错误");
        assertFalse(verify.isFinishing());

        Activity change = launch(ChangeLoginPasswordActivity.class);
        tap(change, R.id.tv_complete);
        assertEquals("请输入不少于6位的新密码", toast());
        type(change, R.id.et_password, "maimai88");
        tap(change, R.id.tv_complete);
        assertEquals(change.getString(R.string.change_login_password_tip2), toast());
        type(change, R.id.et_password_sure, "maimai99");
        tap(change, R.id.tv_complete);
        assertEquals(change.getString(R.string.password_not_same), toast());
        // None of the refused attempts may change the stored password.
        assertEquals(LoginSteps.PASSWORD, account("password"));
    }

    @Test
    public void thePayPasswordIsVerifiedThenChangedAndTheAccountScreenComesBack() {
        Activity verify = open(security(), R.id.ll_pay_password);
        typePin(verify, "123456");
        Activity change = open(verify, R.id.tv_next);
        assertEquals(ChangePayPasswordWithPsdActivity.class, change.getClass());
        typePin(change, "246810");
        // Completing the change returns to the security screen; the toast is checked after the
        // activity switch.
        Activity back = open(change, R.id.tv_complete);
        assertEquals(AccountSecurityActivity.class, back.getClass());
        assertEquals("246810", account("payPassword"));
        assertEquals(change.getString(R.string.change_succ), toast());
    }

    @Test
    public void aForgottenPayPasswordIsResetWithTheSmsCodeSentToThePhone() {
        Activity verify = open(security(), R.id.ll_pay_password);
        Activity reset = open(verify, R.id.tv_forget_psd);
        assertEquals(ChangePayPasswordWithAuthActivity.class, reset.getClass());
        awaitToast("验证码已发送"); // the screen sends the code itself when it opens
        // No sendCode here, since the screen already requested the code; it is read from the same
        // smsCodes map sendCode uses.
        String code = backend.state().getAsJsonObject("smsCodes").get(LoginSteps.PHONE).getAsString();
        type(reset, R.id.et_auth_code, code);
        Activity change = open(reset, R.id.tv_next);
        assertEquals(ChangePayPasswordWithPsdActivity.class, change.getClass());
        typePin(change, "135790");
        tap(change, R.id.tv_complete);
        idleUntil(change::isFinishing, 10000);
        assertEquals("135790", account("payPassword"));
    }

    @Test
    public void thePayPasswordScreensRefuseAShortPinAWrongPinAndAWrongCode() {
        Activity verify = open(security(), R.id.ll_pay_password);
        typePin(verify, "123");
        tap(verify, R.id.tv_next);
        assertEquals(verify.getString(R.string.verity_pay_password_tip), toast());
        typePin(verify, "000000");
        tap(verify, R.id.tv_next);
        awaitToast("密码错误");
        // After a wrong pin the grid is cleared asynchronously, so this waits for the field to
        // become empty before checking the screen stayed open.
        idleUntil(() -> ((EditText) ((ViewGroup) verify.findViewById(R.id.gpv_pay_psd)).getChildAt(6)).length() == 0, 5000);
        assertFalse(verify.isFinishing());

        Activity change = launch(ChangePayPasswordWithPsdActivity.class);
        typePin(change, "12345");
        tap(change, R.id.tv_complete);
        assertEquals(change.getString(R.string.change_pay_password_tip1), toast());

        Activity reset = launch(ChangePayPasswordWithAuthActivity.class);
        awaitToast("验证码已发送");
        tap(reset, R.id.tv_next);
        assertEquals(reset.getString(R.string.auth_code_hint), toast());
        // Clears the recorded toast, so the following wait needs a new instance of the same
        // sent-code message rather than matching the one shown on open.
        ShadowToast.reset();
        String code = sendCode(reset, R.id.tv_get_auth, LoginSteps.PHONE);
        awaitToast("验证码已发送");
        // Picks a code guaranteed to differ from the real one: if the server sent 111111, 222222
        // is typed, otherwise 111111.
        type(reset, R.id.et_auth_code, code.equals("111111") ? "222222" : "111111");
        tap(reset, R.id.tv_next);
        awaitToast(reset.getString(R.string.auth_code_error));
        assertFalse(reset.isFinishing());
        // 123456 is the pay password the success test verifies with, so it is still the stored
        // value after every refusal here.
        assertEquals("123456", account("payPassword"));
    }
}
