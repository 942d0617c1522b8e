/*
 * Binds and clears the single image view of a HomeMallHorizontalGoodsItemAdapter view holder. The
 * constructor finds the view in the item layout and stores it on the holder; unbind nulls that
 * field and may run only once.
 */
package com.prirelix.lemai.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class HomeMallHorizontalGoodsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeMallHorizontalGoodsItemAdapter.ViewHolder target;

  public HomeMallHorizontalGoodsItemAdapter$ViewHolder_ViewBinding(HomeMallHorizontalGoodsItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if iv_pic is absent from the layout or is not an ImageView, and names the field in
    // the message.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeMallHorizontalGoodsItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
  }
}
