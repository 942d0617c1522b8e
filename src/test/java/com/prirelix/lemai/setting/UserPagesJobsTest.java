/*
 * Drives the logged-in user's pages end to end under Robolectric. Before each test a backend
 * server is started and a login runs; after each test the server is stopped. Screens are reached
 * either from the settings page through open, or directly through launch, which points a plain
 * intent at the activity class. Each test works real activities through the shared step helpers.
 * It then checks both the screen (texts, toasts, enabled buttons, saved files) and the server's
 * JSON state. Replies arrive asynchronously, so every wait goes through idleUntil with a timeout.
 * Two steps synchronize on the server's state object around a refresh and a removal.
 */
package com.prirelix.lemai.setting;

import static com.prirelix.lemai.setting.SettingSteps.confirm;
import static com.prirelix.lemai.setting.SettingSteps.latestDialog;
import static com.prirelix.lemai.setting.SettingSteps.open;
import static com.prirelix.lemai.setting.SettingSteps.row;
import static com.prirelix.lemai.setting.SettingSteps.settings;
import static com.prirelix.lemai.setting.SettingSteps.tap;
import static com.prirelix.lemai.setting.SettingSteps.toast;
import static com.prirelix.lemai.setting.SettingSteps.type;
import static lemai.backend.AppStart.follow;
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
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.ui.setting.invite.BindInviteActivity;
import com.prirelix.lemai.ui.userabout.collection.MyCollectionActivity;
import com.prirelix.lemai.ui.userabout.fans.FansActivity;
import com.prirelix.lemai.ui.userabout.invite.InviteActivity;
import com.prirelix.lemai.utils.BitmapSaver;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

