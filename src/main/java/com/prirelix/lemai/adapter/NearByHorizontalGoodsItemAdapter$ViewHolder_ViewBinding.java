/*
 * Binds and clears the three views of a NearByHorizontalGoodsItemAdapter view holder. The
 * constructor finds the rating bar, picture and name in the item layout and assigns them to the
 * holder. unbind nulls those fields and detaches from the holder.
 */
package com.prirelix.lemai.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.imageview.RoundedImageView;

public class NearByHorizontalGoodsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NearByHorizontalGoodsItemAdapter.ViewHolder target;

  public NearByHorizontalGoodsItemAdapter$ViewHolder_ViewBinding(NearByHorizontalGoodsItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; iv_pic must be a
    // RoundedImageView, not just any ImageView.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    NearByHorizontalGoodsItemAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of doing nothing, because the first call already cleared
    // the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingBar = null;
    target.mIvPic = null;
    target.mTvName = null;
  }
}
