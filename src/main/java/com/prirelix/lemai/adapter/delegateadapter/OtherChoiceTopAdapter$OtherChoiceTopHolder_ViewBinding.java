/*
 * Looks up the info container, picture and name views of one category tile in the source view and
 * assigns them to the holder's fields. unbind sets those fields back to null.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class OtherChoiceTopAdapter$OtherChoiceTopHolder_ViewBinding implements Unbinder {
  private OtherChoiceTopAdapter.OtherChoiceTopHolder target;

  public OtherChoiceTopAdapter$OtherChoiceTopHolder_ViewBinding(
      OtherChoiceTopAdapter.OtherChoiceTopHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw, so the inflated tile must
    // provide all three ids with these view classes.
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherChoiceTopAdapter.OtherChoiceTopHolder target = this.target;
    // Throws on a second unbind because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlInfo = null;
    target.mIvPic = null;
    target.mTvName = null;
  }
}
