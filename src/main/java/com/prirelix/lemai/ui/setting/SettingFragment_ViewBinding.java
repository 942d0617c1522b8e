/*
 * Wires the settings fragment's layout into its fields and click handling. The constructor looks
 * up each required view in the inflated source and assigns it to the target fragment's field. Each
 * clickable row also gets a debounced listener that forwards to the fragment's single
 * onViewClicked. Clickable views are kept in this object's own fields so that unbind can later
 * detach their listeners. The constructor must run after the layout is inflated, and unbind must
 * run once, before the fragment's views are discarded.
 */
package com.prirelix.lemai.ui.setting;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.imageview.CircleImageView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bound views; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private SettingFragment target;

  /**
   * This field and the other view fields below hold clickable rows or buttons only so unbind can
   * remove the listener set on each; none is read anywhere else here.
   */
  private View viewLlAvatar;

  private View viewLlNickname;

  private View viewLlQrCode;

  private View viewLlAccount;

  private View viewLlUpdate;

  private View viewLlCache;

  private View viewLlAddress;

  private View viewLlBank;

  private View viewLlInVite;

  private View viewBtnLoginOut;

  private View viewLlWx;

  private View viewLlZfb;

  /**
   * Lookups throw if an id is absent from source or the view has another type, so a layout missing
   * any of these ids fails here at binding time rather than later with a null field.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast for the fragment field, stored for
    // unbind, then given its listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_avatar, "field 'mLlAvatar' and method 'onViewClicked'");
    target.mLlAvatar = Utils.castView(view, R.id.ll_avatar, "field 'mLlAvatar'", LinearLayout.class);
    viewLlAvatar = view;
    // The debouncing listener lets one click through and ignores further clicks until the main
    // thread re-enables it, so a fast double tap calls onViewClicked once; every row shares that
    // handler, which must tell rows apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvInvitor = Utils.findRequiredViewAsType(source, R.id.tv_inviter, "field 'mTvInvitor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'mLlNickname' and method 'onViewClicked'");
    target.mLlNickname = Utils.castView(view, R.id.ll_nickname, "field 'mLlNickname'", LinearLayout.class);
    viewLlNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'mLlQrCode' and method 'onViewClicked'");
    target.mLlQrCode = Utils.castView(view, R.id.ll_qr_code, "field 'mLlQrCode'", LinearLayout.class);
    viewLlQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'onViewClicked'");
    target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
    viewLlAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'mLlUpdate' and method 'onViewClicked'");
    target.mLlUpdate = Utils.castView(view, R.id.ll_update, "field 'mLlUpdate'", LinearLayout.class);
    viewLlUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'mLlCache' and method 'onViewClicked'");
    target.mLlCache = Utils.castView(view, R.id.ll_cache, "field 'mLlCache'", LinearLayout.class);
    viewLlCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'onViewClicked'");
    target.mLlAddress = Utils.castView(view, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This lookup passes a raw resource id instead of an R.id constant; the same value goes to
    // both the lookup and the cast, and it must equal the id the layout gives this row.
    view = Utils.findRequiredView(source, 2131296745, "field 'mLlBank' and method 'onViewClicked'");
    target.mLlBank = Utils.castView(view, 2131296745, "field 'mLlBank'", LinearLayout.class);
    viewLlBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "field 'mLlInVite' and method 'onViewClicked'");
    target.mLlInVite = Utils.castView(view, R.id.ll_invite, "field 'mLlInVite'", LinearLayout.class);
    viewLlInVite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logout control is bound as a TextView, so the layout's element for this id must be a
    // TextView or a subclass, or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'mBtnLoginOut' and method 'onViewClicked'");
    target.mBtnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'mBtnLoginOut'", TextView.class);
    viewBtnLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listeners; the fragment updates them directly, and they are not tracked
    // for unbind.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.switch_toggle, "field 'mSwitchCompat'", SwitchCompat.class);
    // Descriptions only feed the exception message raised when a view is missing or mistyped;
    // lookup and cast behave the same whatever text is given.
    target.mTvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'mLlWx' and method 'onViewClicked'");
    target.mLlWx = Utils.castView(view, R.id.ll_wx, "", LinearLayout.class);
    viewLlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvZfb = Utils.findRequiredViewAsType(source, R.id.tv_zfb, "", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zfb, "field 'mLlZfb' and method 'onViewClicked'");
    target.mLlZfb = Utils.castView(view, R.id.ll_zfb, "", LinearLayout.class);
    viewLlZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvAvatar = null;
    target.mLlAvatar = null;
    target.mTvNickname = null;
    target.mTvInvitor = null;
    target.mLlNickname = null;
    target.mLlQrCode = null;
    target.mLlAccount = null;
    target.mLlUpdate = null;
    target.mTvCache = null;
    target.mLlCache = null;
    target.mLlAddress = null;
    target.mLlBank = null;
    target.mLlInVite = null;
    target.mBtnLoginOut = null;
    target.mTvVersion = null;
    target.mIvMore = null;
    target.mSwitchCompat = null;
    target.mTvWx = null;
    target.mLlWx = null;
    target.mTvZfb = null;
    target.mLlZfb = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so a view
    // that outlives the binding cannot call back into it.
    viewLlAvatar.setOnClickListener(null);
    viewLlAvatar = null;
    viewLlNickname.setOnClickListener(null);
    viewLlNickname = null;
    viewLlQrCode.setOnClickListener(null);
    viewLlQrCode = null;
    viewLlAccount.setOnClickListener(null);
    viewLlAccount = null;
    viewLlUpdate.setOnClickListener(null);
    viewLlUpdate = null;
    viewLlCache.setOnClickListener(null);
    viewLlCache = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewLlBank.setOnClickListener(null);
    viewLlBank = null;
    viewLlInVite.setOnClickListener(null);
    viewLlInVite = null;
    viewBtnLoginOut.setOnClickListener(null);
    viewBtnLoginOut = null;
    viewLlWx.setOnClickListener(null);
    viewLlWx = null;
    viewLlZfb.setOnClickListener(null);
    viewLlZfb = null;
  }
}
