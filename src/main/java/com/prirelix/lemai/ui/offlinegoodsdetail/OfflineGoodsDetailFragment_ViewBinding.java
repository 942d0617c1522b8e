/*
 * Connects the fragment's annotated fields and its click handler to views in the inflated layout.
 * The constructor looks up each id in source and assigns the view to the matching field on target.
 * For the four clickable views it also installs a listener that forwards to onViewClicked. unbind
 * reverses all of this: it nulls every field, detaches the four listeners and clears target, so it
 * may run only once per binding.
 */
package com.prirelix.lemai.ui.offlinegoodsdetail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.OfflineGoodsDetailComboInfoLayout;
import com.prirelix.lemai.view.TagFlowLayout;

public class OfflineGoodsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private OfflineGoodsDetailFragment target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewCall;

  private View viewSupplier;

  private View viewAddress;

  private View viewPurchase;

  /**
   * source is the inflated root view; every id below is searched for inside it.
   */
  public OfflineGoodsDetailFragment_ViewBinding(final OfflineGoodsDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is absent from source
    // or the view has another type, so the layout must contain all of these ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvPriceNew = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'mTvPriceNew'", TextView.class);
    target.mTvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'mTvPriceOld'", TextView.class);
    // For clickable views the raw View is fetched first and cast separately, because the same
    // reference serves the field, the listener and unbind.
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'mTvPurchase' and method 'onViewClicked'");
    target.mTvPurchase = Utils.castView(view, R.id.tv_purchase, "field 'mTvPurchase'", TextView.class);
    viewPurchase = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked, which
    // applies its own fast double click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvShopName1 = Utils.findRequiredViewAsType(source, R.id.tv_shop_name1, "field 'mTvShopName1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onViewClicked'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'mIvCall' and method 'onViewClicked'");
    target.mIvCall = Utils.castView(view, R.id.iv_call, "field 'mIvCall'", ImageView.class);
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mLayoutGoods = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'mLayoutGoods'", OfflineGoodsDetailComboInfoLayout.class);
    target.mTvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'mTvValidity'", TextView.class);
    target.mTvUsedTime = Utils.findRequiredViewAsType(source, R.id.tv_used_time, "field 'mTvUsedTime'", TextView.class);
    target.mTvUsedRule = Utils.findRequiredViewAsType(source, R.id.tv_used_rule, "field 'mTvUsedRule'", TextView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", TagFlowLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_supplier, "field 'mRlSupplier' and method 'onViewClicked'");
    target.mRlSupplier = Utils.castView(view, R.id.rl_supplier, "field 'mRlSupplier'", RelativeLayout.class);
    viewSupplier = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCombo = Utils.findRequiredViewAsType(source, R.id.tv_combo, "field 'mTvCombo'", TextView.class);
    target.mTvComboTitle = Utils.findRequiredViewAsType(source, R.id.tv_combo_title, "field 'mTvComboTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineGoodsDetailFragment target = this.target;
    // A second unbind reaches this check after target was cleared below, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of its layout.
    target.mToolbar = null;
    target.mIvPic = null;
    target.mTvShopName = null;
    target.mTvGoodsName = null;
    target.mTvPriceNew = null;
    target.mTvPriceOld = null;
    target.mTvPurchase = null;
    target.mTvShopName1 = null;
    target.mTvAddress = null;
    target.mIvCall = null;
    target.mTvDistance = null;
    target.mLayoutGoods = null;
    target.mTvValidity = null;
    target.mTvUsedTime = null;
    target.mTvUsedRule = null;
    target.mTagLayout = null;
    target.mWebView = null;
    target.mTvDiscount = null;
    target.mRlSupplier = null;
    target.mTvCombo = null;
    target.mTvComboTitle = null;

    // Removing the listeners breaks the link from each view back to target, which the anonymous
    // listeners capture.
    viewPurchase.setOnClickListener(null);
    viewPurchase = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewSupplier.setOnClickListener(null);
    viewSupplier = null;
  }
}
