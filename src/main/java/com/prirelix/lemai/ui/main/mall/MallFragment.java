/*
 * Shows the mall screen as a tab strip and view pager of category pages, plus a four-column
 * category grid overlay that can jump to any page. Loading starts in loadData, which asks the
 * presenter to subscribe. The presenter reports back through select and showCategories, and
 * showCategories refills the shared categories list, rebuilds the pager and tabs, and then
 * attaches the tab listener. currentPosition tracks which grid entry is highlighted and
 * selectedPosition which page was last chosen, and updateCategoryHighlight reconciles them when
 * the overlay opens. The fragment registers on the default EventBus in initView, unregisters in
 * onDestroy, and calls presenter.start() when a login event arrives.
 */
package com.prirelix.lemai.ui.main.mall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.MallCategoryAdapter;
import com.prirelix.lemai.adapter.viewpageradapter.MallAdapter;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.event.FlagRecord;
import com.prirelix.lemai.data.response.ShopKindListResponse.ShopKindItem;
import com.prirelix.lemai.ui.home.scanner.ScannerActivity;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.main.mall.page.handpick.HandPickFragment;
import com.prirelix.lemai.ui.main.mall.page.handpick.HandPickPresenterImpl;
import com.prirelix.lemai.ui.main.mall.page.otherchoice.OtherChoiceFragment;
import com.prirelix.lemai.ui.main.mall.page.otherchoice.OtherChoicePresenter;
import com.prirelix.lemai.ui.searchabout.editsearch.EditSearchActivity;
import com.prirelix.lemai.utils.PhoneUtils;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.tablayout.XTabLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallFragment extends SuperBaseFragment<MallContract.MallPresenter> implements MallContract.MallView {

  public static final String TAG = "MallFragment";

  @BindView(R.id.cons_bg_layout)
  ConstraintLayout cons_bg_layout;
  @BindView(R.id.cons_top_layout)
  ConstraintLayout cons_top_layout;
  @BindView(R.id.tv_search)
  TextView mTvSearch;
  @BindView(R.id.constraintLayout)
  RelativeLayout mConstraintLayout;
  @BindView(R.id.iv_close)
  ImageView mIvClose;
  @BindView(R.id.iv_scan)
  ImageView mIvScan;
  @BindView(R.id.recycle_view)
  RecyclerView mRecycleView;
  @BindView(R.id.tab_layout)
  XTabLayout mTabLayout;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  private MallAdapter pagerAdapter;
  private HandPickFragment handPickFragment;
  private OtherChoiceFragment otherChoiceFragment;
  /**
   * Filled in place by clear and addAll and never reassigned, so the list handed to
   * MallCategoryAdapter in setupRecyclerView stays the same one that showCategories updates.
   */
  private final List<ShopKindItem> categories = new ArrayList<>();
  private MallCategoryAdapter categoryAdapter;
  /**
   * Created in setupViewPager, and lazily in openScanner if it is still null there.
   */
  private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;
  /**
   * Index of the grid entry currently marked selected; updateCategoryHighlight compares it with
   * selectedPosition to decide which rows to redraw.
   */
  private int currentPosition;
  /**
   * Last page chosen through the tab strip or selectTab; it is kept across category reloads unless
   * it falls past the end of the new list.
   */
  private int selectedPosition;

  public static MallFragment newInstance() {
    return new MallFragment();
  }

  @Override
  protected void initView() {
    super.initView();
    // The category adapter must exist before setupListeners attaches its click listener, so these
    // two calls cannot swap.
    setupRecyclerView();
    setupListeners();
    // Paired with EventBus.getDefault().unregister(this) in onDestroy. onLoginEvent depends on it.
    EventBus.getDefault().register(this);
  }

  private void setupListeners() {
    categoryAdapter.setOnCategoryClickListener(new MallCategoryAdapter.OnCategoryClickListener() {
      @Override
      public void onCategoryClick(int position) {
        // Starts the overlay fading toward alpha 0 and hides it at once; opening it later animates
        // alpha back to 1.
        mConstraintLayout.animate().alpha(0.0F).setDuration(200L);
        mConstraintLayout.setVisibility(View.GONE);
        // Clicking the entry that is already highlighted only closes the overlay. Otherwise
        // currentPosition takes the last selected page rather than the clicked one, and the pager
        // moves; selectedPosition itself changes only through the tab listener or selectTab.
        if (currentPosition == position) {
        } else {
          currentPosition = selectedPosition;
          if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
          }
        }
      }

    });

    // Runs once, because the listener removes itself after the first layout pass. Before Lollipop
    // the background is not faded in here.
    cons_bg_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Push the top bar below the status bar on Lollipop and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          cons_top_layout.setPadding(0, UiUtils.getStatusBarHeight(activity), 0, 0);
          cons_bg_layout.animate().alpha(1).setDuration(100).start();
        }

        cons_bg_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
    });
  }

  @Override
  public void select(int state) {
    setLoadingState(state);
  }

  @Override
  public int indexOf(Object object) {
    return getStateForData(object);
  }

  /**
   * Public entry for switching pages. The null checks let it run while views are unbound, in which
   * case only selectedPosition is recorded.
   */
  public void selectTab(int position) {
    if (mConstraintLayout != null) {
      mConstraintLayout.animate().alpha(0.0F).setDuration(200L);
      mConstraintLayout.setVisibility(View.GONE);
    }
    if (mViewPager != null) {
      mViewPager.setCurrentItem(position);
    }
    this.selectedPosition = position;
  }

  private void setupTabListener() {

    mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(XTabLayout.Tab tab) {
        // Takes the position from the tab layout rather than from the Tab argument, and records it
        // so the grid highlight can follow the next time the overlay opens.
        selectedPosition = mTabLayout.getSelectedTabPosition();
        if (mViewPager != null) {
          mViewPager.setCurrentItem(selectedPosition);
        }
      }

      @Override
      public void onTabUnselected(XTabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(XTabLayout.Tab tab) {

      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    UiUtils.setTranslucentStatusBar(activity);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @OnClick({R.id.tv_search, R.id.iv_close, R.id.iv_scan, R.id.iv_category})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_search:
        EditSearchActivity.start(this.activity, 0);
        break;
      case R.id.iv_close:
        mConstraintLayout.animate().alpha(0.0F).setDuration(200L);
        mConstraintLayout.setVisibility(View.GONE);
        break;
      case R.id.iv_scan:
        openScanner();
        break;
      case R.id.iv_category:
        mConstraintLayout.animate().alpha(1.0F).setDuration(200L);
        mConstraintLayout.setVisibility(View.VISIBLE);
        updateCategoryHighlight();
        break;
    }
  }

  /**
   * Example: with selectedPosition 3 and currentPosition 1, item 3 is marked, item 1 is unmarked,
   * both rows are refreshed, and currentPosition becomes 3. Equal values leave the grid untouched.
   * Both indexes must be valid for categories.
   */
  private void updateCategoryHighlight() {
    if (currentPosition == selectedPosition) {

    } else {
      categories.get(selectedPosition).setSelected(true);
      categories.get(currentPosition).setSelected(false);
      categoryAdapter.notifyItemChanged(currentPosition);
      categoryAdapter.notifyItemChanged(selectedPosition);
      currentPosition = selectedPosition;
    }
  }

  /**
   * Scanning needs a logged-in user; otherwise the login screen opens instead. Camera and storage
   * are requested together, and requestEachCombined emits one combined result that is granted only
   * when both permissions are. The returned Disposable is not kept, hence the CheckResult
   * suppression.
   */
  @SuppressLint("CheckResult")
  private void openScanner() {
    if (PrefsUtils.isLogin(activity)) {
      if (rxPermissions == null) {
        rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
      }
      rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
        @Override
        public void accept(com.tbruyelle.rxpermissions2.Permission permissionResult) {
          if (permissionResult.granted) {
            ScannerActivity.start(activity);
          } else {
            showPermissionDialog();
          }
        }
      });
    } else {
      LoginActivity.start(this.activity);
    }

  }

  /**
   * Offers to open the app's system settings page; the cancel button has no listener and only
   * dismisses the dialog.
   */
  private void showPermissionDialog() {
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
    builder.setMessage(R.string.permission_tip1);

    builder.setPositiveButton(R.string.apply, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        PhoneUtils.openAppSettings(activity);
      }
    }).setNegativeButton(R.string.cancel, null).show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs only on recreation. The fragment manager brings back the child pages, but presenter
    // objects are not restored with them, so each restored page gets a new presenter and is
    // re-added in manager order. Any exception is printed and swallowed, which leaves the adapter
    // holding the pages added so far.
    if (savedInstanceState != null) {
      // Re-attach presenters to the child fragments restored by the fragment manager
      try {
        if (pagerAdapter == null) {
          pagerAdapter = new MallAdapter(getChildFragmentManager());
        }
        List<Fragment> list = getChildFragmentManager().getFragments();
        if (list != null) {
          for (int i = 0; i < list.size(); i++) {
            Fragment fragment = list.get(i);
            if (fragment instanceof HandPickFragment) {
              handPickFragment = (HandPickFragment) fragment;
              new HandPickPresenterImpl(handPickFragment);
              pagerAdapter.addFragment(handPickFragment);
            } else if (fragment instanceof OtherChoiceFragment) {
              otherChoiceFragment = (OtherChoiceFragment) fragment;
              new OtherChoicePresenter(otherChoiceFragment);
              pagerAdapter.addFragment(otherChoiceFragment);
            }
          }
        }
        pagerAdapter.notifyDataSetChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Rebuilds the tabs and pages from categories. Index 0 always becomes the HandPick page, with no
   * arguments; every later index becomes an OtherChoice page whose "id" argument is that item's
   * shop kind. The list must not be empty, or get(selectedPosition) below throws. The featured
   * item that the presenter prepends keeps it at least one entry long.
   */
  private void setupViewPager() {
    rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
    mTabLayout.removeAllTabs();
    pagerAdapter = new MallAdapter(getChildFragmentManager());
    for (int i = 0; i < categories.size(); ++i) {
      String title = categories.get(i).getShopKindName();

      Bundle bundle = new Bundle();
      bundle.putString("id", categories.get(i).getShopKind());
      if (i != 0) {
        otherChoiceFragment = new OtherChoiceFragment();
        otherChoiceFragment.setArguments(bundle);
        new OtherChoicePresenter(otherChoiceFragment);
        pagerAdapter.addFragment(otherChoiceFragment);
      } else {
        handPickFragment = new HandPickFragment();
        new HandPickPresenterImpl(handPickFragment);
        pagerAdapter.addFragment(handPickFragment);
      }
      pagerAdapter.addTitle(title);
    }
    mViewPager.setAdapter(this.pagerAdapter);
    mTabLayout.setupWithViewPager(mViewPager);
    // Keeps every page alive off screen, so switching tabs does not recreate a page; with 6
    // categories the limit is 6.
    mViewPager.setOffscreenPageLimit(categories.size());
    refreshIfLoggedIn();


    // selectedPosition is kept across reloads unless it is past the end of the new list.
    if (selectedPosition >= categories.size()) {
      selectedPosition = 0;
    }
    currentPosition = selectedPosition;
    categories.get(selectedPosition).setSelected(true);
    categoryAdapter.notifyDataSetChanged();
  }

  private void setupRecyclerView() {
    // Four columns in the category overlay grid.
    GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
    mRecycleView.setLayoutManager(layoutManager);

    categoryAdapter = new MallCategoryAdapter(activity, categories);
    mRecycleView.setAdapter(categoryAdapter);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginEvent(FlagRecord flagRecord) {
    if (flagRecord.enabled) {
      presenter.start();
    }
  }

  private void refreshIfLoggedIn() {
    if (PrefsUtils.isLogin(activity)) {
      presenter.start();
    }
  }

  @Override
  public void showCategories(List<ShopKindItem> tabBeans) {
    categories.clear();
    categories.addAll(tabBeans);
    setupViewPager();
    setupTabListener();
  }

  @Override
  protected void loadData() {
    presenter.subscribe();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_mall;
  }
}
