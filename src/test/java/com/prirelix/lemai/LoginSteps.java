package com.prirelix.lemai;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.prirelix.lemai.ui.login_register.login.LoginActivity;

import lemai.backend.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logs a seeded account in through the app's own LoginActivity, as a user does; the jobs behind a login start from here. */
public final class LoginSteps {
    /** The seeded account with a balance, a pay password and real-name verification. */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private LoginSteps() {
    }

    public static void logIn() {
        logIn(PHONE, PASSWORD);
    }

    public static void logIn(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        Tap.tap(login.findViewById(R.id.btn_login));
        AppStart.idleUntil(login::isFinishing, 10000);
        if (!login.isFinishing()) {
            throw new AssertionError("login failed: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
