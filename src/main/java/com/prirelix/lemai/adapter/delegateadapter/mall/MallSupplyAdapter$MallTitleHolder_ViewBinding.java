/*
 * Binds the two image views of the supply row into its holder by id and type, and clears them on
 * unbind. The holder reference is dropped before both fields are nulled.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class MallSupplyAdapter$MallTitleHolder_ViewBinding implements Unbinder {
  private MallSupplyAdapter.MallTitleHolder target;

  public MallSupplyAdapter$MallTitleHolder_ViewBinding(MallSupplyAdapter.MallTitleHolder target,
      View source) {
    this.target = target;

    target.iv_supply = Utils.findRequiredViewAsType(source, R.id.iv_supply, "field 'iv_supply'", ImageView.class);
    target.iv_limit = Utils.findRequiredViewAsType(source, R.id.iv_limit, "field 'iv_limit'", ImageView.class);
  }

  @Override
  public void unbind() {
    MallSupplyAdapter.MallTitleHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_supply = null;
    target.iv_limit = null;
  }
}
