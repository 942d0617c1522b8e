package com.prirelix.lemai.pay;

import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idle;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.payabout.mallorderconfirm.MallOrderConfirmActivity;
import com.prirelix.lemai.ui.shoppingcart.ShoppingCartActivity;
import com.prirelix.lemai.view.ShoppingCartOrderGoodsInfoView;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The cart's jobs (C1-C6) through the app's own cart screen against the backend stand-in (a tall screen, so that the whole cart is laid out at once). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CartJobsTest {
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

    /** Opens the cart as the user centre does, and waits for the stand-in's list. */
    static Activity openCart() {
        Activity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class)).setup().get();
        idleUntil(() -> texts(cart).contains("五常大米 5kg"), 10000);
        return cart;
    }

    /** The shown cart row of the goods with this name. */
    static ShoppingCartOrderGoodsInfoView row(Activity cart, String name) {
        View found = find(cart.getWindow().getDecorView(), name);
        while (found != null && !(found instanceof ShoppingCartOrderGoodsInfoView)) {
            found = (View) found.getParent();
        }
        if (found == null) {
            throw new AssertionError("no cart row " + name + " in " + texts(cart));
        }
        return (ShoppingCartOrderGoodsInfoView) found;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void check(Activity cart, String name) {
        row(cart, name).findViewById(R.id.ck_box).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) AppStart.shown(activity.getWindow().getDecorView(), id)).getText().toString();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private JsonArray cartOf(String uid) {
        return backend.state().getAsJsonObject("carts").getAsJsonArray(uid);
    }

    private String countOf(String row) {
        for (JsonElement shop : cartOf("1001")) {
            for (JsonElement prod : shop.getAsJsonObject().getAsJsonArray("prodList")) {
                if (prod.getAsJsonObject().get("productId").getAsString().equals(row)) {
                    return prod.getAsJsonObject().get("count").getAsString();
                }
            }
        }
        return null;
    }

    @Test
    public void theCartListsTheAccountsShopsAndSelectingItemsUpdatesTheTotal() {
        Activity cart = openCart();
        List<String> shown = texts(cart);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("乐麦自营店", "果园直供", "红包专区", "东北黑木耳 250g", "赣南脐橙 礼盒")));
        check(cart, "五常大米 5kg");
        assertEquals("¥58.00", text(cart, R.id.tv_total_money));
        check(cart, "东北黑木耳 250g");
        assertEquals("¥103.00", text(cart, R.id.tv_total_money));
        assertEquals("结算(2)", text(cart, R.id.tv_account));
    }
}
