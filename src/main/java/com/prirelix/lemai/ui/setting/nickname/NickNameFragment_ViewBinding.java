/*
 * Binds the fragment's save label, toolbar and nickname field, and sends debounced clicks on the
 * save label to onViewClicked. unbind clears the fields and the listener; a second call throws
 * because target is already null.
 */
package com.prirelix.lemai.ui.setting.nickname;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class NickNameFragment_ViewBinding implements Unbinder {
  private NickNameFragment target;

  private View saveView;

  public NickNameFragment_ViewBinding(final NickNameFragment target, View source) {
    this.target = target;

    View view;
    // The save view is both a field and a click target, so it is looked up once and then cast. A
    // missing id or a wrong type throws, naming the field.
    view = Utils.findRequiredView(source, R.id.mTv_Save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.mTv_Save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtChangeNickName = Utils.findRequiredViewAsType(source, R.id.et_changeNickName, "field 'mEtChangeNickName'", EditText.class);
  }

  @Override
  public void unbind() {
    NickNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSave = null;
    target.mToolbar = null;
    target.mEtChangeNickName = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
