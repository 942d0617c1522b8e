/*
 * Binds the eight views of an OfflineOrderItemAdapter.MallOrderItemHolder, including the
 * ExpandCornerTextView button. It looks up each id in the item view and stores the view in the
 * holder field, and unbind later releases all of them. A missing id or a wrong view type makes the
 * constructor throw.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.ExpandCornerTextView;

public class OfflineOrderItemAdapter$MallOrderItemHolder_ViewBinding implements Unbinder {
    private OfflineOrderItemAdapter.MallOrderItemHolder holder;

    public OfflineOrderItemAdapter$MallOrderItemHolder_ViewBinding(OfflineOrderItemAdapter.MallOrderItemHolder holder, View view) {
        this.holder = holder;
        holder.mRlInfo = Utils.findRequiredViewAsType(view, R.id.rl_info, "field 'mRlInfo'", RelativeLayout.class);
        holder.mIvGoodsImage = Utils.findRequiredViewAsType(view, R.id.iv_goods_image, "field 'mIvGoodsImage'", ImageView.class);
        holder.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        holder.mTvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        holder.mTvValidTime = Utils.findRequiredViewAsType(view, R.id.tv_valid_time, "field 'mTvValidTime'", TextView.class);
        holder.mTvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        holder.mTvNumber = Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        // The view with id tv_btn must be an ExpandCornerTextView, or this typed lookup fails with
        // an exception.
        holder.mTvBtn = Utils.findRequiredViewAsType(view, R.id.tv_btn, "field 'mTvBtn'", ExpandCornerTextView.class);
    }

    @Override
    public void unbind() {
        OfflineOrderItemAdapter.MallOrderItemHolder holder = this.holder;
        // Unbinding works only once. The binder forgets its holder just below, so any later call
        // throws here.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once the fields are cleared, any bind that touches them through this holder would throw
        // a NullPointerException.
        this.holder = null;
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
