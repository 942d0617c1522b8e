/*
 * Drives each home sub-page in Robolectric against a backend server that is started before every
 * test and stopped after it. A page is opened in one of two ways: directly with a plain intent
 * through open, or by calling its start method on a MainActivity and following the intent that
 * call fired. The helpers wrap MallSteps. showsAll waits for texts and then asserts them.
 * opensGoods taps a goods name and checks the goods detail it starts. Tests that depend on
 * location store city and coordinates through PrefsUtils before the main screen is built.
 */
package com.prirelix.lemai.mall;

import static com.prirelix.lemai.mall.MallSteps.clickText;
import static com.prirelix.lemai.mall.MallSteps.next;
import static com.prirelix.lemai.mall.MallSteps.pullUp;
import static com.prirelix.lemai.mall.MallSteps.rows;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.prirelix.lemai.nearby.NearbyJobsTest;
import com.prirelix.lemai.ui.home.happy299.HappyActivity;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.ui.home.health.HealthActivity;
import com.prirelix.lemai.ui.home.health.center.HealthCenterActivity;
import com.prirelix.lemai.ui.home.health.center.HealthCenterFragment;
import com.prirelix.lemai.ui.home.limit_buy.LimitBuyActivity;
import com.prirelix.lemai.ui.home.nearbyhotsale.NearByHotSaleActivity;
import com.prirelix.lemai.ui.home.notice.NoticeActivity;
import com.prirelix.lemai.ui.home.provincefeature.ProvinceFeatureActivity;
import com.prirelix.lemai.ui.home.supply.SupplyActivity;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.ui.offlineshopdetail.OfflineShopDetailActivity;
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity;
import com.prirelix.lemai.ui.url.UrlActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.view.dialog.ComingSoonDialog;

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


