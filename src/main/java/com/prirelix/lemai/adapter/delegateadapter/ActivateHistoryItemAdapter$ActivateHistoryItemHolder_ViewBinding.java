/*
 * Binds the five views of one activation-history row to the holder's fields and clears them again.
 * The constructor looks up each id in the row view and fails at once if one is missing or has
 * another type. Unbind may run only once, and afterwards the holder's view fields are null.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.imageview.CircleImageView;

public class ActivateHistoryItemAdapter$ActivateHistoryItemHolder_ViewBinding implements Unbinder {
  private ActivateHistoryItemAdapter.ActivateHistoryItemHolder target;

  public ActivateHistoryItemAdapter$ActivateHistoryItemHolder_ViewBinding(ActivateHistoryItemAdapter.ActivateHistoryItemHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivateHistoryItemAdapter.ActivateHistoryItemHolder target = this.target;
    // A second unbind call reaches this check and throws, so clearing is never repeated silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvName = null;
    target.mIvAvatar = null;
    target.mTvPhone = null;
    target.mTvType = null;
  }
}
