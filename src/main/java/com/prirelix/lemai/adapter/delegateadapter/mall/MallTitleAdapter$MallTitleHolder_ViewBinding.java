/*
 * Binds the title text, the clickable title bar and the check text of a mall section title row
 * into its holder, and nulls the three fields on unbind. A second unbind throws because the target
 * is already null.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class MallTitleAdapter$MallTitleHolder_ViewBinding implements Unbinder {
  private MallTitleAdapter.MallTitleHolder target;

  public MallTitleAdapter$MallTitleHolder_ViewBinding(MallTitleAdapter.MallTitleHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // The field mRlTitle is looked up under the id rl_title and cast to LinearLayout, so each
    // title layout needs a LinearLayout with that id.
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", LinearLayout.class);
    target.mTvCheck = Utils.findRequiredViewAsType(source, R.id.mTvCheck, "field 'mTvCheck'", TextView.class);
  }

  @Override
  public void unbind() {
    MallTitleAdapter.MallTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mTvCheck = null;
  }
}
