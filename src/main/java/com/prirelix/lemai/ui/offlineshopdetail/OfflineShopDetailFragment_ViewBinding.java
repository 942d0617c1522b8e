/*
 * Connects OfflineShopDetailFragment's annotated fields and its click method to the views of an
 * inflated layout. The constructor looks up each view by id, casts it to the field's type and
 * assigns it. The address, call and pay views also get click listeners that forward to
 * onViewClicked. unbind reverses this by nulling every field and detaching those three listeners,
 * and it may be called once per binding.
 */
package com.prirelix.lemai.ui.offlineshopdetail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.HeadZoomScrollView;
import com.prirelix.lemai.view.NearByHotSaleInfoLayout;

public class OfflineShopDetailFragment_ViewBinding implements Unbinder {
    /**
     * This holds the fragment until unbind. Its null value marks a binding that has already been
     * cleared.
     */
    private OfflineShopDetailFragment target;

    /**
     * These three views are kept only so unbind can remove the listeners set on them.
     */
    private View addressView;
    private View callView;
    private View payView;

    public OfflineShopDetailFragment_ViewBinding(final OfflineShopDetailFragment target, View source) {
        this.target = target;

        // A required lookup fails with the given description if the id is missing from the layout
        // or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
        // The view is fetched once and then used for both the field and the listener, so the same
        // instance is cast and kept for unbinding.
        View view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onViewClicked'");
        target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        addressView = view;
        // DebouncingOnClickListener drops clicks that follow another too closely. onViewClicked
        // adds its own fast-double-click check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call, "field 'mIvCall' and method 'onViewClicked'");
        target.mIvCall = Utils.castView(view, R.id.iv_call, "field 'mIvCall'", ImageView.class);
        callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mLayoutGoods = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'mLayoutGoods'", NearByHotSaleInfoLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
        target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", HeadZoomScrollView.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
        target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
        target.mRlMarkerInfo = Utils.findRequiredViewAsType(source, R.id.rl_marker_info, "field 'mRlMarkerInfo'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
        target.mIvLogoPic = Utils.findRequiredViewAsType(source, R.id.iv_logo_pic, "field 'mIvLogoPic'", ImageView.class);
        target.mIvRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'mIvRecommend'", ImageView.class);
        target.mLlTicketsInfo = Utils.findRequiredViewAsType(source, R.id.ll_tickets_info, "field 'mLlTicketsInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OfflineShopDetailFragment target = this.target;
        // A second unbind throws instead of silently doing nothing, because the target has already
        // been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mIvPic = null;
        target.mTvName = null;
        target.mTvDistance = null;
        target.mTvDiscount = null;
        target.mTvAddress = null;
        target.mIvCall = null;
        target.mLayoutGoods = null;
        target.mBtnPay = null;
        target.mScrollView = null;
        target.mIvBg = null;
        target.mTvPrice = null;
        target.mRatingBar = null;
        target.mTvRecommend = null;
        target.mRlMarkerInfo = null;
        target.mTvTitle = null;
        target.mFrameLayout = null;
        target.mIvLogoPic = null;
        target.mIvRecommend = null;
        target.mLlTicketsInfo = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // hold the fragment through the forwarding listeners.
        addressView.setOnClickListener(null);
        addressView = null;
        callView.setOnClickListener(null);
        callView = null;
        payView.setOnClickListener(null);
        payView = null;
    }
}