/** The home sub-pages, each opened with the intent its caller or its own start method builds. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Uses an explicit intent for the class itself with no extras, and setup() takes it through
     * create, start and resume, so only pages that need no extras are opened this way.
     */
    private static Activity open(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Waits up to 10000 ms before asserting; the failure message is the full list of shown texts,
     * so a failure shows what the page did render.
     */
    private static void showsAll(Activity page, String... texts) {
        idleUntil(() -> MallSteps.showsAll(page, texts), 10000);
        assertTrue(texts(page).toString(), MallSteps.showsAll(page, texts));
    }

    /**
     * If nothing is started, next returns null and the first assertion throws; otherwise the
     * intent must name OnlineGoodsDetailActivity and carry the goods id in "id".
     */
    private static void opensGoods(Activity page, String name, String id) {
        clickText(page, name);
        Intent detail = next(page);
        assertEquals(OnlineGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("id"));
    }

    @Test
    public void the299GoodsPageOnAndOpenTheirDetail() {
        Activity page = open(HappyActivity.class);
        showsAll(page, "五常大米 5kg", "赣南脐橙 礼盒");
        // The first page holds 10 rows.
        assertEquals(10, rows(page));
        // A pull-up asks for the next page, and the test waits on the row count rather than
        // sleeping.
        pullUp(page);
        idleUntil(() -> rows(page) == 11, 5000);
        assertEquals(11, rows(page)); // 海南椰子, the 11th 299 goods
        // A second pull-up must add nothing, so the list ends at 11 goods.
        pullUp(page);
        assertEquals(11, rows(page));
        opensGoods(page, "海南椰子 6个装", "1011");
    }

    @Test
    public void theHealthGoodsAreTheHealthyOnes() {
        Activity page = open(HealthActivity.class);
        showsAll(page, "赣南脐橙 礼盒", "东北黑木耳 250g");
        // Goods outside the healthy list must be absent: 五常大米 shows on the 299 page but not here.
        assertFalse(MallSteps.showsAll(page, "五常大米 5kg"));
        for (String card : new String[] {"健康定位", "健康日志"}) { // the top cards: coming soon
            clickText(page, card);
            // A top card opens a ComingSoonDialog instead of a page; it is dismissed before the
            // next card is tapped.
            assertTrue(card, ShadowDialog.getLatestDialog() instanceof ComingSoonDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        opensGoods(page, "东北黑木耳 250g", "1003");
    }

    @Test
    public void theHealthCentreMapRetriesAFailedFixAndCentresOnTheDevicesPosition() {
        Activity page = open(HealthCenterActivity.class);
        // The map fragment is taken from the activity's container so its coordinates can be read
        // after the fix.
        HealthCenterFragment map = (HealthCenterFragment) ((android.support.v4.app.FragmentActivity) page)
                .getSupportFragmentManager().findFragmentById(R.id.container_healthcenter);
        // The device has no position yet: the error page and its toast.
        idleUntil(() -> AppStart.shown(page.getWindow().getDecorView(), R.id.iv_reload) != null, 5000);
        assertEquals("定位失败，请重试！", ShadowToast.getTextOfLatestToast());
        // The device gets a position (30.25, 120.14, 杭州市) only after the first failure, so the
        // reload tap is what must pick it up.
        NearbyJobsTest.placeDevice(30.25, 120.14, "杭州市", "西湖文化广场");
        Tap.tap(AppStart.shown(page.getWindow().getDecorView(), R.id.iv_reload));
        // The wait treats a latitude of 0 as no fix yet.
        idleUntil(() -> map.getLatitude() != 0, 5000);
        assertEquals(30.25, map.getLatitude(), 1e-6);
        assertEquals(120.14, map.getLongitude(), 1e-6);
        // The fix also stores its city in preferences.
        assertEquals("杭州市", PrefsUtils.getCity(page));
    }

    @Test
    public void limitBuyShowsTheType10Goods() {
        Activity page = open(LimitBuyActivity.class);
        showsAll(page, "五常大米 5kg", "赣南脐橙 礼盒");
        // 东北黑木耳 is not among the type 10 goods.
        assertFalse(MallSteps.showsAll(page, "东北黑木耳 250g"));
        opensGoods(page, "赣南脐橙 礼盒", "1002");
    }

    @Test
    public void supplyShowsTheType7Goods() {
        Activity page = open(SupplyActivity.class);
        showsAll(page, "赣南脐橙 礼盒", "云南普洱茶饼");
        // 五常大米 is not among the type 7 goods.
        assertFalse(MallSteps.showsAll(page, "五常大米 5kg"));
        opensGoods(page, "云南普洱茶饼", "1004");
    }

    @Test
    public void nearbyHotSaleListsTheGoodsOfTheCitysShopsNearestFirstAndOpensTheShop() {
        // Stored as strings before MainActivity is built, so the page sees 杭州市 at latitude 30.25
        // and longitude 120.14.
        PrefsUtils.setCity(RuntimeEnvironment.getApplication(), "杭州市");
        PrefsUtils.setLongitude(RuntimeEnvironment.getApplication(), "120.14");
        PrefsUtils.setLatitude(RuntimeEnvironment.getApplication(), "30.25");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NearByHotSaleActivity.start(main);
        // follow turns the intent MainActivity just fired into the running next activity.
        Activity page = AppStart.follow(main);
        showsAll(page, "龙井茶礼盒", "西湖茶社"); // the nearest shop's goods first
        assertEquals(4, rows(page)); // the city's offline shops' goods: not 外滩咖啡馆's in 上海
        // Tapping the shop name starts the shop's page with id 3002.
        clickText(page, "西湖茶社");
        Intent shop = next(page);
        assertEquals(OfflineShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3002", shop.getStringExtra("id"));
    }

    @Test
    public void theNoticesShowByTabAndOpenTheirPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Companion.start is how Java calls a start method declared in a Kotlin companion object.
        NoticeActivity.Companion.start(main);
        Activity page = AppStart.follow(main);
        showsAll(page, "乐麦商城双十二活动开始啦", "平台服务协议更新");
        // This notice belongs to the second tab and must not show on the first.
        assertFalse(MallSteps.showsAll(page, "新用户注册送红包"));
        clickText(page, "平台服务协议更新");
        Intent web = next(page);
        assertEquals(UrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news/3.html", web.getStringExtra("url"));
        ((ViewPager) MallSteps.find(page.getWindow().getDecorView(), ViewPager.class)).setCurrentItem(1, false);
        showsAll(page, "新用户注册送红包");
    }

    @Test
    public void provinceFeaturesListTheNearestProvinceFirstWithTheType1Goods() {
        // Only coordinates are set here, with no city; the province order depends on distance from
        // them.
        PrefsUtils.setLongitude(RuntimeEnvironment.getApplication(), "102.8");
        PrefsUtils.setLatitude(RuntimeEnvironment.getApplication(), "24.9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProvinceFeatureActivity.start(main);
        Activity page = AppStart.follow(main);
        showsAll(page, "云南", "广东", "黑龙江", "东北黑木耳 250g");
        // The test takes the order of texts as screen order, so a smaller index means 云南 comes
        // first.
        assertTrue(texts(page).indexOf("云南") < texts(page).indexOf("广东"));
        assertFalse(MallSteps.showsAll(page, "五常大米 5kg"));
        opensGoods(page, "东北黑木耳 250g", "1003");
    }

    @Test
    public void aServerErrorOnASubPageShowsTheErrorState() {
        // Only the healthy-goods paging endpoint answers HTTP 500, so the page's first load fails.
        backend.failWithHttpError("userAPI/explosionPagingByHealthy", 500);
        Activity page = open(HealthActivity.class);
        // The toast is null until the page reports the error.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("服务器出错", ShadowToast.getTextOfLatestToast());
    }
}
