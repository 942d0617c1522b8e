/*
 * Exercises the main screen's user tab under Robolectric, with a backend server started and
 * stopped around each test. Most tests log in through LoginSteps, build MainActivity, tap the user
 * tab and idle until the account's name shows. They then compare what the tab shows with the
 * backend's state, change that state and reload by a pull or a tab switch, and read the next
 * started intent from the activity's shadow to see which screen each menu entry opens. mainScreen
 * and userTab are static and package-visible, so other classes in this package can call them. One
 * test holds the lock on the backend state to keep a response pending while it taps.
 */
package com.prirelix.lemai.account;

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
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.ui.orderabout.offlineorder.OfflineOrderActivity;
import com.prirelix.lemai.ui.orderabout.onlineorder.OnlineOrderActivity;
import com.prirelix.lemai.ui.personalshop.open.PersonalShopActivity;
import com.prirelix.lemai.ui.redpacketabout.balance.BalanceActivity;
import com.prirelix.lemai.ui.redpacketabout.common.CommonRedPacketActivity;
import com.prirelix.lemai.ui.redpacketabout.personalshop.PersonalShopRedPacketActivity;
import com.prirelix.lemai.ui.redpacketabout.recommendredpacket.RecommendRedPacketActivity;
import com.prirelix.lemai.ui.redpacketabout.withdraw.WithdrawActivity;
import com.prirelix.lemai.ui.setting.SettingActivity;
import com.prirelix.lemai.ui.shoppingcart.ShoppingCartActivity;
import com.prirelix.lemai.ui.url.UrlActivity;
import com.prirelix.lemai.ui.userabout.aboutus.AboutUsActivity;
import com.prirelix.lemai.ui.userabout.collection.MyCollectionActivity;
import com.prirelix.lemai.ui.userabout.fans.FansActivity;
import com.prirelix.lemai.ui.userabout.invite.InviteActivity;
import com.prirelix.lemai.ui.userabout.membercenterabout.membercenter.MemberCenterActivity;
import com.prirelix.lemai.ui.userabout.taskcenter.namecertification.NameCertificationActivity;
import com.prirelix.lemai.ui.userabout.tradehistory.TradeHistoryActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.view.GetGiftDialog;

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

import java.lang.reflect.Field;
import java.util.Arrays;

