/*
 * Assigns the fragment's view fields from views found by id in the given root, and routes clicks
 * on the submit view to onViewClicked. The constructor throws if a required view is missing or has
 * the wrong type. unbind nulls every field and detaches the click listener, and it may run only
 * once.
 */
package com.prirelix.lemai.ui.payabout.offlineorderconfirm;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.GoodsCountMenu;

public class OfflineOrderConfirmFragment_ViewBinding implements Unbinder {
  private OfflineOrderConfirmFragment target;

  /**
   * This view is kept so that unbind can remove the click listener from the same view.
   */
  private View submitView;

  public OfflineOrderConfirmFragment_ViewBinding(final OfflineOrderConfirmFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPriceNew = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'mTvPriceNew'", TextView.class);
    target.mTvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'mTvPriceOld'", TextView.class);
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'mViewCount'", GoodsCountMenu.class);
    target.mTvSubtotal = Utils.findRequiredViewAsType(source, R.id.tv_subtotal, "field 'mTvSubtotal'", TextView.class);
    target.mTvConsumeRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_consume_red_packet, "field 'mTvConsumeRedPacket'", TextView.class);
    target.mTvTotalRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_total_red_packet, "field 'mTvTotalRedPacket'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // The submit view is looked up once and serves both as the field and as the click source. The
    // error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineOrderConfirmFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mIvPic = null;
    target.mTvName = null;
    target.mTvPriceNew = null;
    target.mTvPriceOld = null;
    target.mViewCount = null;
    target.mTvSubtotal = null;
    target.mTvConsumeRedPacket = null;
    target.mTvTotalRedPacket = null;
    target.mCheckbox = null;
    target.mTvMoney = null;
    target.mTvPhone = null;
    target.mTvSubmit = null;
    target.mTvDiscount = null;

    // Detaching the listener drops its reference to the fragment, so the view no longer keeps the
    // fragment reachable.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
