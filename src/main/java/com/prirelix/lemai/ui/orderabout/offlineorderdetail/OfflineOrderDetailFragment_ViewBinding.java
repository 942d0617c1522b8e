/*
 * Connects the annotated fields and the click handler of OfflineOrderDetailFragment to views
 * inside a source view. The constructor looks up each id, casts the view to the field's type and
 * stores it in the fragment. For the seven clickable ids it also keeps the view and attaches a
 * debouncing listener that forwards to onViewClicked. unbind reverses this once: it nulls the
 * fragment's fields, removes each listener and drops its own references, and a second call throws
 * IllegalStateException.
 */
package com.prirelix.lemai.ui.orderabout.offlineorderdetail;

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
import com.prirelix.lemai.view.ExpandCornerTextView;
import com.prirelix.lemai.view.OfflineGoodsDetailComboInfoLayout;
import com.prirelix.lemai.view.TagFlowLayout;

public class OfflineOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private OfflineOrderDetailFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the fragment's fields
   * are cleared.
   */
  private View viewCancelOrder;

  private View viewSupplier;

  private View viewAddress;

  private View viewCall;

  private View viewPurchase;

  private View viewRefund;

  private View viewGoodsInfo;

  public OfflineOrderDetailFragment_ViewBinding(final OfflineOrderDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Lookups are required: a missing id or a view of the wrong type throws, and the quoted text
    // names the field or method in that error.
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    // For a clickable id the view is found once, cast into the field, stored for unbind and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel_order, "field 'mTvCancel'", TextView.class);
    viewCancelOrder = view;
    // The debouncing listener drops a click that follows another too quickly, then passes the view
    // to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'mTvPriceOld'", TextView.class);
    target.mTvPriceNew = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'mTvPriceNew'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tlv_labels, "field 'mTagLayout'", TagFlowLayout.class);
    target.mTvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'mTvValidity'", TextView.class);
    target.mTvShopName1 = Utils.findRequiredViewAsType(source, R.id.tv_shop_name1, "field 'mTvShopName1'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_supplier, "field 'mRlSupplier' and method 'onViewClicked'");
    target.mRlSupplier = Utils.castView(view, R.id.rl_supplier, "field 'mRlSupplier'", RelativeLayout.class);
    viewSupplier = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.mTvCombo = Utils.findRequiredViewAsType(source, R.id.tv_combo, "field 'mTvCombo'", TextView.class);
    target.mTvComboTitle = Utils.findRequiredViewAsType(source, R.id.tv_combo_title, "field 'mTvComboTitle'", TextView.class);
    target.mLayoutGoods = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'mLayoutGoods'", OfflineGoodsDetailComboInfoLayout.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'mTvPurchase' and method 'onViewClicked'");
    target.mTvPurchase = Utils.castView(view, R.id.tv_purchase, "field 'mTvPurchase'", TextView.class);
    viewPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund, "field 'mTvRefund' and method 'onViewClicked'");
    target.mTvRefund = Utils.castView(view, R.id.tv_refund, "field 'mTvRefund'", ExpandCornerTextView.class);
    viewRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlCouponInfo = Utils.findRequiredViewAsType(source, R.id.rl_coupon_info, "field 'mRlCouponInfo'", RelativeLayout.class);
    // Listener-only binding: this view is stored for unbind but assigned to no fragment field.
    view = Utils.findRequiredView(source, R.id.rl_goods_info, "method 'onViewClicked'");
    viewGoodsInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineOrderDetailFragment target = this.target;
    // A second unbind throws; the fragment creates a new binding in each onCreateView and unbinds
    // it in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree once its view is
    // destroyed.
    target.mIvCollect = null;
    target.mTvCancel = null;
    target.mToolbar = null;
    target.mIvPic = null;
    target.mTvGoodsName = null;
    target.mTvPriceOld = null;
    target.mTvPriceNew = null;
    target.mTvCount = null;
    target.mTagLayout = null;
    target.mTvValidity = null;
    target.mTvShopName1 = null;
    target.mTvDiscount = null;
    target.mTvDistance = null;
    target.mRlSupplier = null;
    target.mTvAddress = null;
    target.mIvCall = null;
    target.mTvCombo = null;
    target.mTvComboTitle = null;
    target.mLayoutGoods = null;
    target.mTvOrderNum = null;
    target.mTvOrderTime = null;
    target.mTvPayTime = null;
    target.mTvGoodsNum = null;
    target.mWebView = null;
    target.mTvPurchase = null;
    target.mTvRefund = null;
    target.mRlCouponInfo = null;

    // Listeners are removed so detached views no longer call into the fragment.
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewSupplier.setOnClickListener(null);
    viewSupplier = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewPurchase.setOnClickListener(null);
    viewPurchase = null;
    viewRefund.setOnClickListener(null);
    viewRefund = null;
    viewGoodsInfo.setOnClickListener(null);
    viewGoodsInfo = null;
  }
}