/** The user centre tab, logged in through the app's own login, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {
    /**
     * A new server for every test; tests read and change its state to drive what the tab shows.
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

    /** Opens the main screen and waits for its mall tab, as a user sees it before tapping another tab. */
    static MainActivity mainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a mall-tab label, so the main screen's first load is done before any tab is
        // tapped.
        idleUntil(() -> texts(main).contains("生鲜"), 10000);
        return main;
    }

    /** Logs in, opens the main screen and taps the user tab, and waits for the account's data. */
    static MainActivity userTab(String phone, String password, String name) {
        // Logs in before the main screen is built, so that screen starts with the account.
        LoginSteps.logIn(phone, password);
        MainActivity main = mainScreen();
        Tap.tap(main.findViewById(R.id.rl_user));
        // The account's name in the view texts is how the helper knows the account's data has
        // arrived.
        idleUntil(() -> texts(main).contains(name), 10000);
        return main;
    }

    @Test
    public void theUserTabShowsTheAccountAndAPullOrComingBackReloadsIt() throws Exception {
        MainActivity main = userTab(LoginSteps.PHONE, LoginSteps.PASSWORD, "小麦");
        // The wallet of uid 1001 in the backend state; most expected texts are read from it rather
        // than written out.
        JsonObject wallet = backend.state().getAsJsonObject("wallet").getAsJsonObject("1001");
        // The full text list is the failure message, so a failure shows what the tab did show.
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("小麦", "¥500.00", wallet.get("globalHB").getAsString(),
                wallet.getAsJsonObject("reHB").getAsJsonObject("0").get("money").getAsString(), wallet.get("nMaiHB").getAsString(),
                "版本 1.0", "实名", "麦店", "代理")));
        // This account has no gift waiting, unlike 13800000002 in the next test.
        assertFalse(ShadowDialog.getLatestDialog() instanceof GetGiftDialog);
        // Changes the balance on the backend, so a reload can be told apart from the first load.
        backend.accountBy("uid", "1001").addProperty("balance", "480.00");
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener; reading it
        // by reflection and calling onRefresh while refreshing is set reproduces a pull without a
        // touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idleUntil(() -> texts(main).contains("¥480.00"), 10000);
        assertTrue(texts(main).contains("¥480.00"));
        // The reload must also clear the refreshing indicator.
        assertTrue(!refresh.isRefreshing());
        // Another tab, a change meanwhile, and back: the tab loads the account again.
        Tap.tap(main.findViewById(R.id.rl_mall));
        // Changed while the mall tab is shown, so only a fresh load on coming back can show
        // 460.00.
        backend.accountBy("uid", "1001").addProperty("balance", "460.00");
        Tap.tap(main.findViewById(R.id.rl_user));
        idleUntil(() -> texts(main).contains("¥460.00"), 10000);
        assertTrue(texts(main).toString(), texts(main).contains("¥460.00"));
    }

    @Test
    public void aWaitingGiftShowsItsDialogOnce() {
        // This account has a gift waiting, so its dialog shows once the account's data arrives.
        MainActivity main = userTab("13800000002", "654321", "新用户");
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift.isShowing());
        assertEquals("10.00", ((TextView) gift.findViewById(R.id.tv_text1)).getText().toString());
        assertEquals("还可以领取90.00元通用红包", ((TextView) gift.findViewById(R.id.tv_text2)).getText().toString());
        assertTrue(texts(main).contains("10.00"));
    }

    @Test
    public void anErrorOnTheAccountsDataOpensTheLogin() {
        // Every getMyMainData request is answered with HTTP 500.
        backend.failWithHttpError("userAPI/getMyMainData", 500);
        LoginSteps.logIn();
        MainActivity main = mainScreen();
        Tap.tap(main.findViewById(R.id.rl_user));
        // The login screen is started through the application, so the application's shadow is
        // polled rather than the main activity's.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the entry and answers the activity it started. */
    private static Intent tap(MainActivity main, int id) {
        Tap.tap(main.findViewById(id));
        // getNextStartedActivity removes the intent it returns, so each tap sees only what it
        // started itself.
        Intent started = shadowOf(main).getNextStartedActivity();
        // An empty Intent stands for nothing started; its getComponent returns null, which callers
        // assert on.
        return started == null ? new Intent() : started;
    }

    private static void assertOpens(MainActivity main, int id, Class<?> screen) {
        // The entry's resource name is the failure message, naming the entry that opened the wrong
        // screen.
        assertEquals(main.getResources().getResourceEntryName(id), screen.getName(), tap(main, id).getComponent().getClassName());
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        MainActivity main = userTab(LoginSteps.PHONE, LoginSteps.PASSWORD, "小麦");
        // Each pair is an entry id and the activity its tap must start.
        Object[][] entries = {
                {R.id.iv_setting, SettingActivity.class}, {R.id.ll_online_order, OnlineOrderActivity.class},
                {R.id.ll_offline_order, OfflineOrderActivity.class}, {R.id.ll_my_collection, MyCollectionActivity.class},
                {R.id.ll_shopping_car, ShoppingCartActivity.class}, {R.id.ll_trade_history, TradeHistoryActivity.class},
                {R.id.cons_balance, BalanceActivity.class}, {R.id.cons_red_packet, CommonRedPacketActivity.class},
                {R.id.cons_recommend_red_packet, RecommendRedPacketActivity.class},
                {R.id.cons_personal_shop_red_packet, PersonalShopRedPacketActivity.class}, {R.id.ll_fans, FansActivity.class},
                {R.id.ll_about_us, AboutUsActivity.class}, {R.id.ll_share_qr, InviteActivity.class},
                {R.id.ll_task_center, NameCertificationActivity.class}, {R.id.tv_withdraw, WithdrawActivity.class},
                {R.id.tv_member_center, MemberCenterActivity.class}, {R.id.ll_my_shop, PersonalShopActivity.class},
        };
        for (Object[] entry : entries) {
            assertOpens(main, (Integer) entry[0], (Class<?>) entry[1]);
        }
        // These entries open UrlActivity with the page passed in the url extra.
        Object[][] pages = {
                {R.id.ll_help, "http://www.mall.example/static/help/index.html"},
                {R.id.ll_benefit, "http://www.mall.example/static/index.html"},
                {R.id.ll_lexin, "http://www.mall.example/static/lexin.html"},
                {R.id.rl_new_user, "http://www.mall.example/static/teach/index.html"},
        };
        for (Object[] page : pages) {
            Intent web = tap(main, (Integer) page[0]);
            assertEquals(UrlActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(page[1], web.getStringExtra("url"));
        }
        // These entries start nothing and only show a toast.
        for (int soon : new int[] {R.id.ll_my_tickets, R.id.ll_my_vault}) {
            ShadowToast.reset();
            assertEquals(null, tap(main, soon).getComponent());
            assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theMenuWaitsForTheDataAsksForTheRealNameAndForALogin() {
        LoginSteps.logIn("13800000002", "654321");
        MainActivity main = mainScreen();
        // The stand-in holds its answer while the user taps.
        synchronized (backend.state()) {
            Tap.tap(main.findViewById(R.id.rl_user));
            AppStart.idle();
            // Each of these entries needs the account's data; before it arrives, a tap starts
            // nothing and shows the loading toast.
            for (int waits : new int[] {R.id.iv_setting, R.id.cons_balance, R.id.ll_my_shop, R.id.ll_task_center, R.id.tv_member_center}) {
                assertEquals(null, tap(main, waits).getComponent());
                assertEquals("数据加载中，请稍等", ShadowToast.getTextOfLatestToast());
            }
        }
        // The lock is released here, so the data arrives and the name shows.
        idleUntil(() -> texts(main).contains("新用户"), 10000);
        // Dismisses this account's gift dialog, so the latest dialog checked below is the one the
        // tap opens.
        ShadowDialog.getLatestDialog().dismiss();
        // For this account, withdraw and my shop start nothing and ask in a dialog instead; its
        // positive button starts NameCertificationActivity.
        for (int verified : new int[] {R.id.tv_withdraw, R.id.ll_my_shop}) {
            assertEquals(null, tap(main, verified).getComponent());
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            Tap.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
            AppStart.idle();
            assertEquals(NameCertificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // With the stored user info cleared, an order entry opens the login screen instead of its
        // own.
        PrefsUtils.clearUserInfo(main);
        assertOpens(main, R.id.ll_online_order, LoginActivity.class);
    }

    @Test
    public void theRedPacketsAreTheOnesTheirScreensShowAndTheMemberLevelIsTheWallets() {
        MainActivity main = userTab(LoginSteps.PHONE, LoginSteps.PASSWORD, "小麦");
        // Each row is the entry, the amount view on the tab, and the screen the entry opens.
        Object[][] packets = {
                {R.id.cons_red_packet, R.id.tv_red_packet, CommonRedPacketActivity.class},
                {R.id.cons_recommend_red_packet, R.id.tv_recommend_red_packet, RecommendRedPacketActivity.class},
        };
        for (Object[] packet : packets) {
            String shown = ((TextView) main.findViewById((Integer) packet[1])).getText().toString();
            com.prirelix.lemai.Tap.tap(main.findViewById((Integer) packet[0]));
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) packet[2], shadowOf(main).getNextStartedActivity()).setup().get();
            idleUntil(() -> texts(screen).contains(shown), 10000);
            assertTrue(shown + " in " + texts(screen), texts(screen).contains(shown));
        }
        com.prirelix.lemai.Tap.tap(main.findViewById(R.id.tv_member_center));
        Intent center = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), center.getComponent().getClassName());
        // The member centre receives its data as a Serializable extra named entry, and its level
        // field must be 1.
        assertEquals(1, ((com.prirelix.lemai.data.entry.MemberCenterEntry) center.getSerializableExtra("entry")).level);
    }

    @Test
    public void aShopManagersMyShopOpensTheManagerHub() {
        // For this account, my shop opens the shop manager's activity instead of
        // PersonalShopActivity.
        MainActivity main = userTab("13800000003", "333333", "老朋友");
        com.prirelix.lemai.Tap.tap(main.findViewById(R.id.ll_my_shop));
        assertEquals(com.prirelix.lemai.ui.personalshop.PersonalShopManagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
