/*
 * Binds the goods detail fragment's widgets from its inflated layout and routes clicks on six of
 * them to the fragment's onViewClicked. The constructor looks up each view by id and assigns it to
 * the matching fragment field; for clickable views it also keeps the view in a field here. unbind
 * reverses this by nulling every fragment field and detaching the six listeners, and it may run
 * only once.
 */
package com.prirelix.lemai.ui.onlinegoodsdetail;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.youth.banner.Banner;

public class OnlineGoodsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks this binding as already released.
   */
  private OnlineGoodsDetailFragment target;

  /**
   * Each of the six view fields here keeps a clickable view only so that unbind can remove its
   * listener.
   */
  private View shopInfoView;

  private View shoppingCarView;

  private View buyView;

  private View addView;

  private View shareView;

  private View collectionView;

  public OnlineGoodsDetailFragment_ViewBinding(final OnlineGoodsDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, using the quoted description, when the
    // id is absent or the view has another type, so a mismatched layout fails at bind time rather
    // than later.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", Banner.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvPriceNew = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'mTvPriceNew'", TextView.class);
    target.mTvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'mTvPriceOld'", TextView.class);
    target.mTvCarriage = Utils.findRequiredViewAsType(source, R.id.tv_carriage, "field 'mTvCarriage'", TextView.class);
    target.mTvSalesNum = Utils.findRequiredViewAsType(source, R.id.tv_sales_num, "field 'mTvSalesNum'", TextView.class);
    target.mIvShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'mIvShopLogo'", ImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvShopGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_goods_num, "field 'mTvShopGoodsNum'", TextView.class);
    target.mTvShopSalesNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_sales_num, "field 'mTvShopSalesNum'", TextView.class);
    // Clickable views take two steps: findRequiredView gets the untyped view that receives the
    // listener, then castView types it for the field.
    view = Utils.findRequiredView(source, R.id.rl_shop_info, "field 'mRlShopInfo' and method 'onViewClicked'");
    target.mRlShopInfo = Utils.castView(view, R.id.rl_shop_info, "field 'mRlShopInfo'", RelativeLayout.class);
    shopInfoView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has processed the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners call the same onViewClicked with the clicked view, so the fragment
        // must tell them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    target.mLlDetailInfo = Utils.findRequiredViewAsType(source, R.id.ll_detail_info, "field 'mLlDetailInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_shopping_car, "field 'll_shopping_car' and method 'onViewClicked'");
    target.ll_shopping_car = Utils.castView(view, R.id.ll_shopping_car, "field 'll_shopping_car'", LinearLayout.class);
    shoppingCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onViewClicked'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain fields such as this one are bound without a listener and need no extra reference here.
    target.tv_down_away = Utils.findRequiredViewAsType(source, R.id.tv_down_away, "field 'tv_down_away'", TextView.class);
    // The WebView is bound like any other field, and nothing here configures it.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'mIvCollection' and method 'onViewClicked'");
    target.mIvCollection = Utils.castView(view, R.id.iv_collection, "field 'mIvCollection'", ImageView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The toolbar field is bound from the id toolBarLayout.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBarLayout, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
  }

  /**
   * Calling it a second time throws.
   */
  @Override
  public void unbind() {
    OnlineGoodsDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above fails on any later call.
    this.target = null;

    // Nulling the fields drops the fragment's references to the bound views.
    target.mBannerView = null;
    target.mTvGoodsName = null;
    target.mTvPriceNew = null;
    target.mTvPriceOld = null;
    target.mTvCarriage = null;
    target.mTvSalesNum = null;
    target.mIvShopLogo = null;
    target.mTvShopName = null;
    target.mTvShopGoodsNum = null;
    target.mTvShopSalesNum = null;
    target.mRlShopInfo = null;
    target.mLlDetailInfo = null;
    target.ll_shopping_car = null;
    target.mTvBuy = null;
    target.mTvAdd = null;
    target.tv_down_away = null;
    target.mWebView = null;
    target.mNestedScrollView = null;
    target.mIvShare = null;
    target.mIvCollection = null;
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvTip = null;
    target.mTvSource = null;

    // Each anonymous listener captures the fragment, so removing it breaks the view's link back to
    // the fragment.
    shopInfoView.setOnClickListener(null);
    shopInfoView = null;
    shoppingCarView.setOnClickListener(null);
    shoppingCarView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    addView.setOnClickListener(null);
    addView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
  }
}
