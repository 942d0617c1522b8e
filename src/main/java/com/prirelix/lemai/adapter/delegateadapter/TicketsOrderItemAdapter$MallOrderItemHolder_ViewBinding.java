/*
 * Looks up the eight views of a ticket order row in an inflated row view and stores them in the
 * holder's fields. Each lookup throws, naming the field, when the id is missing or the view is not
 * of the expected class. unbind sets every field back to null and clears target, so it can run
 * only once; any repeated call throws the IllegalStateException below.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class TicketsOrderItemAdapter$MallOrderItemHolder_ViewBinding implements Unbinder {
  private TicketsOrderItemAdapter.MallOrderItemHolder target;

  public TicketsOrderItemAdapter$MallOrderItemHolder_ViewBinding(TicketsOrderItemAdapter.MallOrderItemHolder holder,
      View source) {
    this.target = holder;

    // Lookups run in the same order as the holder's field declarations; each field must get a view
    // of its declared class.
    holder.mRlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'mRlInfo'", RelativeLayout.class);
    holder.mIvGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'mIvGoodsImage'", ImageView.class);
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    holder.mTvValidTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'mTvValidTime'", TextView.class);
    holder.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    holder.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    holder.mTvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketsOrderItemAdapter.MallOrderItemHolder holder = target;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a repeated unbind hit the check above.
    target = null;

    holder.mRlInfo = null;
    holder.mIvGoodsImage = null;
    holder.mTvTitle = null;
    holder.mTvStatus = null;
    holder.mTvValidTime = null;
    holder.mTvPrice = null;
    holder.mTvNumber = null;
    holder.mTvBtn = null;
  }
}
