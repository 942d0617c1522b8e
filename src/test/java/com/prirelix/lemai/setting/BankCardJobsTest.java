package com.prirelix.lemai.setting;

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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.BankCardEntry;
import com.prirelix.lemai.ui.addbankcard.selectbankcard.SelectBankCardActivity;
import com.prirelix.lemai.ui.setting.SettingActivity;
import com.prirelix.lemai.ui.setting.addbankcard.AddBankCardActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bank cards (ST15, ST16, ST17) through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest {
    private BackendServer backend;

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
        return backend.state().getAsJsonObject("bankCards").getAsJsonArray("1001");
    }

    /** The bank card list as the settings' bank row opens it for a verified user. */
    private Activity cardList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("is_verity", true).putExtra("name", "").putExtra("weixinUdid", "wx-open-1001")
                .putExtra("zfbUserId", "").putExtra("is_bind", false);
        Activity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.ll_bank).performClick();
        Activity list = follow(settings);
        idleUntil(() -> texts(list).contains("中国工商银行"), 10000);
        return list;
    }

    private static RecyclerView.ViewHolder row(Activity activity, int id, int position) {
        RecyclerView recycler = activity.findViewById(id);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void theBankRowListsTheCardsAndAConfirmedUnbindDeletesOne() {
        Activity list = cardList();
        assertTrue(texts(list).toString(), texts(list).contains("储蓄卡"));
        row(list, R.id.recycle_card, 0).itemView.findViewById(R.id.tv_unbind_card).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> cards().size() == 0, 10000);
        assertEquals(0, cards().size());
        idleUntil(() -> !texts(list).contains("中国工商银行"), 10000);
        assertTrue(texts(list).toString(), !texts(list).contains("中国工商银行"));
    }

    @Test
    public void aCardPickedFromTheListGoesBackToTheScreenThatAskedForIt() {
        Activity list = Robolectric.buildActivity(BankCardJiMActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankCardJiMActivity.class).putExtra("from_user_center", false))
                .setup().get();
        idleUntil(() -> texts(list).contains("中国工商银行"), 10000);
        row(list, R.id.recycle_card, 0).itemView.performClick();
        AppStart.idle();
        assertTrue(list.isFinishing());
        BankCardEntry picked = shadowOf(list).getResultIntent().getParcelableExtra("data");
        assertEquals("100101", picked.getId());
    }

    /** The add-card form opened from the list, with the bank chosen on the bank list. */
    private Activity addCardForm() {
        Activity list = cardList();
        list.findViewById(R.id.add_bank_card).performClick();
        Activity form = follow(list);
        form.findViewById(R.id.li_open_bank).performClick();
        Activity banks = follow(form);
        idleUntil(() -> texts(banks).contains("中国建设银行"), 10000);
        row(banks, R.id.recycle_select_bank, 1).itemView.performClick();
        assertTrue(banks.isFinishing());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        AppStart.idle();
        assertTrue(texts(form).contains("中国建设银行"));
        return form;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void submit(Activity form) throws InterruptedException {
        Thread.sleep(510); // the form ignores a second tap within 500 ms
        form.findViewById(R.id.btn_complete).performClick();
        AppStart.idle();
    }

    @Test
    public void aNewCardOfTheChosenBankIsBoundWithTheSmsCode() throws Exception {
        Activity form = addCardForm();
        assertEquals("张小麦", ((EditText) form.findViewById(R.id.et_card_name)).getText().toString());
        type(form, R.id.et_card_num, "6217000010012345677");
        type(form, R.id.et_open_card_Z, "上海浦东支行");
        form.findViewById(R.id.tv_auth).performClick();
        idleUntil(() -> backend.state().getAsJsonObject("smsCodes").has(LoginSteps.PHONE), 10000);
        type(form, R.id.et_auth_code, backend.state().getAsJsonObject("smsCodes").get(LoginSteps.PHONE).getAsString());
        submit(form);
        idleUntil(form::isFinishing, 10000);
        JsonObject card = cards().get(1).getAsJsonObject();
        assertEquals("CCB", card.get("bankCode").getAsString());
        assertEquals("6217000010012345677", card.get("CardNum").getAsString());
    }

    @Test
    public void theFormChecksTheCardNumberThePhoneTheFieldsAndTheServerChecksTheCode() throws Exception {
        Activity form = addCardForm();
        type(form, R.id.et_open_card_Z, "上海浦东支行");
        type(form, R.id.et_auth_code, "000000");
        type(form, R.id.et_card_num, "6217000010012345670");
        submit(form);
        assertEquals(form.getString(R.string.add_bank_tip), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_card_num, "");
        submit(form);
        assertEquals(form.getString(R.string.Please_improve_information), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone_num, "1380000000");
        submit(form);
        assertEquals(form.getString(R.string.register_tip8), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone_num, LoginSteps.PHONE);
        type(form, R.id.et_card_num, "6217000010012345677");
        submit(form);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cards().size());
    }
}
