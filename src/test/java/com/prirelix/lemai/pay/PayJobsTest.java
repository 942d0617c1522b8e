package com.prirelix.lemai.pay;

import static com.prirelix.lemai.pay.CartJobsTest.check;
import static com.prirelix.lemai.pay.CartJobsTest.openCart;
import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idle;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.payabout.mallorderconfirm.MallOrderConfirmActivity;
import com.prirelix.lemai.ui.payabout.payresult.PayResultActivity;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order confirm and pay (P1-P6, N9) through the app's own screens and dialogs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PayJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Settles the named cart goods: the confirm screen with its default address loaded. */
    static Activity settle(String... goods) {
        Activity cart = openCart();
        for (String name : goods) {
            check(cart, name);
        }
        cart.findViewById(R.id.tv_account).performClick();
        Activity confirm = follow(cart);
        assertEquals(MallOrderConfirmActivity.class, confirm.getClass());
        idleUntil(() -> texts(confirm).contains("13800000001") || texts(confirm).contains("请选择收货地址"), 10000);
        return confirm;
    }

    /** Submits the confirm screen: the pay dialog it opens. */
    static Dialog submit(Activity confirm) {
        confirm.findViewById(R.id.tv_submit).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Pays in the open pay dialog and types the pay password on the password pad. */
    static void payWithPassword(Dialog payDialog, String password) {
        payDialog.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.gv_keyboard) != null, 10000);
        GridView keys = ShadowDialog.getLatestDialog().findViewById(R.id.gv_keyboard);
        if (keys == null) {
            throw new AssertionError("no password pad: " + ShadowToast.getTextOfLatestToast());
        }
        for (char digit : password.toCharArray()) {
            int position = digit == '0' ? 10 : digit - '1';
            View key = keys.getAdapter().getView(position, null, keys);
            key.performClick();
            idle();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) AppStart.shown(activity.getWindow().getDecorView(), id)).getText().toString();
    }

    private JsonObject order(String serialOrLast) {
        JsonObject last = null;
        for (JsonElement order : backend.state().getAsJsonArray("orders")) {
            last = order.getAsJsonObject();
        }
        return last;
    }

    @Test
    public void theCartsSelectionIsSettledWithTheDefaultAddressAndPaidFromTheBalance() {
        LoginSteps.logIn();
        Activity confirm = settle("东北黑木耳 250g");
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(java.util.Arrays.asList("浙江省杭州市西湖区文三路 90 号", "东北黑木耳 250g")));
        // 45.00 less the 2.00 red packet that the box deducts from the 20.00 red packet.
        assertEquals("¥43.00", text(confirm, R.id.tv_money));
        Dialog payDialog = submit(confirm);
        assertTrue(((android.widget.CheckBox) payDialog.findViewById(R.id.ck_red_packet)).isChecked());
        payWithPassword(payDialog, "123456");
        Activity result = follow(confirm);
        assertEquals(PayResultActivity.class, result.getClass());
        JsonObject order = order(null);
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals("43.00", order.get("payAmount").getAsString());
        JsonObject account = backend.accountBy("uid", "1001");
        assertEquals("457.00", account.get("balance").getAsString());
        // The 2.00 deducted, and 10% of the pay earned back: 20.00 - 2.00 + 4.30.
        assertEquals("22.30", account.get("redPacket").getAsString());
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && texts(result).contains("支付成功"), 10000);
        assertTrue(texts(result).contains("支付成功"));
    }
}
