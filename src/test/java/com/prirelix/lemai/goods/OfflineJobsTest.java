/*
 * Robolectric tests for the offline goods detail, the coupon detail with its group buys, and the
 * offline shop detail, run against a BackendServer started before each test, with a position saved
 * in the preferences. Screens are opened with only an id extra and awaited by a text they show.
 * Taps reuse the helpers of GoodsDetailJobsTest, and results are read from the started intents,
 * the latest toast or dialog, and the order confirm's entry. A Geocoder shadow answers address
 * lookups for the last test.
 */
package com.prirelix.lemai.goods;

import static com.prirelix.lemai.goods.GoodsDetailJobsTest.nextStarted;
import static com.prirelix.lemai.goods.GoodsDetailJobsTest.tap;
import static com.prirelix.lemai.goods.GoodsDetailJobsTest.withText;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonObject;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry;
import com.prirelix.lemai.ui.coupon.CouponDetailActivity;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.offlinegoodsdetail.OfflineGoodsDetailActivity;
import com.prirelix.lemai.ui.offlineshopdetail.OfflineShopDetailActivity;
import com.prirelix.lemai.ui.payabout.discountpay.DiscountPayActivity;
import com.prirelix.lemai.ui.payabout.offlineorderconfirm.OfflineOrderConfirmActivity;
import com.prirelix.lemai.utils.PrefsUtils;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The offline goods, coupon and group-buy and offline shop jobs, and navigating to a shop, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OfflineJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
        // The saved position is West Lake's.
        PrefsUtils.setLatitude(RuntimeEnvironment.getApplication(), "30.2741");
        // Both coordinates are saved as strings after the backend has started and before any
        // screen opens.
        PrefsUtils.setLongitude(RuntimeEnvironment.getApplication(), "120.1551");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Opens the screen of the given type with the id extra alone. It waits, with a limit of 10000,
     * until shown appears among the screen's texts.
     */
    private static <T extends Activity> Activity open(Class<T> type, String id, String shown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("id", id);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idleUntil(() -> texts(activity).contains(shown), 10000);
        return activity;
    }

    private static void tapText(Activity activity, String text) {
        // Searches the activity's whole window for the exact text and fails the test if it is
        // absent.
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        Tap.tap(view);
    }

    private static Intent next(Activity from) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so two calls in a row
        // return different starts. This wrapper also fails when nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** Call and navigate: the dialer with the shop's phone, a map app at the shop's position. */
    private static void callAndNavigate(Activity activity, String phone, String geo) {
        tap(activity, R.id.iv_call);
        Intent call = next(activity);
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
        tap(activity, R.id.tv_address);
        Intent map = next(activity);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Only the start of the geo URI is compared, because the map intent may carry a query
        // after the coordinates, as the "?q=" in the last test shows.
        assertTrue(map.getDataString(), map.getDataString().startsWith(geo));
    }

    private static GoodsDetailOrderGoodsEntry confirmed(Activity from) {
        Intent confirm = next(from);
        assertEquals(OfflineOrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        return confirm.getParcelableExtra("entry");
    }

    @Test
    public void theOfflineGoodsDetailBuysAChosenSkuCallsNavigatesAndOpensTheShop() {
        Activity goods = open(OfflineGoodsDetailActivity.class, "5002", "招牌东坡肉");
        assertTrue(texts(goods).contains("湖滨小馆"));
        // Before login the purchase button opens the login screen; after login it still refuses
        // until a spec is picked.
        tap(goods, R.id.tv_purchase);
        assertEquals(LoginActivity.class.getName(), nextStarted(goods));
        LoginSteps.logIn();
        tap(goods, R.id.tv_purchase);
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        // Picking 大份 selects the SKU that the order confirm then carries as 54 in
        // getShippingCompany.
        tapText(goods, "大份");
        tap(goods, R.id.tv_purchase);
        GoodsDetailOrderGoodsEntry entry = confirmed(goods);
        // As on the online goods detail, getSkuSpec holds the goods id and getGoodsName the shop
        // id 3001, which the supplier row also opens.
        assertEquals("5002", entry.getSkuSpec());
        assertEquals("54", entry.getShippingCompany());
        assertEquals("3001", entry.getGoodsName());
        callAndNavigate(goods, "057187000001", "geo:30.259,120.165");
        tap(goods, R.id.rl_supplier);
        Intent shop = next(goods);
        assertEquals(OfflineShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3001", shop.getStringExtra("id"));
        // Goods out of stock can't be bought.
        Activity soldOut = open(OfflineGoodsDetailActivity.class, "5006", "全麦吐司");
        // The login from earlier in this test still holds, so the only refusal left for goods 5006
        // is its stock.
        tap(soldOut, R.id.tv_purchase);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCouponDetailShowsItsUsageAndBuysAChosenSkuAfterTheChecks() {
        Activity coupon = open(CouponDetailActivity.class, "5001", "双人湖景套餐券");
        assertTrue(texts(coupon).contains("湖滨小馆"));
        // The usage text goes into the WebView through loadDataWithBaseURL, and Robolectric's
        // shadow records the last such call so its data can be searched.
        WebView usage = coupon.findViewById(R.id.web_view);
        assertTrue(shadowOf(usage).getLastLoadDataWithBaseURL().data.contains("周一至周日可用"));
        // Every tap needs a login.
        Tap.tap(coupon.findViewById(R.id.tv_commit));
        assertEquals(LoginActivity.class.getName(), nextStarted(coupon));
        // Unlike on the offline shop detail, where calling works before login, the call button
        // here also needs a login.
        Tap.tap(coupon.findViewById(R.id.iv_call));
        assertEquals(LoginActivity.class.getName(), nextStarted(coupon));
        LoginSteps.logIn();
        Tap.tap(coupon.findViewById(R.id.tv_commit));
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        tapText(coupon, "周末");
        Tap.tap(coupon.findViewById(R.id.tv_commit));
        // The 周末 SKU has no stock, so even a logged-in submit with a spec chosen is refused.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        tapText(coupon, "工作日");
        // Choosing a SKU reloads the usage text with that SKU's own, here the 工作日 one.
        assertTrue(shadowOf(usage).getLastLoadDataWithBaseURL().data.contains("工作日可用"));
        Tap.tap(coupon.findViewById(R.id.tv_commit));
        GoodsDetailOrderGoodsEntry entry = confirmed(coupon);
        assertEquals("5001", entry.getSkuSpec());
        assertEquals("51", entry.getShippingCompany());
        // callAndNavigate goes through tap, with its waits, while the checks above tap directly.
        callAndNavigate(coupon, "057187000001", "geo:30.259,120.165");
        // A shop without a phone can't be called.
        Activity bread = open(CouponDetailActivity.class, "5008", "面包兑换券");
        // The shop of coupon 5008 has no phone, so the call button toasts instead of starting the
        // dialer.
        tap(bread, R.id.iv_call);
        assertEquals("暂无联系电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupCouponShowsItsGroupsAndMoreGroupsLeadToJoiningOne() {
        LoginSteps.logIn();
        Activity coupon = open(CouponDetailActivity.class, "5003", "三人拼团午餐券");
        // A group coupon's commit button reads 发起拼单, and the detail lists two open groups in
        // ll_item_ping_info.
        assertEquals("发起拼单", ((android.widget.TextView) coupon.findViewById(R.id.tv_commit)).getText().toString());
        assertEquals(2, ((ViewGroup) coupon.findViewById(R.id.ll_item_ping_info)).getChildCount());
        // Dialogs recorded so far are cleared, so the wait below can only end on a dialog opened
        // by this tap.
        ShadowDialog.reset();
        Tap.tap(coupon.findViewById(R.id.tv_check_more));
        // The loading dialog shows first; the groups' dialog once the detail has come.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_item_ping_info) != null, 10000);
        Dialog more = ShadowDialog.getLatestDialog();
        // The groups' dialog reuses the ll_item_ping_info id, here looked up inside the dialog
        // rather than the activity.
        ViewGroup groups = more.findViewById(R.id.ll_item_ping_info);
        assertEquals(2, groups.getChildCount());
        // Cleared again so that the join dialog is told apart from the groups' dialog.
        ShadowDialog.reset();
        // tv_ping of the second group row opens the join dialog for that group.
        Tap.tap(groups.getChildAt(1).findViewById(R.id.tv_ping));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_join) != null, 10000);
        Dialog join = ShadowDialog.getLatestDialog();
        assertEquals("小麦的团", ((android.widget.TextView) join.findViewById(R.id.tv_title)).getText().toString());
        // Joining opens this coupon's order confirm, as its own buy does, and the loading closes.
        Tap.tap(join.findViewById(R.id.btn_join));
        assertEquals("5003", confirmed(coupon).getSkuSpec());
        assertFalse(join.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOfflineShopShowsItsInfoAndCouponsCallsNavigatesAndPays() {
        Activity shop = open(OfflineShopDetailActivity.class, "3001", "湖滨小馆");
        assertTrue(texts(shop).toString(), texts(shop).containsAll(java.util.Arrays.asList(
                "杭州市上城区湖滨路10号", "招牌东坡肉，湖景座位")));
        // The coupon rows are awaited separately, by the group coupon's title, before the first
        // row is tapped.
        idleUntil(() -> texts(shop).contains("三人拼团午餐券"), 10000);
        // layout_goods holds the coupon rows; its first child opens coupon 5001.
        Tap.tap(((ViewGroup) shop.findViewById(R.id.layout_goods)).getChildAt(0));
        Intent coupon = next(shop);
        assertEquals(CouponDetailActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("5001", coupon.getStringExtra("id"));
        // The shop's goods show below its coupons and open the goods detail.
        idleUntil(() -> texts(shop).contains("招牌东坡肉"), 10000);
        // layout_products holds the shop's goods rows; its first child opens goods 5002.
        Tap.tap(((ViewGroup) shop.findViewById(R.id.layout_products)).getChildAt(0));
        Intent goods = next(shop);
        assertEquals(OfflineGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5002", goods.getStringExtra("id"));
        // Calling and navigating work here before any login.
        callAndNavigate(shop, "057187000001", "geo:30.259,120.165");
        // Paying the shop needs a login.
        tap(shop, R.id.btn_pay);
        assertEquals(LoginActivity.class.getName(), nextStarted(shop));
        LoginSteps.logIn();
        tap(shop, R.id.btn_pay);
        // After logIn, pay opens DiscountPayActivity with the shop id as its id extra.
        Intent pay = next(shop);
        assertEquals(DiscountPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3001", pay.getStringExtra("id"));
        // The bill screen gets the shop's scan-pay info from the shop's own record.
        Activity bill = Robolectric.buildActivity(DiscountPayActivity.class, pay).setup().get();
        // The bill screen is built from the pay intent itself, so it receives exactly the extras
        // the shop passed.
        idleUntil(() -> texts(bill).contains("湖滨小馆"), 10000);
        // The expected text must match the screen exactly, including the full-width colon and the
        // two decimals.
        assertTrue(texts(bill).toString(), texts(bill).contains("红包余额：¥588.00"));
        // A shop without a phone.
        Activity bread = open(OfflineShopDetailActivity.class, "3003", "滨江面包坊");
        tap(bread, R.id.iv_call);
        // Shop 3003 has no phone, so the call button gives this toast instead of starting the
        // dialer.
        assertEquals("暂无联系电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAMapAppNavigatingToasts() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no installed activity resolves, so the map intent fails as on a phone without a map app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity shop = open(OfflineShopDetailActivity.class, "3001", "湖滨小馆");
        tap(shop, R.id.tv_address);
        // The failure shows up as this toast, and the test goes on without a crash.
        assertEquals("请安装地图软件！", ShadowToast.getTextOfLatestToast());
    }

    /** Answers a name lookup from what the test sets; the host's geocoder has no forward lookup. */
    @Implements(Geocoder.class)
    public static class GeocoderByName {
        /**
         * Static, so the test can fill it before the lookup; while it is empty, every lookup finds
         * nothing.
         */
        static final List<Address> FOUND = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // Returns a new list of at most maxResults of the added addresses: one address with
            // maxResults 5 gives a list of 1, and an empty FOUND gives an empty list.
            return new ArrayList<>(FOUND.subList(0, Math.min(maxResults, FOUND.size())));
        }
    }

    @Test
    @Config(shadows = GeocoderByName.class)
    public void aShopWithoutAPositionIsNavigatedToByItsGeocodedAddressOrToastsWhenNoneIsFound() {
        // Index 2 of the shops array is the record of shop 3001, the shop opened below.
        JsonObject hubin = backend.state().getAsJsonArray("shops").get(2).getAsJsonObject();
        // With both coordinates at "0", the screen navigates by the shop's address instead of by
        // coordinates.
        hubin.addProperty("Latitude", "0");
        hubin.addProperty("Longitude", "0");
        Activity shop = open(OfflineShopDetailActivity.class, "3001", "湖滨小馆");
        // With FOUND still empty, the address lookup finds nothing and the screen toasts.
        tap(shop, R.id.tv_address);
        idleUntil(() -> "未知位置，请重试！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Address found = new Address(Locale.CHINA);
        found.setLatitude(30.26);
        found.setLongitude(120.17);
        GeocoderByName.FOUND.add(found);
        // Now the lookup returns the one address, so the map intent carries its coordinates and
        // the shop's address as the encoded q query.
        tap(shop, R.id.tv_address);
        // peekNextStartedActivity leaves the intent queued, so next can still take it for the
        // check below.
        idleUntil(() -> shadowOf(shop).peekNextStartedActivity() != null, 10000);
        assertEquals("geo:30.26,120.17?q=" + Uri.encode("杭州市上城区湖滨路10号"), next(shop).getDataString());
    }
}
