/*
 * Connects the fragment's annotated view fields and its click handler to views in the inflated
 * layout. The constructor finds each required id under source, casts it to the field's type and
 * stores it on the target. Seven clickable views also get a debouncing listener that forwards to
 * onViewClicked, and they are kept in private fields. unbind undoes this: it clears target, sets
 * all 25 view fields on the fragment to null and removes all seven listeners, and a second call
 * throws because target is already null.
 */
package com.prirelix.lemai.ui.orderabout.onlineorderdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.ExpandCornerTextView;
import com.prirelix.lemai.view.OrderGoodsInfoLayout;

public class OnlineOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null after that marks the binding as cleared.
   */
  private OnlineOrderDetailFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View viewShop;

  private View viewLogistics;

  private View viewCall;

  private View viewLeft;

  private View viewApplySale;

  private View viewConnect;

  private View viewRight;

  public OnlineOrderDetailFragment_ViewBinding(final OnlineOrderDetailFragment target,
      View source) {
    this.target = target;

    // One local is reused for every clickable lookup, since each view is needed for both the cast
    // and the listener.
    View view;
    // findRequiredView fails with this description when the id is missing from the layout, naming
    // the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_apply_sale, "field 'mTvApplySale' and method 'onViewClicked'");
    target.mTvApplySale = Utils.castView(view, R.id.tv_apply_sale, "field 'mTvApplySale'", ExpandCornerTextView.class);
    viewApplySale = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted, on
    // top of the fragment's own fast double click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks use findRequiredViewAsType, which finds and casts in one step.
    target.mLlAfterSale = Utils.findRequiredViewAsType(source, R.id.ll_after_sale, "field 'mLlAfterSale'", LinearLayout.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvTimeResidue = Utils.findRequiredViewAsType(source, R.id.tv_time_residue, "field 'mTvTimeResidue'", TextView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'mTvReceiver'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mIvShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'mIvShopLogo'", ImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'mLlShop' and method 'onViewClicked'");
    target.mLlShop = Utils.castView(view, R.id.ll_shop, "field 'mLlShop'", LinearLayout.class);
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutGoods = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'mLayoutGoods'", OrderGoodsInfoLayout.class);
    target.mTvTotalGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_goods_price, "field 'mTvTotalGoodsPrice'", TextView.class);
    target.mTvCarriage = Utils.findRequiredViewAsType(source, R.id.tv_carriage, "field 'mTvCarriage'", TextView.class);
    target.mTvRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_red_packet, "field 'mTvRedPacket'", TextView.class);
    target.mTvTotalOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_order_price, "field 'mTvTotalOrderPrice'", TextView.class);
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    // The connect row and the call row each get a separate listener, but both forward to the same
    // handler, which treats them alike.
    view = Utils.findRequiredView(source, R.id.ll_connect, "field 'mLlConnect' and method 'onViewClicked'");
    target.mLlConnect = Utils.castView(view, R.id.ll_connect, "field 'mLlConnect'", LinearLayout.class);
    viewConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'mLlCall' and method 'onViewClicked'");
    target.mLlCall = Utils.castView(view, R.id.ll_call, "field 'mLlCall'", LinearLayout.class);
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onViewClicked'");
    target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The unpaid bar is only shown and hidden by the fragment, so it needs no listener.
    target.mViewUnPay = Utils.findRequiredViewAsType(source, R.id.view_unPay, "field 'mViewUnPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_logistics, "field 'mLlLogistics' and method 'onViewClicked'");
    target.mLlLogistics = Utils.castView(view, R.id.ll_logistics, "field 'mLlLogistics'", LinearLayout.class);
    viewLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineOrderDetailFragment target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind hits the guard.
    this.target = null;

    target.mTvApplySale = null;
    target.mLlAfterSale = null;
    target.mTvStatus = null;
    target.mTvTimeResidue = null;
    target.mIvStatus = null;
    target.mTvReceiver = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mIvShopLogo = null;
    target.mTvShopName = null;
    target.mLlShop = null;
    target.mLayoutGoods = null;
    target.mTvTotalGoodsPrice = null;
    target.mTvCarriage = null;
    target.mTvRedPacket = null;
    target.mTvTotalOrderPrice = null;
    target.mTvPayPrice = null;
    target.mTvOrderNum = null;
    target.mTvOrderTime = null;
    target.mLlConnect = null;
    target.mLlCall = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mViewUnPay = null;
    target.mLlLogistics = null;

    // Removing each listener drops its reference to the fragment, so the views no longer keep the
    // fragment reachable after unbind.
    viewApplySale.setOnClickListener(null);
    viewApplySale = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewConnect.setOnClickListener(null);
    viewConnect = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewLogistics.setOnClickListener(null);
    viewLogistics = null;
  }
}
