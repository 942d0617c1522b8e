/*
 * Binds VerityLoginPasswordFragment to its layout. The constructor looks up the next button,
 * toolbar and password field by id, stores them in the fragment, and routes debounced clicks on
 * next to onViewClicked. unbind clears those fields and the listener.
 */
package com.prirelix.lemai.ui.setting.accoutabout.verityloginpassword;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class VerityLoginPasswordFragment_ViewBinding implements Unbinder {
  private VerityLoginPasswordFragment target;

  private View nextView;

  public VerityLoginPasswordFragment_ViewBinding(final VerityLoginPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if tv_next is absent from source; the string names the field and method for that
    // message.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    VerityLoginPasswordFragment target = this.target;
    // Guards against a second unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNext = null;
    target.mToolbar = null;
    target.mEtPassword = null;

    // nextView is kept separately so its listener can still be removed after the fragment's field
    // is nulled.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
