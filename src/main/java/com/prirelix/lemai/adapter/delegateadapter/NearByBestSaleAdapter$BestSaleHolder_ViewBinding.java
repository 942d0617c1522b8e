/*
 * Connects a BestSaleHolder to the seven views of a nearby-shop card: picture, name, price,
 * address, distance, rating bar and discount. ButterKnife.bind in the holder's constructor does
 * this connecting, and unbind clears the fields again. Each lookup throws if its id is missing or
 * its view is of another class. unbind runs only once, because it nulls target before the fields
 * and rejects a null target.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class NearByBestSaleAdapter$BestSaleHolder_ViewBinding implements Unbinder {
    private NearByBestSaleAdapter.BestSaleHolder target;

    public NearByBestSaleAdapter$BestSaleHolder_ViewBinding(NearByBestSaleAdapter.BestSaleHolder target, View source) {
        this.target = target;
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        // rating_bar must be a RatingBar, since bindHolder calls setRating on it.
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
        target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    }

    @Override
    public void unbind() {
        NearByBestSaleAdapter.BestSaleHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvPic = null;
        target.mTvName = null;
        target.mTvPrice = null;
        target.mTvAddress = null;
        target.mTvDistance = null;
        target.mRatingBar = null;
        target.mTvDiscount = null;
    }
}
