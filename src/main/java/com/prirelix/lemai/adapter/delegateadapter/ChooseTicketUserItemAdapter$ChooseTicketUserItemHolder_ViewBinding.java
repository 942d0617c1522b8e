/*
 * Binds the date, name, phone, clickable info block and avatar of one user row in the ticket user
 * chooser to the holder, and clears them on unbind. Each lookup is required and typed, so a
 * missing id or a view of another class fails when the holder is built.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.imageview.CircleImageView;

public class ChooseTicketUserItemAdapter$ChooseTicketUserItemHolder_ViewBinding implements Unbinder {
  private ChooseTicketUserItemAdapter.ChooseTicketUserItemHolder target;

  public ChooseTicketUserItemAdapter$ChooseTicketUserItemHolder_ViewBinding(
      ChooseTicketUserItemAdapter.ChooseTicketUserItemHolder target, View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ChooseTicketUserItemAdapter.ChooseTicketUserItemHolder target = this.target;
    // The target is nulled before the fields, so a repeated unbind reaches the check above and
    // throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mLlInfo = null;
    target.mIvAvatar = null;
  }
}
