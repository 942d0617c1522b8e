/*
 * Looks up the five views of one open-member row inside the given source view and stores them in
 * the holder's fields, then sets those fields back to null on unbind.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class OpenMemberItemAdapter$OpenMemberHolder_ViewBinding implements Unbinder {
  private OpenMemberItemAdapter.OpenMemberHolder target;

  public OpenMemberItemAdapter$OpenMemberHolder_ViewBinding(
      OpenMemberItemAdapter.OpenMemberHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the row layout must
    // contain all five ids with these view classes.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvClickUse = Utils.findRequiredViewAsType(source, R.id.tv_click_use, "field 'mTvClickUse'", TextView.class);
    target.mTvMakerNum = Utils.findRequiredViewAsType(source, R.id.tv_maker_num, "field 'mTvMakerNum'", TextView.class);
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenMemberItemAdapter.OpenMemberHolder target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvClickUse = null;
    target.mTvMakerNum = null;
    target.mRlBg = null;
    target.mTvTip = null;
  }
}
