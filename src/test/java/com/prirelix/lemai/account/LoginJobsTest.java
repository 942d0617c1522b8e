package com.prirelix.lemai.account;

import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.utils.PrefsUtils;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, password reset and the session (L1-L6, N6), through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theUserTabOpensTheLoginAndAGoodLoginStoresTheUserAndReturnsToTheMallTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_shop).performClick();
        main.findViewById(R.id.rl_user).performClick();
        Activity login = follow(main);
        type(login, "13800000001", "123456");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing, 10000);
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", PrefsUtils.getUid(login));
        assertEquals(backend.state().getAsJsonObject("tokens").get(PrefsUtils.getToken(login)).getAsString(), "1001");
        AppStart.idle();
        assertTrue(main.findViewById(R.id.tv_mall).isSelected());
    }

    @Test
    public void theLoginChecksThePhoneAndPasswordAndShowsTheServersMessage() {
        LoginSteps.logIn();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opening the login screen logs the user out.
        assertFalse(PrefsUtils.isLogin(login));
        String[][] cases = {
                {"", "123456", "请输入11位手机号"},
                {"1380000000", "123456", "请输入11位手机号"},
                {"23800000001", "123456", "手机号格式不正确"},
                {"13800000001", "12345", "密码不能少于6位"},
                {"13800000001", "1234567", "账号或密码错误"},
        };
        for (String[] c : cases) {
            type(login, c[0], c[1]);
            login.findViewById(R.id.btn_login).performClick();
            idleUntil(() -> c[2].equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        }
        assertFalse(login.isFinishing());
    }

    static void type(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }
}
