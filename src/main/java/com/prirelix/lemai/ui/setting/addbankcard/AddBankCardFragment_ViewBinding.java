/*
 * Connects AddBankCardFragment's annotated fields and click handler to the inflated layout, and
 * undoes that in unbind. The constructor looks up each id in source, casts the view to the field's
 * type and stores it on the fragment. The three clickable views also get a listener that forwards
 * to onViewClicked. Those three views are kept in their own fields so unbind can detach their
 * listeners after the fragment's references are cleared.
 */
package com.prirelix.lemai.ui.setting.addbankcard;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class AddBankCardFragment_ViewBinding implements Unbinder {
  private AddBankCardFragment target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View liOpenBankView;

  private View tvAuthView;

  private View btnCompleteView;

  public AddBankCardFragment_ViewBinding(final AddBankCardFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequired helpers throw if the id is absent or has the wrong type, and
    // they put the quoted description in the message. A layout that lacks one of these views
    // therefore fails at bind time rather than on first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etCardName = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'etCardName'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    View view;
    // A clickable view is looked up once, cast for the field and then given a listener, so the
    // field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.li_open_bank, "field 'liOpenBank' and method 'onViewClicked'");
    target.liOpenBank = Utils.castView(view, R.id.li_open_bank, "field 'liOpenBank'", LinearLayout.class);
    liOpenBankView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOpenCardZ = Utils.findRequiredViewAsType(source, R.id.et_open_card_Z, "field 'etOpenCardZ'", EditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_auth, "field 'tvYanNum' and method 'onViewClicked'");
    target.tvYanNum = Utils.castView(view, R.id.tv_auth, "field 'tvYanNum'", TextView.class);
    tvAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectBank = Utils.findRequiredViewAsType(source, R.id.tv_select_bank, "field 'tvSelectBank'", TextView.class);
  }

  @Override
  public void unbind() {
    AddBankCardFragment target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etCardName = null;
    target.etCardNum = null;
    target.liOpenBank = null;
    target.etOpenCardZ = null;
    target.etPhoneNum = null;
    target.tvYanNum = null;
    target.etAuthCode = null;
    target.btnComplete = null;
    target.tvSelectBank = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous handlers.
    liOpenBankView.setOnClickListener(null);
    liOpenBankView = null;
    tvAuthView.setOnClickListener(null);
    tvAuthView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
