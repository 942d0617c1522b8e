/*
 * Exercises the main screen's mall tab in Robolectric, with a backend server started before each
 * test and stopped after it. The parts covered are banner links, the menu grid, the notice
 * marquee, hot goods, shop-kind tabs, the search and scan icons, a refused camera, the web page
 * and the message tab. Each test first waits in mallTab for the home feed to show a known notice.
 * It then reaches feed rows through row, which scrolls the RecyclerView until the wanted holder
 * exists. Tests that need other home data rewrite the backend's JSON with setHome before the
 * screen is built. Outcomes are read from the next started intent, the latest toast or the latest
 * dialog.
 */
package com.prirelix.lemai.mall;

import static com.prirelix.lemai.mall.MallSteps.next;
import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idle;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.shown;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.ui.home.happy299.HappyActivity;
import com.prirelix.lemai.ui.home.health.HealthActivity;
import com.prirelix.lemai.ui.home.notice.NoticeActivity;
import com.prirelix.lemai.ui.home.scanner.ScannerActivity;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.ui.main.message.MessageFragment;
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity;
import com.prirelix.lemai.ui.personalshop.onlinegoods.PersonalShopOnlineGoodsDetailActivity;
import com.prirelix.lemai.ui.searchabout.editsearch.EditSearchActivity;
import com.prirelix.lemai.ui.searchabout.searchcategory.SearchCategoryActivity;
import com.prirelix.lemai.ui.url.UrlActivity;
import com.prirelix.lemai.ui.userabout.membercenterabout.membermall.MemberMallActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall tab's jobs, the web page and the message tab, from the mall tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallTabJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The main screen on the mall tab, once the home feed is shown. */
    private static MainActivity mallTab() {
        // The notice text marks that the home feed has loaded; the wait allows up to 15000 ms.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> texts(main).contains("乐麦商城双十二活动开始啦"), 15000);
        return main;
    }

    /** The feed's row at this position, scrolled to. */
    private static View row(Activity main, int position) {
        // Rows that are off screen have no view, so the feed is scrolled and the test waits for
        // the holder before reading itemView.
        RecyclerView feed = (RecyclerView) shown(main.getWindow().getDecorView(), R.id.recycle_view);
        feed.scrollToPosition(position);
        idleUntil(() -> feed.findViewHolderForAdapterPosition(position) != null, 5000);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String started(Activity from) {
        Intent next = next(from);
        // Yields null when nothing was started, so tests can compare class names or assert null
        // directly.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Clicks the page of the mall tab's banner that shows image i; a reload of the feed that sets the banner back to its first page is waited out. */
    private static void clickBanner(Activity main, int i) throws Exception {
        // ViewPager.LayoutParams keeps each child's page index in a non-public field, and
        // reflection reads it. It is needed because child order need not match page order, so this
        // is how the child showing page i is found.
        java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        // At most 5 attempts. Each one looks up the pager afresh from row 0, because the old pager
        // may no longer be the one shown.
        for (int attempt = 1; ; attempt++) {
            // The banner view's first child is its ViewPager.
            ViewPager pager = (ViewPager) ((ViewGroup) row(main, 0).findViewById(R.id.banner_view)).getChildAt(0);
            // Jumps without animation so that one idle is enough to lay out the page.
            pager.setCurrentItem(i, false);
            idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                if (position.getInt(page.getLayoutParams()) == i) {
                    try {
                        Tap.tap(page);
                        return;
                    } catch (AssertionError setBack) {
                        if (attempt == 5) {
                            throw setBack;
                        }
                        // A condition that is never true makes this a 500 ms wait while the app
                        // keeps running.
                        idleUntil(() -> false, 500);
                    }
                }
            }
            // When no child carries page index i, the loop tries again, up to the same limit.
            if (attempt == 5) {
                throw new AssertionError("no banner page " + i);
            }
        }
    }

    private void setHome(String key, String json) {
        // Replaces one key of the backend's home JSON. Gson's JsonParser reads leniently, so the
        // single-quoted values and bare keys used in these tests parse.
        backend.state().getAsJsonObject("home").add(key, new JsonParser().parse(json));
    }

    @Test
    public void aBannerLinkOpensItsPageOrThePersonalShopGoodsItNames() throws Exception {
        // Four banner entries: a web link, a goods link with id 1002, a goods link with no id, and
        // one with id 1003; every image URL is empty.
        setHome("advertList", "[{imageUrl:'',linkUrl:'http://127.0.0.1/activity.html'},{imageUrl:'',linkUrl:'goods=1002'},"
                + "{imageUrl:'',linkUrl:'goods='},{imageUrl:'',linkUrl:'goods=1003'}]");
        // Logged in first, because the logged-out case opens the login page instead.
        LoginSteps.logIn();
        MainActivity main = mallTab();
        clickBanner(main, 0);
        Intent web = next(main);
        assertEquals(UrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/activity.html", web.getStringExtra("url"));
        Thread.sleep(600); // a fast second tap is dropped
        clickBanner(main, 1);
        Intent goods = next(main);
        assertEquals(PersonalShopOnlineGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1002", goods.getStringExtra("id"));
        assertEquals("5001", SettingsManager.getInstance().getShareText()); // the shop that has it on its shelf
        // A link without an id is ignored; goods that no personal shop has on its shelf gets the server's message.
        Thread.sleep(600);
        clickBanner(main, 2);
        // The id-less link starts nothing.
        assertNull(next(main));
        Thread.sleep(600);
        clickBanner(main, 3);
        // Goods 1003 is on no personal shop's shelf, so the server's message shows as a toast.
        idleUntil(() -> "该商品已下架".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
    }

    @Test
    public void aShopGoodsLinkAsksALoggedOutUserToLogIn() throws Exception {
        // The same goods link as above, but with no login.
        setHome("advertList", "[{imageUrl:'',linkUrl:'goods=1002'}]");
        MainActivity main = mallTab();
        clickBanner(main, 0);
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    private static void clickMenu(View menuRow, int position) {
        // The menu row's ViewPager holds GridView pages, and child 0 is the first page; tapRow
        // taps the cell at that position.
        GridView grid = (GridView) ((ViewPager) menuRow.findViewById(R.id.view_pager_menu)).getChildAt(0);
        Tap.tapRow(grid, position);
    }

    @Test
    public void theMenuOpensHealthGoods299GoodsTheMemberMallALinkOrComingSoon() {
        // Six entries whose list position is the grid cell tapped below. Type 2 entries name a
        // page in data, and type 1 entries carry a url; the last url is an ftp one.
        setHome("columnList", "[{name:'健康',image:'',type:2,url:'',data:'Healthy'},{name:'299专区',image:'',type:2,url:'',data:'Product299'},"
                + "{name:'红包商城',image:'',type:2,url:'',data:'redpacket'},{name:'公告',image:'',type:1,url:'http://127.0.0.1/notice.html',data:''},"
                + "{name:'直播',image:'',type:2,url:'',data:'Live'},{name:'外链',image:'',type:1,url:'ftp://127.0.0.1/x',data:''}]");
        MainActivity main = mallTab();
        View menu = row(main, 1);
        clickMenu(menu, 0);
        assertEquals(HealthActivity.class.getName(), started(main));
        clickMenu(menu, 1);
        assertEquals(HappyActivity.class.getName(), started(main));
        clickMenu(menu, 2);
        assertEquals(LoginActivity.class.getName(), started(main)); // the member mall needs a login
        clickMenu(menu, 3);
        Intent web = next(main);
        assertEquals(UrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice.html", web.getStringExtra("url"));
        clickMenu(menu, 4);
        // The Live entry opens a dialog instead of a page.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        clickMenu(menu, 5);
        // The ftp link also opens a dialog and starts nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(main));

        // After login, the same cell opens the member mall.
        LoginSteps.logIn();
        clickMenu(menu, 2);
        Intent mall = next(main);
        assertEquals(MemberMallActivity.class.getName(), mall.getComponent().getClassName());
    }

    @Test
    public void theNoticeMarqueeOpensItsPageAndMoreOpensTheNotices() {
        MainActivity main = mallTab();
        // Row 2 of the feed is the notice row, with the marquee and the more button.
        View notice = row(main, 2);
        Tap.tap(notice.findViewById(R.id.tv_marquee));
        Intent web = next(main);
        assertEquals(UrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news/1.html", web.getStringExtra("url"));
        // getCreatedFromResId gives the resource the more button's drawable came from.
        assertEquals(R.drawable.ic_check_more_placeholder, shadowOf(((android.widget.ImageView) notice.findViewById(R.id.tv_check_more)).getDrawable()).getCreatedFromResId());
        Tap.tap(notice.findViewById(R.id.tv_check_more));
        assertEquals(NoticeActivity.class.getName(), started(main));
    }

    @Test
    public void aHotGoodsItemOpensItsDetail() {
        MainActivity main = mallTab();
        // Row 6 of the feed is a hot goods item, goods 1002 here.
        Tap.tap(row(main, 6));
        Intent detail = next(main);
        assertEquals(OnlineGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("id"));
    }

    @Test
    public void aShopKindTabShowsItsCategoriesAndGoods() {
        MainActivity main = mallTab();
        Tap.tap(shown(main.getWindow().getDecorView(), R.id.iv_category)); // the kinds overlay opens and closes
        assertTrue(main.findViewById(R.id.constraintLayout).isShown());
        Tap.tap(main.findViewById(R.id.iv_close));
        // The close button hides the kinds overlay again.
        assertTrue(!main.findViewById(R.id.constraintLayout).isShown());
        ViewPager pager = (ViewPager) shown(main.getWindow().getDecorView(), R.id.view_pager);
        pager.setCurrentItem(2, false); // 特产
        // Waits until the 特产 tab's goods have loaded.
        idleUntil(() -> texts(main).contains("四川腊肠 500g"), 10000);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("干货", "腊味", "东北黑木耳 250g", "新疆红枣 1kg")));
        assertTrue(!texts(main).contains("五常大米 5kg"));
        // The category label's parent is the clickable cell; tapping 腊味 opens the category search
        // with id 202.
        TextView category = MallSteps.findText(main.getWindow().getDecorView(), "腊味");
        Tap.tap((View) category.getParent());
        Intent search = next(main);
        assertEquals(SearchCategoryActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("202", search.getStringExtra("id"));
    }

    @Test
    public void theSearchBoxOpensTheGoodsSearch() {
        MainActivity main = mallTab();
        Tap.tap(shown(main.getWindow().getDecorView(), R.id.tv_search));
        Intent search = next(main);
        assertEquals(EditSearchActivity.class.getName(), search.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, search.getIntExtra("ticket_type", -1));
    }

    @Test
    public void theScanIconOpensTheScannerForALoggedInUserWithTheCamera() {
        MainActivity main = mallTab();
        Tap.tap(shown(main.getWindow().getDecorView(), R.id.iv_scan));
        // A logged-out tap goes to login.
        assertEquals(LoginActivity.class.getName(), started(main));
        LoginSteps.logIn();
        Tap.tap(shown(main.getWindow().getDecorView(), R.id.iv_scan));
        assertEquals(ScannerActivity.class.getName(), started(main));
    }

    @Test
    public void aRefusedCameraShowsTheSettingsDialog() {
        LoginSteps.logIn();
        // The camera is denied before the screen exists.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MainActivity main = mallTab();
        Tap.tap(shown(main.getWindow().getDecorView(), R.id.iv_scan));
        idle();
        // The request goes through a framework fragment tagged RxPermissions; the test feeds the
        // denial straight into its result callback with request code 1.
        android.app.Fragment asker = main.getFragmentManager().findFragmentByTag("RxPermissions");
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must contain the permission_tip1 text.
        assertTrue(dialogTexts(dialog).contains(main.getString(R.string.permission_tip1)));
        // Drains every started intent and allows any but ScannerActivity, including intents
        // without a component.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null || !ScannerActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /**
     * Gathers every TextView's text in the dialog, depth first, whether shown or not.
     */
    private static java.util.List<String> dialogTexts(Dialog dialog) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, java.util.List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theWebPageLoadsTheUrlItIsGivenAndNothingForAnEmptyOne() {
        MainActivity main = mallTab();
        Tap.tap(row(main, 2).findViewById(R.id.tv_marquee));
        Activity web = follow(main);
        WebView view = findWebView(web.findViewById(R.id.container_web_view));
        // The shadow reports the URL most recently passed to the WebView.
        assertEquals("http://127.0.0.1/news/1.html", shadowOf(view).getLastLoadedUrl());

        // An empty url extra must leave the container without any WebView.
        Activity empty = Robolectric.buildActivity(UrlActivity.class,
                new Intent(main, UrlActivity.class).putExtra("url", "")).setup().get();
        assertNull(findWebView(empty.findViewById(R.id.container_web_view)));
    }

    /**
     * Depth first, it returns the first WebView under the view, or null when there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theMessageTabSaysComingSoonAndSelectTab3ShowsTheMessagePage() {
        MainActivity main = mallTab();
        Tap.tap(main.findViewById(R.id.rl_message));
        // The message tab only shows the expect_tip toast when tapped.
        assertEquals(main.getString(R.string.expect_tip), ShadowToast.getTextOfLatestToast());
        // selectTab(3) switches straight to the message page, bypassing the tab's click handler.
        main.selectTab(3);
        idle();
        // The fragment is looked up by its TAG and must be visible, with the tab's label selected.
        MessageFragment message = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag(MessageFragment.TAG);
        assertNotNull(message);
        assertTrue(message.isVisible());
        assertTrue(main.findViewById(R.id.tv_message).isSelected());
    }
}
