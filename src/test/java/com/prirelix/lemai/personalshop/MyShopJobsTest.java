package com.prirelix.lemai.personalshop;

import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.personalshop.choosegoods.choosegoodstip.ChooseGoodsTipActivity;
import com.prirelix.lemai.ui.personalshop.shopdetail.type0.PersonalShopDetailActivity;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My shop's jobs (PS1-PS19), through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyShopJobsTest {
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

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent).setup().get();
    }

    /** The shown views with this id, in the order of the tree. */
    private static List<View> all(View view, int id, List<View> out) {
        if (view.isShown() && view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
        return out;
    }

    private static List<View> all(Activity activity, int id) {
        return all(activity.getWindow().getDecorView(), id, new ArrayList<>());
    }

    /** The activity that the given one started last, launched as the system would, with its controller. */
    private static ActivityController<?> next(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static long count(Activity activity, String text) {
        return texts(activity).stream().filter(text::equals).count();
    }

    /** The shelf state of the goods in 1001's shop, or null when it is not in the shop. */
    private String shelf(String goodsId, int mkType) {
        for (JsonElement goods : backend.state().getAsJsonObject("myShops").getAsJsonObject("1001").getAsJsonArray("goods")) {
            JsonObject own = goods.getAsJsonObject();
            if (own.get("id").getAsString().equals(goodsId) && own.get("mkType").getAsInt() == mkType) {
                return own.get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void manualPickingListsTheWarehousesAndPutsGoodsOnTheShelfThenOpensTheShop() {
        ChooseGoodsTipActivity tip = open(ChooseGoodsTipActivity.class, null);
        tip.findViewById(R.id.card_personal).performClick();
        ActivityController<?> controller = next(tip);
        Activity choose = controller.get();
        // The offline warehouse first: its kind and its voucher, already on the shelf.
        idleUntil(() -> texts(choose).contains("阳澄湖大闸蟹券"), 10000);
        assertTrue(texts(choose).toString(), texts(choose).contains("美食"));
        assertEquals(1, count(choose, "阳澄湖大闸蟹券"));
        // The online warehouse: all its kinds and the first page of all its goods.
        choose.findViewById(R.id.tv_online).performClick();
        idleUntil(() -> texts(choose).contains("五常大米 5kg"), 10000);
        assertTrue(texts(choose).toString(), texts(choose).containsAll(java.util.Arrays.asList("全部", "生鲜", "特产", "茶饮")));
        assertEquals(1, count(choose, "五常大米 5kg"));
        // The third goods (东北黑木耳, off the shelf) goes on the shelf.
        all(choose, R.id.iv_putaway).get(2).performClick();
        idleUntil(() -> "0".equals(shelf("1003", 0)), 10000);
        assertEquals("0", shelf("1003", 0));
        // A goods not yet in the shop joins it.
        all(choose, R.id.iv_putaway).get(3).performClick();
        idleUntil(() -> "0".equals(shelf("1004", 0)), 10000);
        assertEquals("已上架", ShadowToast.getTextOfLatestToast());
        // Finishing the picking opens my shop.
        choose.findViewById(R.id.toolbar).performClick();
        assertTrue(choose.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(PersonalShopDetailActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }
}
