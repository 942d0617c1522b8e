/*
 * Robolectric tests that drive the app's search screens: the edit-search page's hot tags and
 * keyword box, the goods and shop result pages with their price and sales menus, the shop owner's
 * goods search with its shelving toggle, the category browser and one category's goods page. Each
 * test gets its own backend from startBackend, and stopBackend stops it and clears the user avatar
 * that searchMyShop sets. Results show only after the looper is idled, so showsAll and order poll
 * the page's shown texts with idleUntil before asserting. shelved reads the backend's own state to
 * check what a putaway tap changed there.
 */
package com.prirelix.lemai.mall;

import static com.prirelix.lemai.mall.MallSteps.clickText;
import static com.prirelix.lemai.mall.MallSteps.next;
import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.ui.category.CategoryActivity;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.ui.offlineshopdetail.OfflineShopDetailActivity;
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity;
import com.prirelix.lemai.ui.searchabout.editsearch.EditSearchActivity;
import com.prirelix.lemai.ui.searchabout.searchcategory.SearchCategoryActivity;
import com.prirelix.lemai.ui.searchabout.searchgoods.SearchGoodsActivity;
import com.prirelix.lemai.ui.searchabout.searchshop.SearchShopActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.SettingsManager;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Search from the mall tab's search box and the category pages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Started before each test and stopped after it; shelved reads its state to see the effect of
     * putaway taps.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
    }

    @After
    public void stopBackend() {
        backend.stop();
        // searchMyShop sets the avatar to "1" on the shared SettingsManager instance, so without
        // this reset the owner state would carry into the next test.
        SettingsManager.getInstance().userAvatar = null;
    }

    /**
     * Starts EditSearchActivity from a set-up MainActivity with the caller's type (0 for goods and
     * 1 for shops in these tests) and returns what follow(main) yields for it.
     */
    private static Activity editSearch(int type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditSearchActivity.start(main, type);
        return follow(main);
    }

    private static void showsAll(Activity page, String... texts) {
        // Waits up to 10 s for every text; the assertion after it repeats the check so that a
        // timeout fails with the page's shown texts as its message.
        idleUntil(() -> MallSteps.showsAll(page, texts), 10000);
        assertTrue(texts(page).toString(), MallSteps.showsAll(page, texts));
    }

    /** The shown texts among the given ones, in the order they show. */
    private static List<String> order(Activity page, String... names) {
        // retainAll keeps the page's order and drops every text not named, so shown texts [A, x,
        // C, B] with names A, B, C give [A, C, B].
        List<String> shown = texts(page);
        shown.retainAll(Arrays.asList(names));
        return shown;
    }

    @Test
    public void aHotTagOrATypedKeywordStartsTheSearchOfTheCallersType() {
        // Type 0 is the goods search: its hot tags are goods words, and the shop tag 茶社 must not
        // be among them.
        Activity search = editSearch(0);
        showsAll(search, "茶", "水果", "干货");
        assertFalse(MallSteps.showsAll(search, "茶社"));
        clickText(search, "水果");
        Intent goods = next(search);
        assertEquals(SearchGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("水果", goods.getStringExtra("name"));

        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        // A keyword of only spaces must start nothing, which the null from next proves.
        Tap.tap(search.findViewById(R.id.tv_search));
        assertNull(next(search)); // a blank keyword is ignored
        ((EditText) search.findViewById(R.id.et_search)).setText(" 红枣 ");
        Tap.tap(search.findViewById(R.id.tv_search));
        assertEquals("红枣", next(search).getStringExtra("name"));

        // Type 1 shows the shop tags instead, and a tag there opens SearchShopActivity rather than
        // the goods page.
        Activity shops = editSearch(1);
        showsAll(shops, "茶社", "面包");
        clickText(shops, "面包");
        Intent shop = next(shops);
        assertEquals(SearchShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("面包", shop.getStringExtra("name"));
    }

    private static int arrow(Activity activity, int id) {
        // getCurrent resolves a state or level drawable to the one now shown, and its creating
        // resource id tells a lit arrow from an unlit one.
        return org.robolectric.Shadows.shadowOf(((android.widget.ImageView) activity.findViewById(id)).getDrawable().getCurrent()).getCreatedFromResId();
    }

    @Test
    public void goodsSearchMatchesTheKeywordAndSortsAsTheMenuSays() {
        // second_type 0 searches the main mall's goods for 茶.
        Activity result = MallSteps.open(SearchGoodsActivity.class, new Intent().putExtra("name", "茶").putExtra("second_type", 0));
        String[] teas = {"云南普洱茶饼", "福建安溪铁观音", "西湖龙井 250g"};
        showsAll(result, teas);
        // The rice does not contain 茶, so it must stay out of the results.
        assertFalse(MallSteps.showsAll(result, "五常大米 5kg"));
        Tap.tap(result.findViewById(R.id.rlyt_price)); // price, dearest first
        idleUntil(() -> order(result, teas).equals(Arrays.asList("西湖龙井 250g", "福建安溪铁观音", "云南普洱茶饼")), 5000);
        assertEquals(Arrays.asList("西湖龙井 250g", "福建安溪铁观音", "云南普洱茶饼"), order(result, teas));
        // The menu shows the sort it applies: 价格 in red, its down arrow lit, the up arrow and 销量 not.
        assertEquals(0xFFFF5A5F, ((android.widget.TextView) result.findViewById(R.id.tv_price)).getCurrentTextColor());
        assertEquals(0xFF222222, ((android.widget.TextView) result.findViewById(R.id.tv_sales)).getCurrentTextColor());
        assertEquals(R.drawable.ic_arrow_down_on, arrow(result, R.id.iv_price_down));
        assertEquals(R.drawable.ic_arrow_up_off, arrow(result, R.id.iv_price_up));
        // A second tap on the price menu reverses the sort, so the order becomes the teas array's
        // own.
        Tap.tap(result.findViewById(R.id.rlyt_price)); // then cheapest first
        idleUntil(() -> order(result, teas).equals(Arrays.asList(teas)), 5000);
        assertEquals(Arrays.asList(teas), order(result, teas));
        Tap.tap(result.findViewById(R.id.tv_sales)); // sales, most sold first
        idleUntil(() -> order(result, teas).equals(Arrays.asList("西湖龙井 250g", "福建安溪铁观音", "云南普洱茶饼")), 5000);
        assertEquals(Arrays.asList("西湖龙井 250g", "福建安溪铁观音", "云南普洱茶饼"), order(result, teas));
        clickText(result, "福建安溪铁观音");
        Intent detail = next(result);
        assertEquals(OnlineGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row's goods id travels as the id extra, 1008 for this tea.
        assertEquals("1008", detail.getStringExtra("id"));
    }

    @Test
    public void theRedPacketMallSearchFindsOnlyItsGoods() {
        // second_type 1 is the red packet mall's search.
        Activity result = MallSteps.open(SearchGoodsActivity.class, new Intent().putExtra("name", "茶").putExtra("second_type", 1));
        showsAll(result, "云南普洱茶饼", "福建安溪铁观音", "西湖龙井 250g");
        Activity none = MallSteps.open(SearchGoodsActivity.class, new Intent().putExtra("name", "腊味").putExtra("second_type", 1));
        // The wait gives a wrong match time to appear, so the assertion after it checks absence
        // only once the results have loaded.
        idleUntil(() -> MallSteps.showsAll(none, "四川腊肠 500g"), 2000);
        assertFalse(MallSteps.showsAll(none, "四川腊肠 500g"));
    }

    @Test
    public void shopSearchFindsShopsByNameAndOpensTheShop() {
        // The shop search runs with 杭州市 as the saved city.
        PrefsUtils.setCity(RuntimeEnvironment.getApplication(), "杭州市");
        Activity search = editSearch(1);
        ((EditText) search.findViewById(R.id.et_search)).setText("湖");
        Tap.tap(search.findViewById(R.id.tv_search));
        Activity result = follow(search);
        showsAll(result, "湖滨小馆", "西湖茶社");
        // 滨江面包坊 has no 湖 in its name, so the keyword must leave it out.
        assertFalse(MallSteps.showsAll(result, "滨江面包坊"));
        clickText(result, "湖滨小馆");
        Intent shop = next(result);
        assertEquals(OfflineShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3001", shop.getStringExtra("id"));
    }

    /** My shop's goods search (types 2 online, 3 offline) as the owner's shop page opens it: the page keeps the shop's id and the owner flag. */
    private static Activity searchMyShop(String keyword, int type) {
        // Logs in before the owner state is set; the avatar is cleared again in stopBackend.
        LoginSteps.logIn();
        SettingsManager.getInstance().userAvatar = "1";
        SettingsManager.getInstance().setShareText("5001");
        return MallSteps.open(SearchGoodsActivity.class, new Intent().putExtra("name", keyword).putExtra("second_type", type));
    }

    private JsonObject shelved(String id, int mkType) {
        // Looks in the backend's state under myShops, shop 1001, for the goods with both this id
        // and this mkType; null when none matches, so a missing entry fails the caller with a
        // NullPointerException.
        for (com.google.gson.JsonElement g : backend.state().getAsJsonObject("myShops").getAsJsonObject("1001").getAsJsonArray("goods")) {
            JsonObject goods = g.getAsJsonObject();
            if (goods.get("id").getAsString().equals(id) && goods.get("mkType").getAsInt() == mkType) {
                return goods;
            }
        }
        return null;
    }

    private static void tapPutaway(Activity result) {
        // Clearing the toast first makes the wait end only on the toast of this tap, not on one
        // left from an earlier step.
        ShadowToast.reset();
        Tap.tap(AppStart.shown(result.getWindow().getDecorView(), R.id.iv_putaway));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
    }

    @Test
    public void myShopsSearchPutsAWarehouseGoodsOnTheShelfAndTakesItOff() {
        Activity online = searchMyShop("枣", 2);
        showsAll(online, "新疆红枣 1kg");
        assertFalse(MallSteps.showsAll(online, "五常大米 5kg"));
        // The first putaway tap on 1005 sets its status to "0", and a second one sets it back to
        // "1", so the button toggles.
        tapPutaway(online);
        assertEquals("0", shelved("1005", 0).get("status").getAsString());
        tapPutaway(online);
        assertEquals("1", shelved("1005", 0).get("status").getAsString());

        // The type 3 search reuses the login and owner state that searchMyShop set; in the backend
        // the tests pair the online search with mkType 0 and this offline one with mkType 1.
        Activity offline = MallSteps.open(SearchGoodsActivity.class, new Intent().putExtra("name", "蟹").putExtra("second_type", 3));
        showsAll(offline, "阳澄湖大闸蟹券");
        tapPutaway(offline);
        assertEquals("1", shelved("1006", 1).get("status").getAsString());
    }

    @Test
    public void goodsOfOneCategorySortBySales() {
        // Category 101 holds the fruit, so the rice from another category must not show.
        Activity page = MallSteps.open(SearchCategoryActivity.class, new Intent().putExtra("id", "101"));
        String[] fruit = {"赣南脐橙 礼盒", "烟台红富士苹果", "海南椰子 6个装"};
        showsAll(page, fruit);
        assertFalse(MallSteps.showsAll(page, "五常大米 5kg"));
        Tap.tap(page.findViewById(R.id.tv_sales)); // most sold first
        idleUntil(() -> order(page, fruit).equals(Arrays.asList("海南椰子 6个装", "烟台红富士苹果", "赣南脐橙 礼盒")), 5000);
        assertEquals(Arrays.asList("海南椰子 6个装", "烟台红富士苹果", "赣南脐橙 礼盒"), order(page, fruit));
        // The first price tap sorts dearest first, and for these three fruits that order is the
        // same as the sales order.
        Tap.tap(page.findViewById(R.id.rlyt_price));
        idleUntil(() -> order(page, fruit).equals(Arrays.asList("海南椰子 6个装", "烟台红富士苹果", "赣南脐橙 礼盒")), 5000);
        assertEquals(Arrays.asList("海南椰子 6个装", "烟台红富士苹果", "赣南脐橙 礼盒"), order(page, fruit));
    }

    @Test
    public void theCategoryBrowserShowsEachKindsCategoriesAndOpensOne() {
        Activity page = MallSteps.open(CategoryActivity.class, new Intent());
        showsAll(page, "生鲜", "特产", "茶饮", "水果", "肉禽", "粮油");
        // 干货 belongs to 特产, so it shows only after that kind is tapped.
        assertFalse(MallSteps.showsAll(page, "干货"));
        clickText(page, "特产");
        showsAll(page, "干货", "腊味");
        clickText(page, "腊味");
        // The tapped category opens its goods page with its id, 202 for 腊味.
        Intent goods = next(page);
        assertEquals(SearchCategoryActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("202", goods.getStringExtra("id"));
    }
}
