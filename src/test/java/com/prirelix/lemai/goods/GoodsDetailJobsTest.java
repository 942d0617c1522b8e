/*
 * Robolectric tests that drive the online goods detail and the online shop detail end to end
 * against a BackendServer, whose JSON state they read and edit through state(). Helpers open a
 * detail with the extras the goods lists pass, tap views with waits long enough for the app's
 * double-tap guard, find views by their exact text, and read back lines of account 1001's cart.
 * Most tests follow the same order: open a screen, wait with idleUntil for its data, tap, then
 * check the started intent, the latest toast, the latest dialog or the backend state.
 */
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
import com.prirelix.lemai.Tap;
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

/** The mall goods detail's jobs and the online shop's against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailJobsTest {
    /**
     * Assigned anew in startBackend before every test and stopped in stopBackend after it.
     */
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
        // shop_id is left empty here; a later test shows that a non-empty shop_id makes the shop
        // row open the personal shop instead of the online shop.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineGoodsDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("shop_id", "");
        intent.putExtra("from_red_packet_mall", redPacketMall);
        intent.putExtra("ticket_type", 0);
        // setup() takes the activity through create, start and resume, so it starts its loads.
        // idleUntil is then given the shop name as the sign that the detail has loaded, with a
        // limit of 10000.
        Activity detail = Robolectric.buildActivity(OnlineGoodsDetailActivity.class, intent).setup().get();
        idleUntil(() -> texts(detail).contains("乐麦自营旗舰店"), 10000);
        return detail;
    }

    /** Taps a button of the detail and answers the buy dialog it opens. */
    static Dialog tapForDialog(Activity detail, int id) {
        // The dialog exists once the specs have come; until then a tap does nothing, and the user taps again.
        long end = System.currentTimeMillis() + 10000;
        // Clearing the recorded dialogs first means getLatestDialog stays null until this tap
        // opens a new one, rather than returning a dialog from an earlier step.
        ShadowDialog.reset();
        tap(detail, id);
        // Each retry goes through tap, so it waits over half a second between taps. The loop ends
        // after 10 seconds of wall time, and the method may then return null.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            tap(detail, id);
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search: the view itself is checked first, then each child in index order. It
     * returns the first TextView whose whole text equals text, or null when none matches.
     */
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
        // The search starts at the dialog window's decor view, so it covers every view in the
        // dialog. A missing text fails with "no " followed by the text.
        View tag = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text, tag);
        Tap.tap(tag);
    }

    /** The line of account 1001's cart with the goods in this SKU, or null. */
    private JsonObject cartLine(String goodsId, String skuId) {
        // carts."1001" is an array of shops, each holding its lines in prodList. A line matches
        // only when both its goodsId and its skuInfo.skuId equal the arguments.
        for (com.google.gson.JsonElement shop : backend.state().getAsJsonObject("carts").getAsJsonArray("1001")) {
            for (com.google.gson.JsonElement line : shop.getAsJsonObject().getAsJsonArray("prodList")) {
                // Lines without skuInfo are passed over by the null check instead of throwing.
                JsonObject sku = line.getAsJsonObject().getAsJsonObject("skuInfo");
                if (goodsId.equals(line.getAsJsonObject().get("goodsId").getAsString()) && sku != null
                        && skuId.equals(sku.get("skuId").getAsString())) {
                    return line.getAsJsonObject();
                }
            }
        }
        return null;
    }

    @Test
    public void theGoodsDetailShowsTheGoodsItsPicturesPriceAndShop() {
        Activity detail = openGoods("1001", false);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(java.util.Arrays.asList(
                "五常大米 5kg", "乐麦自营旗舰店")));
        ViewGroup banner = detail.findViewById(R.id.banner_view);
        // The banner's first child is a ViewPager whose adapter holds the goods' two pictures.
        assertEquals(2, ((android.support.v4.view.ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // Its specs are in the buy dialog.
        LoginSteps.logIn();
        // The buy dialog needs a login, which is why logIn comes before this tap.
        Dialog dialog = tapForDialog(detail, R.id.tv_add);
        assertNotNull(withText(dialog.getWindow().getDecorView(), "10kg"));
        // Another shop's goods shows its red-packet part as the lists do.
        Intent beef = new Intent(RuntimeEnvironment.getApplication(), OnlineGoodsDetailActivity.class).putExtra("id", "1009")
                .putExtra("shop_id", "").putExtra("from_red_packet_mall", false).putExtra("ticket_type", 0);
        // A second detail, for goods 1009, is built with the same extras as openGoods but waits
        // for its price line instead of the shop name. The expected text keeps the spaces after
        // the plus sign exactly as the screen sets them.
        Activity other = Robolectric.buildActivity(OnlineGoodsDetailActivity.class, beef).setup().get();
        idleUntil(() -> texts(other).contains("¥85.00 +   2.00"), 10000);
        assertTrue(texts(other).toString(), texts(other).contains("¥85.00 +   2.00"));
    }

    @Test
    public void addToCartPutsTheChosenSpecAndCountInTheAccountsCart() {
        LoginSteps.logIn();
        // 中果 comes in one packing only, with no second spec to pick.
        backend.state().getAsJsonObject("goodsDetails").getAsJsonObject("1002").getAsJsonArray("specs").get(1).getAsJsonObject()
                .add("secondSpecs", new com.google.gson.JsonArray());
        // The specs are edited before the detail opens, so it loads goods 1002 with the changed
        // second specs of 中果.
        Activity detail = openGoods("1002", false);
        Dialog dialog = tapForDialog(detail, R.id.tv_add);
        tapText(dialog, "大果");
        tapText(dialog, "礼盒装");
        // One tap on the count view's plus raises the count from 1 to 2, which the cart line then
        // shows.
        Tap.tap(dialog.findViewById(R.id.view_count).findViewById(R.id.tv_add));
        Tap.tap(dialog.findViewById(R.id.btn_submit));
        // Success is awaited through the toast text; only after it is the backend cart read
        // directly.
        idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject line = cartLine("1002", "201,211");
        assertEquals("2", line.get("count").getAsString());
        // The line stores the price of SKU 201,211 as the string "40.00".
        assertEquals("40.00", line.get("price").getAsString());
        // Then 中果, picked after 礼盒装 of 大果, goes in on its own.
        Dialog again = tapForDialog(detail, R.id.tv_add);
        // Picking only 中果 in the reopened dialog must add its own line under SKU 202, separate
        // from the 201,211 line.
        tapText(again, "中果");
        Tap.tap(again.findViewById(R.id.btn_submit));
        idleUntil(() -> cartLine("1002", "202") != null, 10000);
        assertNotNull(ShadowToast.getTextOfLatestToast(), cartLine("1002", "202"));
    }

    /** Taps a view that the code guards against fast double taps. */
    static void tap(Activity activity, int id) {
        // Under Robolectric, SystemClock.sleep advances its emulated clock, while Thread.sleep
        // spends real time. A guard reading either clock therefore sees more than half a second
        // since the previous tap.
        android.os.SystemClock.sleep(600);
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag keeps the interrupt visible to the caller instead of
            // dropping it.
            Thread.currentThread().interrupt();
        }
        Tap.tap(activity.findViewById(id));
        AppStart.idle();
    }

    static String nextStarted(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call reports the next
        // start. null means nothing was started since the last call.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theBuyDialogChecksTheLoginTheSpecsTheStockAndTheCount() {
        // Not yet logged in, the first tap on add opens the login screen instead of the dialog, so
        // plain tap is used rather than tapForDialog.
        Activity detail = openGoods("1002", false);
        tap(detail, R.id.tv_add);
        assertEquals(com.prirelix.lemai.ui.login_register.login.LoginActivity.class.getName(), nextStarted(detail));
        LoginSteps.logIn();
        Dialog dialog = tapForDialog(detail, R.id.tv_add);
        // Submitting with no spec chosen, and then with only the first spec chosen, both give the
        // same toast.
        Tap.tap(dialog.findViewById(R.id.btn_submit));
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        tapText(dialog, "大果");
        Tap.tap(dialog.findViewById(R.id.btn_submit));
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        tapText(dialog, "简装");
        Tap.tap(dialog.findViewById(R.id.btn_submit));
        // 简装 of 大果 is out of stock, so the submit is refused and no cart line for SKU 201,212
        // appears.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, cartLine("1002", "201,212"));
        // The count stops at the stock: 3 of "10kg" of goods 1001, and the server refuses a 4th.
        Activity rice = openGoods("1001", false);
        // Each round taps plus 5 times, asking for 6, but the count stops at 3. The first round
        // adds 3; the second round's further 3 is refused, leaving the line at 3.
        for (int round = 0; round < 2; round++) {
            // Clearing the toast at the start of each round makes the wait below end on this
            // round's toast, not the previous round's.
            ShadowToast.reset();
            Dialog buy = tapForDialog(rice, R.id.tv_add);
            tapText(buy, "10kg");
            for (int i = 0; i < 5; i++) {
                Tap.tap(buy.findViewById(R.id.view_count).findViewById(R.id.tv_add));
            }
            Tap.tap(buy.findViewById(R.id.btn_submit));
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        }
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("3", cartLine("1001", "102").get("count").getAsString());
    }

    @Test
    public void buyNowOpensTheOrderConfirmWithTheChosenGoodsSpecAndCount() {
        LoginSteps.logIn();
        Activity detail = openGoods("1001", false);
        // tv_buy opens the same buy dialog, but its submit starts the order confirm instead of
        // adding to the cart.
        Dialog dialog = tapForDialog(detail, R.id.tv_buy);
        tapText(dialog, "5kg");
        Tap.tap(dialog.findViewById(R.id.view_count).findViewById(R.id.tv_add));
        Tap.tap(dialog.findViewById(R.id.btn_submit));
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.prirelix.lemai.ui.payabout.mallorderconfirm.MallOrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry entry =
                confirm.getParcelableExtra("entry");
        // The asserted values show what the entry's getters carry here: getSkuSpec the goods id
        // 1001, getLogisticsNo the chosen spec 5kg, getRating the count 2 (1 plus one tap), and
        // getGoodsName 2001, the shop id that the shop row opens.
        assertEquals("1001", entry.getSkuSpec());
        assertEquals("101", entry.getShippingCompany());
        assertEquals("5kg", entry.getLogisticsNo());
        assertEquals(2, entry.getRating());
        assertEquals("2001", entry.getGoodsName());
        assertTrue(confirm.getBooleanExtra("fromGoodsDetail", false));
    }

    @Test
    public void collectingTheGoodsNeedsALoginAndTogglesItInTheAccountsCollections() {
        Activity detail = openGoods("1003", false);
        // Without a login, the first tap on the collection icon only opens the login screen.
        tap(detail, R.id.iv_collection);
        assertEquals(com.prirelix.lemai.ui.login_register.login.LoginActivity.class.getName(), nextStarted(detail));
        LoginSteps.logIn();
        // collections."1001"."0" holds account 1001's collected goods; the shop test reads "1" for
        // shops. The array is fetched once here and checked after each toggle, so the checks
        // expect the server to change this same array.
        JsonArray collected = backend.state().getAsJsonObject("collections").getAsJsonObject("1001").getAsJsonArray("0");
        tap(detail, R.id.iv_collection);
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(collected.contains(new com.google.gson.JsonPrimitive("1003")));
        // A second tap on the icon removes the goods again, leaving the array empty.
        tap(detail, R.id.iv_collection);
        idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, collected.size());
    }

    @Test
    public void theGoodsOpenTheirShopAndTheCartWhichNeedsALogin() {
        Activity detail = openGoods("1001", false);
        // The shop row opens OnlineShopDetailActivity with the goods' shop id, 2001.
        tap(detail, R.id.rl_shop_info);
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.prirelix.lemai.ui.onlineshopdetail.OnlineShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2001", shop.getStringExtra("id"));
        // The cart button needs a login too: the first tap opens the login screen, and the same
        // tap after logIn opens the cart.
        tap(detail, R.id.ll_shopping_car);
        assertEquals(com.prirelix.lemai.ui.login_register.login.LoginActivity.class.getName(), nextStarted(detail));
        LoginSteps.logIn();
        tap(detail, R.id.ll_shopping_car);
        assertEquals(com.prirelix.lemai.ui.shoppingcart.ShoppingCartActivity.class.getName(), nextStarted(detail));
        // Opened from a personal shop, the shop row opens the personal shop.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineGoodsDetailActivity.class);
        intent.putExtra("id", "1001");
        // With a non-empty shop_id, here 9, the same shop row leads to PersonalShopDetailActivity
        // instead of the online shop detail.
        intent.putExtra("shop_id", "9");
        Activity personal = Robolectric.buildActivity(OnlineGoodsDetailActivity.class, intent).setup().get();
        idleUntil(() -> texts(personal).contains("乐麦自营旗舰店"), 10000);
        tap(personal, R.id.rl_shop_info);
        assertEquals(com.prirelix.lemai.ui.personalshop.shopdetail.type0.PersonalShopDetailActivity.class.getName(), nextStarted(personal));
    }

    /** The texts of the shown text views under the view, in tree order. */
    static java.util.List<String> textsUnder(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, and empty texts
        // are left out.
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(textsUnder(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /**
     * Returns the root view of the first child fragment of the given type inside the fragment held
     * in container_onlineshopdetail. It throws AssertionError when there is none.
     */
    private static View page(Activity shop, Class<?> type) {
        android.support.v4.app.Fragment outer = ((android.support.v4.app.FragmentActivity) shop).getSupportFragmentManager()
                .findFragmentById(R.id.container_onlineshopdetail);
        for (android.support.v4.app.Fragment f : outer.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Returns the first shown text, in tree order, that names one of the known goods by keyword.
     * It stays null until a goods list has loaded, which lets idleUntil poll on it.
     */
    private static String firstGoods(View page) {
        for (String text : textsUnder(page)) {
            if (text.matches(".*(大米|脐橙|木耳|普洱|红枣|大闸蟹|枸杞).*")) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void theOnlineShopShowsItsHeaderNewestGoodsAndAllGoodsSortedAndCanBeCollected() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.prirelix.lemai.ui.onlineshopdetail.OnlineShopDetailActivity.class);
        intent.putExtra("id", "2001");
        Activity shop = Robolectric.buildActivity(com.prirelix.lemai.ui.onlineshopdetail.OnlineShopDetailActivity.class, intent).setup().get();
        idleUntil(() -> texts(shop).contains("乐麦自营旗舰店"), 10000);
        // The goods of the home page are awaited separately, after the shop name has appeared.
        View home = page(shop, com.prirelix.lemai.ui.onlineshopdetail.home.OnlineShopDetailHomeFragment.class);
        idleUntil(() -> firstGoods(home) != null, 10000);
        assertEquals("五常大米 5kg", firstGoods(home));
        ((android.support.v4.view.ViewPager) shop.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // Page 1 of the view pager holds all goods; it is switched to without animation before its
        // fragment's view is looked up.
        View all = page(shop, com.prirelix.lemai.ui.onlineshopdetail.allgoods.OnlineShopDetailAllGoodsFragment.class);
        idleUntil(() -> firstGoods(all) != null, 10000);
        assertEquals("五常大米 5kg", firstGoods(all));
        // The first tap on the price sort puts 宁夏枸杞 500g first and the second brings 五常大米 5kg back
        // to the top, so each tap reverses the order.
        Tap.tap(all.findViewById(R.id.rlyt_price));
        idleUntil(() -> "宁夏枸杞 500g".equals(firstGoods(all)), 10000);
        assertEquals("宁夏枸杞 500g", firstGoods(all));
        Tap.tap(all.findViewById(R.id.rlyt_price));
        idleUntil(() -> "五常大米 5kg".equals(firstGoods(all)), 10000);
        assertEquals("五常大米 5kg", firstGoods(all));
        // Sales: most sold first.
        Tap.tap(all.findViewById(R.id.tv_sales));
        idleUntil(() -> "宁夏枸杞 500g".equals(firstGoods(all)), 10000);
        assertEquals("宁夏枸杞 500g", firstGoods(all));
        // Collecting needs a login, then it is in the account's collected shops.
        Tap.tap(shop.findViewById(R.id.ll_collection));
        // Without a login, tapping collect opens the login screen.
        assertEquals(com.prirelix.lemai.ui.login_register.login.LoginActivity.class.getName(), nextStarted(shop));
        LoginSteps.logIn();
        // After logIn the same tap collects the shop. The label turns to 已收藏 and shop 2001 appears
        // under collections."1001"."1".
        Tap.tap(shop.findViewById(R.id.ll_collection));
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("已收藏", ((TextView) shop.findViewById(R.id.tv_collect)).getText().toString());
        assertTrue(backend.state().getAsJsonObject("collections").getAsJsonObject("1001").getAsJsonArray("1")
                .contains(new com.google.gson.JsonPrimitive("2001")));
    }
}