/** The inviter, a present to a friend, my QR code and the poster invite with sharing and saving, collections and fans. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesJobsTest {
    /**
     * Created fresh for each test by startBackend and stopped by stopBackend.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
        // The login runs only after the server has started, so each test in this class begins
        // logged in.
        LoginSteps.logIn();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static Activity launch(Class<? extends Activity> screen, Intent intent) {
        // setClass sets the component to the given screen, so callers pass only extras. setup()
        // takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void theInviterFoundByInviteCodeIsBound() {
        // Reaches the bind screen from the settings page rather than by a direct launch, so the
        // settings row's own route is exercised.
        Activity bind = open(settings(true), R.id.ll_invite);
        type(bind, R.id.et_input, "LM1002");
        // The lookup of the typed code is answered asynchronously. The wait ends once the found
        // user's name shows, or after 10 seconds.
        idleUntil(() -> texts(bind).contains("新用户"), 10000);
        assertTrue(bind.findViewById(R.id.tv_sure).isEnabled());
        tap(bind, R.id.tv_sure);
        // Binding succeeds by moving on to the main screen. The server records the inviter on
        // account 1001 by the found user's phone, not by the code that was typed.
        assertEquals(MainActivity.class, follow(bind).getClass());
        assertEquals("13800000002", backend.accountBy("uid", "1001").get("inviter").getAsString());
        assertEquals(bind.getString(R.string.bind_invite_success), toast());
    }

    @Test
    public void theInviterSearchLooksUpOnlyCodesAndPhonesAndShowsTheServersRefusals() {
        // With ticket_type 0 this screen searches for an inviter. The later test passes 1 to
        // present a gift instead.
        Activity bind = launch(BindInviteActivity.class, new Intent().putExtra("ticket_type", 0));
        // A partial code is not looked up, so the confirm button stays disabled.
        type(bind, R.id.et_input, "LM10");
        assertFalse(bind.findViewById(R.id.tv_sure).isEnabled());
        // An unknown phone is refused by the server. The refusal appears as a toast, and the
        // button stays disabled.
        type(bind, R.id.et_input, "13900000000");
        idleUntil(() -> "未找到该用户".equals(toast()), 10000);
        assertEquals("未找到该用户", toast());
        assertFalse(bind.findViewById(R.id.tv_sure).isEnabled());
        // The user's own code is refused too.
        type(bind, R.id.et_input, "LM1001");
        idleUntil(() -> "不能绑定自己".equals(toast()), 10000);
        assertEquals("不能绑定自己", toast());
        // Marks account 1001 as already bound, directly in server state. The next lookup then
        // finds the user, but the bind itself is refused.
        backend.accountBy("uid", "1001").addProperty("inviter", "13800000002");
        type(bind, R.id.et_input, "13800000002");
        idleUntil(() -> bind.findViewById(R.id.tv_sure).isEnabled(), 10000);
        tap(bind, R.id.tv_sure);
        idleUntil(() -> "已绑定邀请人".equals(toast()), 10000);
        assertEquals("已绑定邀请人", toast());
    }

    @Test
    public void aRedPacketIsPresentedToAFriendFoundByPhoneAfterTheConfirm() {
        // In present mode the code typed first leaves the button disabled. Only the phone typed
        // next finds the friend.
        Activity present = launch(BindInviteActivity.class, new Intent().putExtra("ticket_type", 1));
        type(present, R.id.et_input, "LM1002");
        assertFalse(present.findViewById(R.id.tv_sure).isEnabled());
        type(present, R.id.et_input, "13800000002");
        idleUntil(() -> texts(present).contains("新用户"), 10000);
        tap(present, R.id.tv_sure);
        // The present needs the positive button of the confirm dialog. The screen finishes only
        // after the server has accepted it.
        confirm(Dialog.BUTTON_POSITIVE);
        idleUntil(present::isFinishing, 10000);
        // The first entry of SentList, under user 1001's vipRights in the wallet state, must name
        // the friend's uid.
        JsonObject rights = backend.state().getAsJsonObject("wallet").getAsJsonObject("1001").getAsJsonObject("vipRights");
        assertEquals("1002", rights.getAsJsonArray("SentList").get(0).getAsJsonObject().get("UserId").getAsString());
        assertEquals(present.getString(R.string.present_succ), toast());
    }

    @Test
    public void myQrCodeShowsTheInviteQrAndIsSavedAndSharedToWeChatAndMoments() {
        // Waits up to 15 seconds for the user's nickname, then waits for the QR image to become a
        // BitmapDrawable before checking it.
        Activity qr = open(settings(true), R.id.ll_qr_code);
        idleUntil(() -> texts(qr).contains("小麦"), 15000);
        ImageView code = qr.findViewById(R.id.iv_qr);
        idleUntil(() -> code.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 10000);
        assertNotNull(code.getDrawable());
        // Both share buttons are expected to write this same file under the DCIM path. Deleting it
        // between the taps means the second length check proves that the second tap saved it
        // again.
        File saved = new File(BitmapSaver.getDcimPath(), "QrPic.jpg");
        tap(qr, R.id.ll_weChat);
        assertTrue(saved.length() > 0);
        saved.delete();
        tap(qr, R.id.ll_weChatMoment);
        assertTrue(saved.length() > 0);
    }

    @Test
    public void thePosterInviteSharesTheChosenPosterAndSavesItToTheGallery() {
        Activity invite = launch(InviteActivity.class, new Intent());
        ViewPager posters = invite.findViewById(R.id.view_pager);
        // The four posters and the user's invite code both arrive from the server. Waiting for
        // both avoids checking a half-loaded screen.
        idleUntil(() -> posters.getAdapter().getCount() == 4 && texts(invite).contains("LM1001"), 15000);
        assertEquals(4, posters.getAdapter().getCount());
        // The buttons draw the words their layouts give them.
        assertEquals("分享", org.robolectric.util.ReflectionHelpers.getField(invite.findViewById(R.id.tv_share), "text"));
        // Sharing saves the chosen poster as Invite.jpg and shows the share dialog. Picking either
        // target dismisses the dialog.
        tap(invite, R.id.tv_share);
        Dialog share = latestDialog();
        assertTrue(share.isShowing());
        assertTrue(new File(BitmapSaver.getDcimPath(), "Invite.jpg").length() > 0);
        tap(share.findViewById(R.id.ll_wechat));
        assertFalse(share.isShowing());
        // A second share picks the other target and expects the newest dialog to close as well.
        tap(invite, R.id.tv_share);
        tap(latestDialog().findViewById(R.id.ll_wechat_moment));
        assertFalse(latestDialog().isShowing());
        // Passing false moves the pager at once. The idle then lets the page fragment be created
        // before its view is looked up.
        posters.setCurrentItem(2, false);
        AppStart.idle();
        // The pages are child fragments of the activity's first fragment. Index 2 is taken as the
        // poster the pager now shows.
        android.support.v4.app.Fragment poster = ((android.support.v4.app.FragmentActivity) invite).getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().getFragments().get(2);
        // Tapping the poster opens a chooser. Its save option must toast success and write
        // poster2.jpg, the file named after index 2.
        tap(poster.getView().findViewById(R.id.cons_layout));
        Dialog chooser = latestDialog();
        assertEquals("保存到相册", org.robolectric.util.ReflectionHelpers.getField(chooser.findViewById(R.id.tv_save), "text"));
        tap(chooser.findViewById(R.id.tv_save));
        assertEquals(invite.getString(R.string.save_to_galley1), toast());
        assertTrue(new File(BitmapSaver.getDcimPath(), "poster2.jpg").length() > 0);
    }

    @Test
    public void myCollectionsListGoodsShopsAndStoresOnceEachAndRemoveOne() {
        // Seeds user 1001's collections keyed by tab: key 0 holds goods ids, key 1 shop ids and
        // key 2 store ids. The single quotes parse because Gson's JsonParser reads leniently.
        backend.state().getAsJsonObject("collections").add("1001",
                new JsonParser().parse("{'0': ['1001', '1002'], '1': ['2001'], '2': ['3001']}"));
        Activity collections = launch(MyCollectionActivity.class, new Intent());
        idleUntil(() -> texts(collections).contains("赣南脐橙 礼盒"), 10000);
        // Idling after the first text lets any later reply settle, so a row listed twice would
        // show up in the frequency count.
        AppStart.idle();
        // If the goods name does not appear exactly once, the failure message lists every text on
        // screen.
        assertEquals(texts(collections).toString(), 1, Collections.frequency(texts(collections), "五常大米 5kg"));
        ViewPager tabs = collections.findViewById(R.id.m_viewPager);
        tabs.setCurrentItem(1, false);
        idleUntil(() -> texts(collections).contains("乐麦自营旗舰店"), 10000);
        AppStart.idle();
        assertEquals(1, Collections.frequency(texts(collections), "乐麦自营旗舰店"));
        // A shop removed while its tab refreshes is the shop shown.
        android.view.View shops = ((android.support.v4.app.FragmentActivity) collections).getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().getFragments().get(1).getView();
        // The refresh and the cancel are both issued while the test holds the lock on the server's
        // state object.
        synchronized (backend.state()) {
            ((com.scwang.smartrefresh.layout.SmartRefreshLayout) shops.findViewById(R.id.refreshView)).autoRefresh();
            AppStart.idle();
            // The seeded shop is the only row, so position 0's cancel button removes shop 2001.
            tap(((android.support.v7.widget.RecyclerView) shops.findViewById(R.id.recyclerView))
                    .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel));
            confirm(Dialog.BUTTON_POSITIVE);
        }
        // Waits until the server's shop list for user 1001 is an empty JSON array.
        idleUntil(() -> backend.state().getAsJsonObject("collections").getAsJsonObject("1001").get("1").toString().equals("[]"), 10000);
        assertEquals("[]", backend.state().getAsJsonObject("collections").getAsJsonObject("1001").get("1").toString());
        tabs.setCurrentItem(2, false);
        idleUntil(() -> texts(collections).contains("湖滨小馆"), 10000);
        AppStart.idle();
        // Each store must be listed once, even after switching tabs.
        assertEquals(1, Collections.frequency(texts(collections), "湖滨小馆"));

        tabs.setCurrentItem(0, false);
        // The idle lets the goods tab's reload start before the wait for its first item.
        AppStart.idle();
        idleUntil(() -> texts(collections).contains("五常大米 5kg"), 10000);
        // The goods list sits in its own SmartRefreshLayout, found through the list's parent. It
        // has the id refresh there, while the shops tab uses refreshView.
        android.support.v7.widget.RecyclerView goods = (android.support.v7.widget.RecyclerView)
                ((android.support.v4.app.FragmentActivity) collections).getSupportFragmentManager().getFragments().get(0)
                        .getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycleview);
        // Removed while the tab refreshes, too.
        synchronized (backend.state()) {
            ((com.scwang.smartrefresh.layout.SmartRefreshLayout) ((android.view.View) goods.getParent()).findViewById(R.id.refresh)).autoRefresh();
            AppStart.idle();
            // Position 0 holds the first seeded goods item, whose name must then disappear from
            // the screen.
            tap(goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel));
            confirm(Dialog.BUTTON_POSITIVE);
        }
        idleUntil(() -> !texts(collections).contains("五常大米 5kg"), 10000);
        // Only id 1002 remains on the server, and the second goods name is still listed.
        assertEquals("[\"1002\"]", backend.state().getAsJsonObject("collections").getAsJsonObject("1001").get("0").toString());
        assertTrue(texts(collections).contains("赣南脐橙 礼盒"));
    }

    @Test
    public void myFansListTheUsersIInvited() {
        Activity fans = launch(FansActivity.class, new Intent());
        // The fan list comes from the server, and the invited user's name shows that it has
        // loaded.
        idleUntil(() -> texts(fans).contains("新用户"), 10000);
        assertTrue(texts(fans).toString(), texts(fans).contains("新用户"));
        // A fan's date is the day the account registered.
        String registered = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(
                backend.accountBy("uid", "1002").get("registeredAt").getAsLong()));
        // The expected date is the server's registeredAt milliseconds for user 1002, formatted
        // yyyy-MM-dd in the default time zone.
        assertTrue(texts(fans).toString(), texts(fans).contains(registered));
    }
}
