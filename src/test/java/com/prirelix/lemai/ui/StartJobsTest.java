/*
 * Exercises the app's start paths under Robolectric against a backend server that is started
 * before and stopped after each test. The paths are splash routing, the guide's exit, the
 * bottom-bar tabs, the mall feed across tab switches and a logout, and the error page shown when
 * the feed request fails. Screens are built with Robolectric.buildActivity and followed to the
 * next screen through follow. Only the feed test logs in, so the tab test runs logged out.
 */
package com.prirelix.lemai.ui;

import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.shown;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.ui.guide.GuideActivity;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.ui.main.mall.MallFragment;
import com.prirelix.lemai.ui.splash.SplashActivity;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The start's jobs, through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void splashOpensTheGuideOnTheFirstRunOfAVersionAndTheMainScreenAfter() {
        // Two splash launches run in the same test. The first must route to the guide, and the
        // second must route to the main screen.
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(GuideActivity.class, follow(first).getClass());
        Activity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class, follow(second).getClass());
    }

    @Test
    public void theGuidesLastPageEntersTheMainScreen() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps to the last page without animation. The idle lets that page settle before its
        // enter button is tapped.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppStart.idle();
        Tap.tap(guide.findViewById(R.id.iv_enter));
        assertEquals(MainActivity.class, follow(guide).getClass());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theBottomBarSwitchesTabsAndTheUserTabAsksForALogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tap.tap(main.findViewById(R.id.rl_shop));
        AppStart.idle();
        assertTrue(main.findViewById(R.id.tv_shop).isSelected());
        // Switching to the shop tab detaches the mall fragment rather than removing it, so it can
        // still be found by its tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MallFragment.TAG).isDetached());
        Tap.tap(main.findViewById(R.id.rl_user));
        // While logged out, tapping the user tab starts the login screen instead of switching
        // tabs.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMallTabShowsTheShopKindsAndTheHomeFeedThatTheServerSendsAgainAfterAnotherTabAndALogOut() {
        LoginSteps.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed is checked three times: on first show, after returning from the user tab, and
        // after the logout.
        assertFeed(main);
        Tap.tap(main.findViewById(R.id.rl_user));
        idleUntil(() -> texts(main).contains("小麦"), 10000);
        Tap.tap(main.findViewById(R.id.rl_mall));
        assertFeed(main);
        // Logging out from the settings comes back to the mall tab.
        Tap.tap(main.findViewById(R.id.rl_user));
        // The tab loads the account again: its settings open once the spinner stops.
        idleUntil(() -> !((SwipeRefreshLayout) main.findViewById(R.id.refresh_layout)).isRefreshing(), 10000);
        Tap.tap(shown(main.getWindow().getDecorView(), R.id.iv_setting));
        Activity settings = follow(main);
        // Logging out leaves settings for the login screen, and the main screen selects the mall
        // tab again.
        Tap.tap(settings.findViewById(R.id.btn_login_out));
        assertEquals(LoginActivity.class, follow(settings).getClass());
        assertTrue(main.findViewById(R.id.tv_mall).isSelected());
        assertFeed(main);
    }

    private static void assertFeed(MainActivity main) {
        // The notice text shows that the home feed has arrived. The 15-second limit covers the
        // first request.
        idleUntil(() -> texts(main).contains("乐麦商城双十二活动开始啦"), 15000);
        RecyclerView feed = (RecyclerView) shown(main.getWindow().getDecorView(), R.id.recycle_view);
        // The first goods row follows the banner, menu, notice, active and title rows.
        feed.scrollToPosition(5);
        idleUntil(() -> texts(main).contains("五常大米 5kg"), 5000);
        // The shop kinds and the first goods name must all be present. On failure the message
        // lists every text found.
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("生鲜", "特产", "茶饮", "五常大米 5kg")));
        // Scrolls back to the top so the next call starts from the banner again.
        feed.scrollToPosition(0);
    }

    @Test
    public void aServerErrorOnTheFeedShowsTheErrorPage() {
        // The server answers the home feed endpoint with HTTP 500, set up before the main screen
        // is built so that its first request already fails.
        backend.failWithHttpError("userAPI/getShouye_New2", 500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> shown(main.getWindow().getDecorView(), R.id.iv_reload) != null, 15000);
        assertNotNull(shown(main.getWindow().getDecorView(), R.id.iv_reload));
        // The failure shows both as the reload image and as a toast with the server-error text.
        assertEquals("服务器出错", ShadowToast.getTextOfLatestToast());
    }
}
