/*
 * Robolectric tests for the nearby tab on MainActivity and for the city chooser, each against its
 * own backend. placeDevice sets both the device's last known GPS fix and the address the geocoder
 * answers, and openNearbyAt then opens the tab and waits until the first shop shows. The helpers
 * read the Baidu map's markers and the info panel's shop titles, and the tests tap markers, panel
 * rows and category tabs, drag the map and check the intents, toasts and dialogs that follow. The
 * city chooser test also makes the home feed call fail, so the reload view shows that picking a
 * city reloaded the feed.
 */
package com.prirelix.lemai.nearby;

import static lemai.backend.AppStart.idle;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.shown;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.data.entry.NearbyShopEntry;
import com.prirelix.lemai.ui.choosecity.ChooseCityActivity;
import com.prirelix.lemai.ui.coupon.CouponDetailActivity;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.ui.offlinegoodsdetail.OfflineGoodsDetailActivity;
import com.prirelix.lemai.ui.offlineshopdetail.OfflineShopDetailActivity;
import com.prirelix.lemai.ui.home.scanner.ScannerActivity;
import com.prirelix.lemai.ui.searchabout.editsearch.EditSearchActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.view.NearByShopInfoLayout;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The nearby tab, the city choice and the location fix it rests on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {
    /**
     * Started before each test and stopped after it; the city chooser test also makes one of its
     * endpoints fail.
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

    /** The device's position, and what the geocoder says is there. */
    public static void placeDevice(double latitude, double longitude, String city, String place) {
        // Sets two things: the LocationManager's last GPS fix, and the result of the geocoder that
        // LocationClient.geocoder returns for the app, read through its Robolectric shadow. Both
        // must be set for the tab to find shops and name the city.
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality(city);
        address.setFeatureName(place);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        ((ShadowGeocoder) Shadow.extract(LocationClient.geocoder(app))).setFromLocation(Arrays.asList(address));
    }

    /**
     * Only opens the tab and idles once; it sets no position, which is why the no-fix test can use
     * it directly.
     */
    private static MainActivity openNearby() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tap.tap(main.findViewById(R.id.rl_nearby));
        idle();
        return main;
    }

    private static MainActivity openNearbyAt(double latitude, double longitude) {
        placeDevice(latitude, longitude, "杭州市", "西湖文化广场");
        MainActivity main = openNearby();
        // Waits up to 15 s for the nearest shop, so the tests start from a loaded panel.
        idleUntil(() -> texts(main).contains("湖滨小馆"), 15000);
        return main;
    }

    private static BaiduMap map(Activity main) {
        return ((MapView) main.findViewById(R.id.baidu_mapview)).getMap();
    }

    /** The shop names in the panel, top to bottom. */
    private static List<String> panelShops(Activity main) {
        NearByShopInfoLayout panel = main.findViewById(R.id.info_layout);
        List<String> names = new ArrayList<>();
        // Children without a tv_title are skipped, so only shop rows give names.
        for (int i = 0; i < panel.getChildCount(); i++) {
            View title = panel.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                names.add(((android.widget.TextView) title).getText().toString());
            }
        }
        return names;
    }

    /**
     * Returns the first marker whose "info" bean matches the flag: true finds the location label,
     * false a coupon or goods marker. Markers without extra info are skipped, and null comes back
     * when none matches.
     */
    private static Marker marker(Activity main, boolean changeLocation) {
        for (Marker marker : map(main).getMarkers()) {
            if (marker.getExtraInfo() != null) {
                NearbyShopEntry.ProductsListBean bean = marker.getExtraInfo().getParcelable("info");
                if (bean != null && bean.isChangeLocation() == changeLocation) {
                    return marker;
                }
            }
        }
        return null;
    }

    private static Intent next(Activity from) {
        // Each call takes the intent off the queue, and the assertion names the failure instead of
        // leaving a NullPointerException for later.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    @Test
    public void theNearbyTabShowsTheShopsNearThePositionNearestFirstAndQueriesAgainWhenTheMapMoves() {
        MainActivity main = openNearbyAt(30.2741, 120.1551);
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("全部", "美食", "茶饮")));
        // The panel lists the shops nearest the position first, and the map is centred on the fix.
        assertEquals(Arrays.asList("湖滨小馆", "西湖茶社", "滨江面包坊"), panelShops(main));
        assertEquals(30.2741, map(main).getMapStatus().target.latitude, 1e-6);
        assertEquals(120.1551, map(main).getMapStatus().target.longitude, 1e-6);
        // One marker for each coupon or goods of the shops, and the place's label.
        assertEquals(8, map(main).getMarkers().stream().filter(m -> m.getExtraInfo() != null).count());
        assertEquals("杭州市", PrefsUtils.getCity(main));
        // A category tab lists that kind's shops.
        GoodsClicks.tapText(main, "茶饮");
        idleUntil(() -> panelShops(main).equals(Arrays.asList("西湖茶社")), 10000);
        assertEquals(Arrays.asList("西湖茶社"), panelShops(main));
        GoodsClicks.tapText(main, "全部");
        idleUntil(() -> panelShops(main).size() == 3, 10000);
        // The user drags the map to Shanghai's Bund.
        map(main).drag(new LatLng(31.2400, 121.4900));
        idleUntil(() -> panelShops(main).contains("外滩咖啡馆"), 10000);
        // After the drag only the Bund's shop is listed, so the new query replaced the old list.
        assertEquals(Arrays.asList("外滩咖啡馆"), panelShops(main));
    }

    @Test
    public void withoutAFixTheRetriesEndInTheToast() {
        // No placeDevice runs here, so no fix exists for the tab to use.
        MainActivity main = openNearby();
        // The loop sees the first failure's toast and then those after the first two reload taps;
        // the toast after the third tap is checked below it.
        for (int attempt = 0; attempt < 3; attempt++) {
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
            assertEquals("定位失败，请重试！", ShadowToast.getTextOfLatestToast());
            // Clearing the toast makes the next wait need a new toast, not the one just checked.
            ShadowToast.reset();
            View reload = shown(main.getWindow().getDecorView(), R.id.iv_reload);
            assertNotNull(reload);
            Tap.tap(reload);
        }
        // The third retry falls back on the device's last known position, and there is none either.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("定位失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(panelShops(main).isEmpty());
    }

    @Test
    public void aMarkerOpensTheCouponDialogAndItsCouponDetailWhileTheLocationLabelOnlyToasts() {
        MainActivity main = openNearbyAt(30.2741, 120.1551);
        // The location label only shows a 切换地址 toast and opens no dialog.
        map(main).tap(marker(main, true));
        assertEquals("切换地址", ShadowToast.getTextOfLatestToast());
        // Clearing the dialogs makes getLatestDialog answer the coupon's dialog.
        ShadowDialog.reset();
        Marker coupon = marker(main, false);
        // The bean is read before the tap so its product id can be compared with the id extra of
        // the detail screen.
        NearbyShopEntry.ProductsListBean bean = coupon.getExtraInfo().getParcelable("info");
        map(main).tap(coupon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Tap.tap(dialog.findViewById(R.id.cons_layout));
        Intent next = next(main);
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bean.getProductId(), next.getStringExtra("id"));
    }

    @Test
    public void thePanelOpensAShopACouponAndAGoodsItem() {
        MainActivity main = openNearbyAt(30.2741, 120.1551);
        ViewGroup panel = main.findViewById(R.id.info_layout);
        // The first row is the nearest shop, 湖滨小馆, whose id is 3001.
        ViewGroup firstShop = (ViewGroup) panel.getChildAt(0);
        Tap.tap(firstShop);
        Intent shop = next(main);
        assertEquals(OfflineShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3001", shop.getStringExtra("id"));
        ViewGroup tickets = firstShop.findViewById(R.id.ll_tickets);
        // Each coupon of the shop is a row in ll_tickets; tapping the first opens coupon 5001.
        android.widget.ImageView picture = tickets.getChildAt(0).findViewById(R.id.iv_pic);
        assertTrue(picture.isShown() && picture.getDrawable() != null); // each coupon row shows its picture
        Tap.tap(tickets.getChildAt(0));
        Intent coupon = next(main);
        assertEquals(CouponDetailActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("5001", coupon.getStringExtra("id"));
        // The shop's goods list sits in its own RecyclerView, and its first row opens goods 5002.
        RecyclerView goods = main.findViewById(R.id.shop_items);
        Tap.tap(goods.getChildAt(0));
        Intent item = next(main);
        assertEquals(OfflineGoodsDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("5002", item.getStringExtra("id"));
    }

    @Test
    public void theCurrentPositionButtonBringsTheMapBackAndQueriesAgain() {
        MainActivity main = openNearbyAt(30.2741, 120.1551);
        map(main).drag(new LatLng(31.2400, 121.4900));
        idleUntil(() -> panelShops(main).contains("外滩咖啡馆"), 10000);
        // The button puts the map back on the fix and queries again, so the panel returns to the
        // three Hangzhou shops.
        Tap.tap(main.findViewById(R.id.ibtn_current_poi));
        idleUntil(() -> panelShops(main).contains("湖滨小馆"), 10000);
        assertEquals(Arrays.asList("湖滨小馆", "西湖茶社", "滨江面包坊"), panelShops(main));
        assertEquals(30.2741, map(main).getMapStatus().target.latitude, 1e-6);
    }

    @Test
    public void searchScanAndCityChoiceOpenTheirScreens() {
        MainActivity main = openNearbyAt(30.2741, 120.1551);
        assertEquals(EditSearchActivity.class.getName(), opened(main, R.id.ibtn_search));
        assertEquals(ScannerActivity.class.getName(), opened(main, R.id.iv_scan));
        assertEquals(ChooseCityActivity.class.getName(), opened(main, R.id.tv_location));
    }

    /** Taps the view and answers the screen it opened. */
    private static String opened(Activity main, int id) {
        // Takes every intent still queued, idling between, so that only intents from the coming
        // tap are counted.
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle();
        }
        Tap.tap(main.findViewById(id));
        idle();
        String screen = null;
        // Keeps the last started intent that names a component and skips those without one; null
        // when the tap started nothing with a component. If the tap started an implicit intent and
        // then ScannerActivity, ScannerActivity is the answer.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            screen = next.getComponent() != null ? next.getComponent().getClassName() : screen;
        }
        return screen;
    }

    @Test
    public void theCityChoiceShowsTheLocatedCityHotCitiesAndTheLettersAndPickingOneReloadsTheHomeFeed() {
        placeDevice(30.2741, 120.1551, "杭州市", "西湖文化广场");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the home feed to load at the placed position before the chooser is built over
        // it.
        idleUntil(() -> texts(main).contains("乐麦商城双十二活动开始啦"), 15000);
        // The chooser is built directly with an intent from main, without going through the
        // location tap.
        Activity choose = Robolectric.buildActivity(ChooseCityActivity.class,
                new Intent(main, ChooseCityActivity.class)).setup().get();
        idleUntil(() -> texts(choose).contains("上海市"), 10000);
        List<String> shown = texts(choose);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("杭州市", "上海市", "北京市", "广州市")));
        // The located fix is kept for the other screens.
        assertEquals("30.2741", PrefsUtils.getLatitude(choose));
        assertEquals("120.1551", PrefsUtils.getLongitude(choose));
        assertEquals("杭州市", ((android.widget.TextView) choose.findViewById(R.id.tv_city)).getText().toString());
        // The A-Z list from city.db: the hot title and two rows of hot cities, then 7 letter titles and 10 cities.
        RecyclerView cities = choose.findViewById(R.id.recycle_view);
        // 1 hot title + 2 hot rows + 7 letter titles + 10 cities make 20 items.
        assertEquals(20, cities.getAdapter().getItemCount());
        // Picking a hot city saves it and reloads the home feed.
        backend.failWithHttpError("userAPI/getShouye_New2", 500);
        GoodsClicks.tapText(choose, "上海市");
        // Picking a city closes the chooser and saves the city.
        assertTrue(choose.isFinishing());
        assertEquals("上海市", PrefsUtils.getCity(choose));
        idleUntil(() -> shown(main.getWindow().getDecorView(), R.id.iv_reload) != null, 10000);
        assertNotNull(shown(main.getWindow().getDecorView(), R.id.iv_reload));
    }

    /** Taps the shown view with exactly this text. */
    static final class GoodsClicks {
        static void tapText(Activity activity, String text) {
            // Looks for a shown TextView whose text equals this text exactly; it fails with "no "
            // and the text when none is found.
            View found = find(activity.getWindow().getDecorView(), text);
            assertNotNull("no " + text, found);
            // Under Robolectric, SystemClock.sleep moves its clock 600 ms forward before the tap.
            SystemClock.sleep(600);
            Tap.tap(found);
        }

        private static View find(View view, String text) {
            // A view that is not shown is skipped with its whole subtree, since none of its
            // children is shown either.
            if (!view.isShown()) {
                return null;
            }
            if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                // Searches depth first in child order and returns the first match, so with two
                // equal texts the earlier one in the tree is tapped.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
