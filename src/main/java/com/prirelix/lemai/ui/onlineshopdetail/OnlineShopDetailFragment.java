/*
 * Shows one online shop: a header with name, logo, discount tip and collect toggle, and a
 * ViewPager holding a home tab and an all-goods tab, each child fragment with its own presenter.
 * The shop id comes from the fragment arguments under "id". onCreate rebuilds the adapter from
 * restored child fragments, and initView then either reuses that adapter or builds fresh tabs. The
 * presenter fills the header through showShopInfo and setCollected, and taps on collect reach
 * toggleCollect only when the user is logged in.
 */
package com.prirelix.lemai.ui.onlineshopdetail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.viewpageradapter.OnlineShopDetailAdapter;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.response.OnlineShopDetailResponse;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.onlineshopdetail.allgoods.OnlineShopDetailAllGoodsFragment;
import com.prirelix.lemai.ui.onlineshopdetail.allgoods.OnlineShopDetailAllGoodsPresenter;
import com.prirelix.lemai.ui.onlineshopdetail.home.OnlineShopDetailHomeFragment;
import com.prirelix.lemai.ui.onlineshopdetail.home.OnlineShopDetailHomePresenter;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.tablayout.XTabLayout;

import java.util.List;

public class OnlineShopDetailFragment extends SuperBaseFragment<ShopDetailContract.Presenter> implements ShopDetailContract.View {
  @BindView(R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.toolBarLayout)
  Toolbar mToolbar;
  @BindView(R.id.iv_shop_logo)
  ImageView mIvShopLogo;
  @BindView(R.id.tv_shop_name)
  TextView mTvShopName;
  @BindView(R.id.tv_tip)
  TextView mTvTip;
  @BindView(R.id.iv_collect)
  ImageView mIvCollect;
  @BindView(R.id.tab_layout)
  XTabLayout mTabLayout;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;
  @BindView(R.id.tv_collect)
  TextView mTvCollect;
  @BindView(R.id.ll_collection)
  LinearLayout mLlCollection;
  @BindView(R.id.appbar_layout)
  AppBarLayout mAppbarLayout;
  @BindView(R.id.ibtn_back)
  ImageButton mIbtnBack;
  /**
   * Current collect state, sent to toggleCollect and changed only through setCollected.
   */
  private boolean collected;
  /**
   * Built either in onCreate from restored children or in setupViewPager; a non-null value stops
   * setupViewPager from creating new tabs.
   */
  private OnlineShopDetailAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_onlineshopdetail;
  }

  /**
   * The arguments are the activity's intent extras, which carry the shop id.
   */
  public static OnlineShopDetailFragment newInstance(Bundle bundle) {
    OnlineShopDetailFragment fragment = new OnlineShopDetailFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void initView() {
    super.initView();
    this.setupViewPager();
    this.refresh();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // reattach presenters to the child fragments restored by the fragment manager
      try {
        OnlineShopDetailHomeFragment homeFragment;
        OnlineShopDetailAllGoodsFragment allGoodsFragment;
        this.adapter = new OnlineShopDetailAdapter(this.getChildFragmentManager());
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        String[] tabs = UiUtils.getStringArray(R.array.online_shop_detail);
        if (fragments != null) {
          for(int index = 0; index < fragments.size(); ++index) {
            Fragment fragment = fragments.get(index);
            // Titles follow the child's class, not its position in the list: a home fragment
            // always takes tabs[0] and an all-goods fragment tabs[1].
            if (fragment instanceof OnlineShopDetailHomeFragment) {
              homeFragment = (OnlineShopDetailHomeFragment)fragment;
              new OnlineShopDetailHomePresenter(homeFragment);
              this.adapter.addFragment(homeFragment);
              this.adapter.addTitle(tabs[0]);
            } else if (fragment instanceof OnlineShopDetailAllGoodsFragment) {
              allGoodsFragment = (OnlineShopDetailAllGoodsFragment)fragment;
              new OnlineShopDetailAllGoodsPresenter(allGoodsFragment);
              this.adapter.addFragment(allGoodsFragment);
              this.adapter.addTitle(tabs[1]);
            }
          }
        }
      } catch (Exception e) {
        // Any failure is only printed, and the adapter keeps whatever was added before it.
        e.printStackTrace();
      }
    }
  }

  private void setupViewPager() {
    String[] tabs = UiUtils.getStringArray(R.array.online_shop_detail);
    if (this.adapter == null) {
      this.adapter = new OnlineShopDetailAdapter(this.getChildFragmentManager());

      // Only indexes 0 and 1 create a page, each with a newly constructed presenter.
      for(int index = 0; index < tabs.length; ++index) {
        switch(index) {
          case 0:
            OnlineShopDetailHomeFragment homeFragment = OnlineShopDetailHomeFragment.newInstance(this.getShopId());
            new OnlineShopDetailHomePresenter(homeFragment);
            this.adapter.addFragment(homeFragment);
            this.adapter.addTitle(tabs[index]);
            break;
          case 1:
            OnlineShopDetailAllGoodsFragment allGoodsFragment = OnlineShopDetailAllGoodsFragment.newInstance(this.getShopId());
            new OnlineShopDetailAllGoodsPresenter(allGoodsFragment);
            this.adapter.addFragment(allGoodsFragment);
            this.adapter.addTitle(tabs[index]);
        }
      }
    }

    this.mViewPager.setAdapter(this.adapter);
    this.mTabLayout.setupWithViewPager(this.mViewPager);
    // Keeps every tab in memory: with two titles the limit is 2, so neither child is destroyed
    // when swiping.
    this.mViewPager.setOffscreenPageLimit(tabs.length);
  }

  @Override
  public String getShopId() {
    // assert runs only when assertions are enabled; without arguments the next line throws
    // NullPointerException.
    assert this.getArguments() != null;

    return this.getArguments().getString("id");
  }

  @Override
  @SuppressLint("SetTextI18n")
  public void showShopInfo(OnlineShopDetailResponse.ShopInfo data) {
    this.mTvName.setText(data.getShopName());
    this.mTvShopName.setText(data.getShopName());
    ImageLoader2.loadImage(this.activity, this.mIvShopLogo, data.getLogoUrl());
    // Example: discount "0.8" gives 100 - 80 = 20, shown through R.string.percent followed by "%".
    // The result is rounded, and a null or non-numeric discount throws.
    this.mTvTip.setText(UiUtils.getFormattedString(R.string.percent, new Object[]{(int) Math.round(100.0D - Double.parseDouble(data.getDiscount()) * 100.0D)}) + "%");
    // Only a collect status of 1 counts as collected, and any other value shows the uncollected
    // state.
    this.setCollected(data.getCollectStatus() == 1);
  }

  @Override
  public void setCollected(boolean collected) {
    this.collected = collected;
    // The icon and the label always change together from the same flag.
    this.mIvCollect.setImageResource(this.collected ? R.mipmap.icon_collect_shop_active : R.mipmap.icon_collect_shop);
    this.mTvCollect.setText(this.collected ? R.string.collected : R.string.unCollect);
  }

  @Override
  public void select(int postion) {
    this.setLoadingState(postion);
  }

  @Override
  public int indexOf(Object data) {
    return this.getStateForData(data);
  }

  @Override
  protected void loadData() {
    // Data loading is delegated entirely to the presenter's start.
    this.presenter.start();
  }

  @OnClick({R.id.ibtn_back, R.id.ll_collection})
  public void onViewClicked(View view) {
    switch(view.getId()) {
      case R.id.ibtn_back:
        // Back closes the hosting activity, not just this fragment.
        this.activity.finish();
        break;
      case R.id.ll_collection:
        // When logged in, the current flag goes to toggleCollect; otherwise the login screen opens
        // and the collect state is left unchanged.
        if (PrefsUtils.isLogin(this.activity)) {
          this.presenter.toggleCollect(this.collected);
        } else {
          LoginActivity.start(this.activity);
        }
    }

  }

  private void refresh() {
  }
}
