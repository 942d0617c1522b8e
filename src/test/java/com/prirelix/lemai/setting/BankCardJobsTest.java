/*
 * Drives the bank-card screens under Robolectric against a local backend whose stored cards the
 * tests read: the list opened from the settings bank row, the list in picking mode, and the
 * add-card form. The form's bank comes from a bank list whose result the test passes back by hand,
 * and its SMS code is read from the backend's state. The list field lets a test return to the list
 * after the form has finished. Setup logs in and teardown stops the backend.
 */
package com.prirelix.lemai.setting;

import static com.prirelix.lemai.setting.SettingSteps.confirm;
import static com.prirelix.lemai.setting.SettingSteps.open;
import static com.prirelix.lemai.setting.SettingSteps.row;
import static com.prirelix.lemai.setting.SettingSteps.settings;
import static com.prirelix.lemai.setting.SettingSteps.tap;
import static com.prirelix.lemai.setting.SettingSteps.tapGuarded;
import static com.prirelix.lemai.setting.SettingSteps.toast;
import static com.prirelix.lemai.setting.SettingSteps.type;
import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.BankCardEntry;
import com.prirelix.lemai.ui.setting.addbankcard.bankcard.BankCardJiMActivity;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bank cards through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest {
    private BackendServer backend;
    /**
     * Set by addCardForm, so a test can pause and resume the list once the form closes; the local
     * in the picking test shadows it.
     */
    private Activity list;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
        LoginSteps.logIn();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private JsonArray cards() {
        // Account 1001's cards as the backend holds them; this test class never seeds them itself.
        return backend.state().getAsJsonObject("bankCards").getAsJsonArray("1001");
    }

    /** The bank card list as the settings' bank row opens it for a verified user. */
    private Activity cardList() {
        Activity list = open(settings(true), R.id.ll_bank);
        // Waits until the first card's bank name appears, which marks the end of the first load.
        idleUntil(() -> texts(list).contains("中国工商银行"), 10000);
        return list;
    }

    @Test
    public void theBankRowListsTheCardsAndAConfirmedUnbindDeletesOne() {
        Activity list = cardList();
        assertTrue(texts(list).toString(), texts(list).contains("储蓄卡"));
        tap(row(list, R.id.recycle_card, 0).itemView.findViewById(R.id.tv_unbind_card));
        // Unbinding asks for confirmation first, and the positive button confirms it.
        confirm(Dialog.BUTTON_POSITIVE);
        idleUntil(() -> cards().size() == 0, 10000);
        assertEquals(0, cards().size());
        idleUntil(() -> !texts(list).contains("中国工商银行"), 10000);
        assertTrue(texts(list).toString(), !texts(list).contains("中国工商银行"));
    }

    @Test
    public void aCardPickedFromTheListGoesBackToTheScreenThatAskedForIt() {
        // Keeps the controller so the activity can be destroyed at the end.
        org.robolectric.android.controller.ActivityController<BankCardJiMActivity> screen = Robolectric.buildActivity(BankCardJiMActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankCardJiMActivity.class).putExtra("from_user_center", false))
                .setup();
        Activity list = screen.get();
        idleUntil(() -> texts(list).contains("中国工商银行"), 10000);
        // Back on the list, it loads again; a card tapped before the new list comes is the one shown.
        synchronized (backend.state()) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
            tap(row(list, R.id.recycle_card, 0).itemView);
        }
        AppStart.idle();
        assertTrue(list.isFinishing());
        BankCardEntry picked = shadowOf(list).getResultIntent().getParcelableExtra("data");
        // "100101" is the id of the first card on that first load.
        assertEquals("100101", picked.getId());
        // The finished list goes, and its reload with it.
        screen.pause().stop().destroy();
    }

    /** The add-card form opened from the list, with the bank chosen on the bank list. */
    private Activity addCardForm() {
        // Assigns the field rather than a local, so the caller can reach the list later.
        list = cardList();
        tap(list, R.id.add_bank_card);
        Activity form = follow(list);
        tap(form, R.id.li_open_bank);
        Activity banks = follow(form);
        idleUntil(() -> texts(banks).contains("中国建设银行"), 10000);
        // Row 1 of the bank list; the bank list finishes with it as its result.
        tap(row(banks, R.id.recycle_select_bank, 1).itemView);
        assertTrue(banks.isFinishing());
        // Robolectric does not deliver results on its own, so the bank list's code and intent are
        // handed to the form as the answer to the request it started.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        AppStart.idle();
        assertTrue(texts(form).contains("中国建设银行"));
        return form;
    }

    @Test
    public void aNewCardOfTheChosenBankIsBoundWithTheSmsCode() throws Exception {
        Activity form = addCardForm();
        // The holder name is already filled in for the verified user.
        assertEquals("张小麦", ((EditText) form.findViewById(R.id.et_card_name)).getText().toString());
        type(form, R.id.et_card_num, "6217000010012345677");
        type(form, R.id.et_open_card_Z, "上海浦东支行");
        // Asks for an SMS code. The backend records it under the phone in "smsCodes", where the
        // test reads it back.
        tap(form, R.id.tv_auth);
        idleUntil(() -> backend.state().getAsJsonObject("smsCodes").has(LoginSteps.PHONE), 10000);
        type(form, R.id.et_auth_code, backend.state().getAsJsonObject("smsCodes").get(LoginSteps.PHONE).getAsString());
        tapGuarded(form, R.id.btn_complete);
        idleUntil(form::isFinishing, 10000);
        // The new card is appended after the existing one, at index 1.
        JsonObject card = cards().get(1).getAsJsonObject();
        assertEquals("CCB", card.get("bankCode").getAsString());
        assertEquals("6217000010012345677", card.get("CardNum").getAsString());
        // Back on the list, it lists the new card beside the old one.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        idleUntil(() -> texts(list).contains("中国建设银行"), 10000);
        assertTrue(texts(list).toString(), texts(list).contains("中国工商银行"));
        // After the resume the adapter holds both cards.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycle_card)).getAdapter().getItemCount());
    }

    @Test
    public void theFormChecksTheCardNumberThePhoneTheFieldsAndTheServerChecksTheCode() throws Exception {
        Activity form = addCardForm();
        type(form, R.id.et_open_card_Z, "上海浦东支行");
        type(form, R.id.et_auth_code, "000000");
        // Differs from the accepted number only in its last digit, and the form refuses it.
        type(form, R.id.et_card_num, "6217000010012345670");
        tapGuarded(form, R.id.btn_complete);
        assertEquals("银行卡号不正确", toast());
        type(form, R.id.et_card_num, "");
        tapGuarded(form, R.id.btn_complete);
        assertEquals(form.getString(R.string.Please_improve_information), toast());
        // Once the card field is filled again, a ten-digit phone fails with register_tip8.
        type(form, R.id.et_phone_num, "1380000000");
        tapGuarded(form, R.id.btn_complete);
        assertEquals(form.getString(R.string.register_tip8), toast());
        type(form, R.id.et_phone_num, LoginSteps.PHONE);
        type(form, R.id.et_card_num, "6217000010012345677");
        tapGuarded(form, R.id.btn_complete);
        // The wrong code is rejected by the server asynchronously, so the test waits for its
        // toast.
        idleUntil(() -> "验证码错误".equals(toast()), 10000);
        assertEquals("验证码错误", toast());
        // The failed attempt bound nothing; only the original card remains.
        assertEquals(1, cards().size());
    }
}
