/*
 * Binds the shop detail fragment's header, tab and pager widgets by id and routes clicks on the
 * collect row and the back button to its onViewClicked. unbind nulls the fields, removes both
 * listeners and throws if called twice.
 */
package com.prirelix.lemai.ui.onlineshopdetail;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.tablayout.XTabLayout;

public class OnlineShopDetailFragment_ViewBinding implements Unbinder {
  private OnlineShopDetailFragment target;

  /**
   * Kept, like backView, only so that unbind can detach the view's listener.
   */
  private View collectionView;

  private View backView;

  public OnlineShopDetailFragment_ViewBinding(final OnlineShopDetailFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes findRequiredViewAsType throw, naming the field in
    // the quoted text.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBarLayout, "field 'mToolbar'", Toolbar.class);
    target.mIvShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'mIvShopLogo'", ImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    // The collect row is fetched untyped first so the same view can take the listener, then cast
    // for the LinearLayout field.
    view = Utils.findRequiredView(source, R.id.ll_collection, "field 'mLlCollection' and method 'onViewClicked'");
    target.mLlCollection = Utils.castView(view, R.id.ll_collection, "field 'mLlCollection'", LinearLayout.class);
    collectionView = view;
    // Debounced listeners ignore repeat taps until the main thread has processed the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both listeners call one onViewClicked, which branches on the view id.
        target.onViewClicked(clicked);
      }
    });
    // The app bar is bound but gets no listener.
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'mIbtnBack' and method 'onViewClicked'");
    target.mIbtnBack = Utils.castView(view, R.id.ibtn_back, "field 'mIbtnBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineShopDetailFragment target = this.target;
    // target is nulled next, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mToolbar = null;
    target.mIvShopLogo = null;
    target.mTvShopName = null;
    target.mTvTip = null;
    target.mIvCollect = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvCollect = null;
    target.mLlCollection = null;
    target.mAppbarLayout = null;
    target.mIbtnBack = null;

    // Removing the listeners releases the fragment reference each anonymous listener holds.
    collectionView.setOnClickListener(null);
    collectionView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
