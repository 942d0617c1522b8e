/*
 * Hosts the app's bottom-bar tabs in one container, creating each tab's fragment and presenter
 * only when first needed and swapping them by detaching and attaching. A bottom-bar click or
 * `selectTab` goes to `switchTab`, which builds any missing fragment and presenter and hands the
 * fragment to `showFragment`. `showFragment` records the tab tag and updates the container. On
 * save, the last tab tag and the shop variant are stored, so `restoreFragments` can find the
 * fragments the FragmentManager recreated, give them new presenters and reselect the tab. A
 * `FlagRecord` event returns to tab 0 and discards the shop and user tabs, and two back presses
 * within a second exit.
 */
package com.prirelix.lemai.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.data.event.FlagRecord;
import com.prirelix.lemai.ui.main.mall.MallFragment;
import com.prirelix.lemai.ui.main.mall.MallPresenterImpl;
import com.prirelix.lemai.ui.main.message.MessageFragment;
import com.prirelix.lemai.ui.main.message.MessagePresenter;
import com.prirelix.lemai.ui.main.nearby.NearByFragment;
import com.prirelix.lemai.ui.main.nearby.NearByPresenterImpl;
import com.prirelix.lemai.ui.main.usercenter.UserCenterFragment;
import com.prirelix.lemai.ui.main.usercenter.UserCenterPresenterImpl;
import com.prirelix.lemai.ui.personalshop.shopdetail.type0.PersonalShopDetailFragment;
import com.prirelix.lemai.ui.personalshop.shopdetail.type0.ShopDetailPresenter;
import com.prirelix.lemai.ui.personalshop.shopdetail.type1.PersonalShopDetail1Fragment;
import com.prirelix.lemai.ui.personalshop.shopdetail.type1.ShopDetailPresenterImpl;
import com.prirelix.lemai.utils.AppManager;
import com.prirelix.lemai.utils.UpdateChecker;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.BottomBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * Set in onCreate to the most recently created instance, and cleared when that instance is
     * destroyed.
     */
    public static MainActivity instance;
    /**
     * Each tab fragment pairs with the presenter built from it; both stay null until the tab is
     * first shown or found again after recreation.
     */
    private MallFragment mallFragment;
    private MallPresenterImpl mallPresenter;
    private NearByFragment nearByFragment;
    private NearByPresenterImpl nearByPresenter;
    private MessageFragment messageFragment;
    private MessagePresenter messagePresenter;
    private ShopDetailPresenter personalShopDetailPresenter;
    private ShopDetailPresenterImpl personalShopDetail1Presenter;
    private PersonalShopDetailFragment personalShopDetailFragment;
    private PersonalShopDetail1Fragment personalShopDetail1Fragment;
    private UserCenterFragment userCenterFragment;
    private UserCenterPresenterImpl userCenterPresenter;
    /**
     * The fragment now attached in `container_main`; `showFragment` compares against it to skip
     * needless transactions and detaches it before showing another.
     */
    private Fragment currentFragment;
    /**
     * Tag of the last requested tab, saved under "last_tab_tag" and used by `restoreTab`.
     */
    private String currentTabTag;
    private BottomBar bottomBar;
    private UpdateChecker updateChecker;

    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 makes the first
     * press always show the toast.
     */
    private long lastBackPressTime;
    /**
     * Shop variant last shown at position 2: 0 for `PersonalShopDetail1Fragment`, 1 for
     * `PersonalShopDetailFragment`; static, so every instance shares it, and saved as "type".
     */
    private static int personalShopType = 0;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }
    
    /**
     * A non-Activity context has no task to launch into, so `FLAG_ACTIVITY_NEW_TASK` is required
     * here.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        // Registered so `loginSucc` receives `FlagRecord` events; `onDestroy` unregisters it.
        EventBus.getDefault().register(this);
        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setOnBottomBarItemClickListener(new BottomBar.OnBottomBarItemClickListener() {
            @Override
            public boolean onItemSelected(int pos) {
                return switchTab(pos);
            }
        });
        // 手动调用一次更新图标
        bottomBar.updateIcons();
        // On recreation the FragmentManager has already brought back the old fragments, so they
        // are looked up by tag rather than built again; a fresh start shows the mall tab.
        if (savedInstanceState != null) {
            restoreFragments(savedInstanceState);
        } else {
            switchTab(0);
        }
        //检查版本更新
        updateChecker = new UpdateChecker();
        updateChecker.checkUpdate(this, false);
    }

    /**
     * The saved "type" decides which shop variant is looked up, so only the variant last shown is
     * rebound; for example type 1 finds `PersonalShopDetailFragment` by `getLogTag()`. Presenters
     * are built only for fragments actually found.
     */
    private void restoreFragments(Bundle savedInstanceState) {
        int type = savedInstanceState.getInt("type");
        FragmentManager fm = getSupportFragmentManager();
        mallFragment = (MallFragment) fm.findFragmentByTag(MallFragment.TAG);
        if (type == 0) {
            personalShopDetail1Fragment = (PersonalShopDetail1Fragment) fm.findFragmentByTag(PersonalShopDetail1Fragment.Factory.getFragmentTag());
        } else {
            personalShopDetailFragment = (PersonalShopDetailFragment) fm.findFragmentByTag(PersonalShopDetailFragment.Factory.getLogTag());
        }
        nearByFragment = (NearByFragment) fm.findFragmentByTag(NearByFragment.TAG);
        messageFragment = (MessageFragment) fm.findFragmentByTag(MessageFragment.TAG);
        userCenterFragment = (UserCenterFragment) fm.findFragmentByTag(UserCenterFragment.Companion.getTag());

        if (mallFragment != null) mallPresenter = new MallPresenterImpl(mallFragment);
        if (type == 0) {
            if (personalShopDetail1Fragment != null)
                personalShopDetail1Presenter = new ShopDetailPresenterImpl(personalShopDetail1Fragment);
        } else {
            if (personalShopDetailFragment != null)
                personalShopDetailPresenter = new ShopDetailPresenter(personalShopDetailFragment);
        }
        if (nearByFragment != null) nearByPresenter = new NearByPresenterImpl(nearByFragment);
        if (messageFragment != null) messagePresenter = new MessagePresenter(messageFragment);
        if (userCenterFragment != null)
            userCenterPresenter = new UserCenterPresenterImpl(userCenterFragment);

        String tabTag = savedInstanceState.getString("last_tab_tag");
        // With no saved tag, nothing is reselected.
        if (tabTag != null) restoreTab(fm, tabTag);
    }

    /**
     * Setting `currentFragment` first lets `showFragment` see the restored fragment as current and
     * skip a transaction. Position 2 reads the "decorate" preference again, so a changed
     * preference shows the other variant. Any tag not matched falls through to position 4.
     */
    private void restoreTab(FragmentManager fm, String tabTag) {
        currentFragment = fm.findFragmentByTag(tabTag);
        if (MallFragment.TAG.equals(tabTag)) {
            selectTab(0);
        } else if (PersonalShopDetailFragment.Factory.getLogTag().equals(tabTag)
                || PersonalShopDetail1Fragment.Factory.getFragmentTag().equals(tabTag)) {
            selectTab(2);
        } else if (NearByFragment.TAG.equals(tabTag)) {
            selectTab(1);
        } else if (MessageFragment.TAG.equals(tabTag)) {
            selectTab(3);
        } else {
            selectTab(4);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Shows the tab through `switchTab`, then moves the bottom bar highlight; since `switchTab`
     * returns true, the bar is updated on every call.
     */
    public void selectTab(int id) {
        if (switchTab(id)) bottomBar.setSelected(id);
    }

    /**
     * Shows the fragment for the given bottom bar position, creating it and its presenter when needed.
     * Always returns true.
     */
    private boolean switchTab(int id) {
        switch (id) {
            case 0:
                if (mallFragment == null) mallFragment = MallFragment.newInstance();
                if (mallPresenter == null) mallPresenter = new MallPresenterImpl(mallFragment);
                showFragment(mallFragment, MallFragment.TAG);
                break;
            case 1:
                if (nearByFragment == null) nearByFragment = NearByFragment.newInstance();
                if (nearByPresenter == null) nearByPresenter = new NearByPresenterImpl(nearByFragment);
                showFragment(nearByFragment, NearByFragment.TAG);
                break;
            case 2:
                // Only 0 and 1 are handled: any other value shows nothing and leaves
                // `personalShopType` as it was.
                int decorate = PrefsUtils.getInt(this, "decorate", true);
                switch (decorate) {
                    case 0:
                        personalShopType = 0;
                        if (personalShopDetail1Fragment == null) {
                            Bundle args1 = new Bundle();
                            args1.putBoolean("from_bottom_bar", true);
                            personalShopDetail1Fragment = PersonalShopDetail1Fragment.Factory.newInstance(args1);
                        }
                        if (personalShopDetail1Presenter == null)
                            personalShopDetail1Presenter = new ShopDetailPresenterImpl(personalShopDetail1Fragment);
                        showFragment(personalShopDetail1Fragment, PersonalShopDetail1Fragment.Factory.getFragmentTag());
                        break;
                    case 1:
                        personalShopType = 1;
                        if (personalShopDetailFragment == null) {
                            Bundle args0 = new Bundle();
                            args0.putBoolean("from_bottom_bar", true);
                            personalShopDetailFragment = PersonalShopDetailFragment.Factory.newInstance(args0);
                        }
                        if (personalShopDetailPresenter == null)
                            personalShopDetailPresenter = new ShopDetailPresenter(personalShopDetailFragment);
                        showFragment(personalShopDetailFragment, PersonalShopDetailFragment.Factory.getLogTag());
                        break;
                }
                break;
            case 3:
                if (messageFragment == null) {
                    messageFragment = MessageFragment.newInstance();
                }
                if (messagePresenter == null){
                    messagePresenter = new MessagePresenter(messageFragment);
                }
                showFragment(messageFragment, MessageFragment.TAG);
                break;
            case 4:
                if (userCenterFragment == null) userCenterFragment = UserCenterFragment.Companion.newInstance();
                if (userCenterPresenter == null)
                    userCenterPresenter = new UserCenterPresenterImpl(userCenterFragment);
                showFragment(userCenterFragment, UserCenterFragment.Companion.getTag());
                break;
        }
        return true;
    }

    /**
     * Reselecting the current fragment does nothing, except the mall tab, which goes back to its
     * inner tab 0. Otherwise the current fragment is detached, keeping its state in the manager,
     * and the new one is added under its tag, which `restoreFragments` later searches for, or
     * reattached if it was detached.
     */
    private void showFragment(Fragment fragment, String tag) {
        // Set before the early returns so saved state names the requested tab even when nothing
        // changes.
        currentTabTag = tag;
        if (currentFragment == fragment) {
            if (fragment instanceof MallFragment && mallFragment != null) {
                mallFragment.selectTab(0);
            }
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.detach(currentFragment);
        }
        if (fragment == null) {
            return;
        }
        if (!fragment.isAdded()) {
            ft.add(R.id.container_main, fragment, tag);
        }
        if (fragment.isDetached()) {
            ft.attach(fragment);
        }
        currentFragment = fragment;
        // Allowing state loss lets this run after state is saved, for example from the EventBus
        // callback, without throwing, though such a change may not survive recreation.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read back by `restoreFragments`.
        outState.putString("last_tab_tag", currentTabTag);
        outState.putInt("type", personalShopType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the default back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * For example, a press at t=5000 with the last at 0 shows the toast and stores 5000. A press
     * at 5600 (600 ≤ 1000) finishes and exits the app, while a press at 6200 (1200 > 1000) shows
     * the toast again.
     */
    private void handleBackPress() {

        long time = System.currentTimeMillis();
        if ((time - lastBackPressTime) > 1000) {
            UiUtils.showToast(UiUtils.getString(R.string.exit_toast));
            lastBackPressTime = time;
        } else {
            finish();
            AppManager.getInstance().exit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        updateChecker.unsubscribe();
        // Cleared only if it still points here, so a newer instance set in its own `onCreate` is
        // not wiped when an older one is destroyed later.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucc(FlagRecord flagRecord) {
        // Switching to tab 0 first makes the mall fragment current, so `currentFragment` never
        // points at a fragment removed below.
        selectTab(0);
        // The shop and user tabs keep their views and hold the account's data: after a login or
        // logout they are made anew when next shown.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : new Fragment[]{personalShopDetailFragment, personalShopDetail1Fragment, userCenterFragment}) {
            if (tab != null) {
                ft.remove(tab);
            }
        }
        ft.commitAllowingStateLoss();
        // Both shop variants are cleared whatever `personalShopType` holds.
        personalShopDetailFragment = null;
        personalShopDetailPresenter = null;
        personalShopDetail1Fragment = null;
        personalShopDetail1Presenter = null;
        userCenterFragment = null;
        userCenterPresenter = null;
    }
}
