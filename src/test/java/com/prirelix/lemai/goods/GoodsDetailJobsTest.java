package com.prirelix.lemai.goods;

import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity;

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

/** The mall goods detail's jobs (G1-G5) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the goods detail as the mall's goods lists do, and waits for its specs. */
    static Activity openGoods(String id, boolean redPacketMall) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineGoodsDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("shop_id", "");
        intent.putExtra("from_red_packet_mall", redPacketMall);
        intent.putExtra("ticket_type", 0);
        Activity detail = Robolectric.buildActivity(OnlineGoodsDetailActivity.class, intent).setup().get();
        idleUntil(() -> texts(detail).contains("乐麦自营旗舰店"), 10000);
        return detail;
    }

    /** Taps a button of the detail and answers the buy dialog it opens, or null. */
    static Dialog tapForDialog(Activity detail, int id) {
        ShadowDialog.reset();
        detail.findViewById(id).performClick();
        AppStart.idle();
        return ShadowDialog.getLatestDialog();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tapText(Dialog dialog, String text) {
        View tag = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text, tag);
        tag.performClick();
    }

    private JsonArray cart(String uid) {
        return backend.state().getAsJsonObject("carts").getAsJsonArray(uid);
    }

    @Test
    public void theGoodsDetailShowsTheGoodsItsPicturesPriceAndShop() {
        Activity detail = openGoods("1001", false);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(java.util.Arrays.asList(
                "五常大米 5kg", "乐麦自营旗舰店")));
        ViewGroup banner = detail.findViewById(R.id.banner_view);
        assertEquals(2, ((android.support.v4.view.ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // Its specs are in the buy dialog.
        LoginSteps.logIn();
        Dialog dialog = tapForDialog(detail, R.id.tv_add);
        assertNotNull(withText(dialog.getWindow().getDecorView(), "10kg"));
    }

    @Test
    public void addToCartPutsTheChosenSpecAndCountInTheAccountsCart() {
        LoginSteps.logIn();
        Activity detail = openGoods("1002", false);
        Dialog dialog = tapForDialog(detail, R.id.tv_add);
        tapText(dialog, "大果");
        tapText(dialog, "礼盒装");
        dialog.findViewById(R.id.view_count).findViewById(R.id.tv_add).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject line = cart("1001").get(0).getAsJsonObject().getAsJsonArray("prodList").get(0).getAsJsonObject();
        assertEquals("1002", line.get("goodsId").getAsString());
        assertEquals("201,211", line.getAsJsonObject("skuInfo").get("skuId").getAsString());
        assertEquals("2", line.get("count").getAsString());
        assertEquals("40.00", line.get("price").getAsString());
    }
}
