/*
 * Links WithdrawFragment's annotated fields to the views in its layout and sends clicks on the
 * four clickable views to onViewClicked. The constructor finds each view by id under the source
 * root, assigns it to the fragment's field and keeps the clickable ones so their listeners can be
 * removed later. unbind undoes this once: it nulls the fragment's fields, removes the listeners
 * and drops the kept views, and a second call throws.
 */
package com.prirelix.lemai.ui.redpacketabout.withdraw;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.imageview.CircleImageView;

public class WithdrawFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private WithdrawFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewBtnWithdraw;

  private View viewTvTotal;

  private View viewRlChoose1;

  private View viewRlChoose;

  public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is of another
    // type. The quoted text names the field in that error.
    target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvBankPic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_bank_pic, "field 'mIvBankPic'", CircleImageView.class);
    target.mTvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    // Views that are both fields and click targets are found first and then cast, so the same
    // instance is kept for its listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_choose, "field 'mRlChoose' and method 'onViewClicked'");
    target.mRlChoose = butterknife.internal.Utils.castView(view, R.id.rl_choose, "field 'mRlChoose'", RelativeLayout.class);
    viewRlChoose = view;
    // The debouncing listener ignores further clicks on bound views until the current click has
    // been handled on the main thread. This keeps a quick double tap from calling onViewClicked
    // twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtMoney = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mTvBalance = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    // The withdraw button goes through the same debounced path, which also guards against opening
    // the password dialog twice from one double tap.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_withdraw, "field 'mBtnWithdraw' and method 'onViewClicked'");
    target.mBtnWithdraw = butterknife.internal.Utils.castView(view, R.id.btn_withdraw, "field 'mBtnWithdraw'", Button.class);
    viewBtnWithdraw = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_total, "field 'mTvTotal' and method 'onViewClicked'");
    target.mTvTotal = butterknife.internal.Utils.castView(view, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    viewTvTotal = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_choose1, "field 'mRlChoose1' and method 'onViewClicked'");
    target.mRlChoose1 = butterknife.internal.Utils.castView(view, R.id.rl_choose1, "field 'mRlChoose1'", RelativeLayout.class);
    viewRlChoose1 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawFragment target = this.target;
    // The target is cleared right after this check, so a second unbind fails here instead of
    // touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, and any code that uses them after unbind
    // finds null.
    target.mToolbar = null;
    target.mIvBankPic = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mRlChoose = null;
    target.mEtMoney = null;
    target.mTvBalance = null;
    target.mBtnWithdraw = null;
    target.mTvTitle = null;
    target.mTvTotal = null;
    target.mTvTip = null;
    target.mRefreshLayout = null;
    target.mRlChoose1 = null;

    // Removing the listeners stops these views from holding the listener objects, which refer to
    // the fragment.
    viewRlChoose.setOnClickListener(null);
    viewRlChoose = null;
    viewBtnWithdraw.setOnClickListener(null);
    viewBtnWithdraw = null;
    viewTvTotal.setOnClickListener(null);
    viewTvTotal = null;
    viewRlChoose1.setOnClickListener(null);
    viewRlChoose1 = null;
  }
}
