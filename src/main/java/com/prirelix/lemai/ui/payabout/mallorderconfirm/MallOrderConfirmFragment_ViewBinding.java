/*
 * Connects the fragment's annotated fields to the views in the inflated layout and routes taps on
 * the submit button and the address row to onViewClicked. The constructor looks up each id in
 * source, checking the view's type, and keeps both clickable views so that unbind can remove their
 * listeners. unbind nulls every bound field and the target, so a second call throws
 * IllegalStateException.
 */
package com.prirelix.lemai.ui.payabout.mallorderconfirm;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.MallOrderConfirmGoodsInfoLayout;

public class MallOrderConfirmFragment_ViewBinding implements Unbinder {
    private MallOrderConfirmFragment target;

    private View submitView;
    private View locationInfoView;

    public MallOrderConfirmFragment_ViewBinding(final MallOrderConfirmFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when an id is missing from source or the view has another
        // type, so the layout must hold each of these ids with the matching type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'mTvReceiver'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mLayoutGoods = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'mLayoutGoods'", MallOrderConfirmGoodsInfoLayout.class);
        target.mTvSubtotal = Utils.findRequiredViewAsType(source, R.id.tv_subtotal, "field 'mTvSubtotal'", TextView.class);
        target.mTvShopPostage = Utils.findRequiredViewAsType(source, R.id.tv_shop_postage, "field 'mTvShopPostage'", TextView.class);
        target.mTvConsumeRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_consume_red_packet, "field 'mTvConsumeRedPacket'", TextView.class);
        target.mTvTotalRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_total_red_packet, "field 'mTvTotalRedPacket'", TextView.class);
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        // The view is fetched untyped first so that the same instance can be cast into the field
        // and also kept in submitView for unbind.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        submitView = view;
        // Taps pass through ButterKnife's DebouncingOnClickListener before onViewClicked, which
        // then applies its own UiUtils.isFastDoubleClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        // Same pattern for the address row: one lookup fills the field, locationInfoView and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.ll_locationInfo, "field 'mLlLocationInfo' and method 'onViewClicked'");
        target.mLlLocationInfo = Utils.castView(view, R.id.ll_locationInfo, "field 'mLlLocationInfo'", LinearLayout.class);
        locationInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MallOrderConfirmFragment target = this.target;
        // Nulling target first makes a second unbind fail at once instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvReceiver = null;
        target.mTvPhone = null;
        target.mTvAddress = null;
        target.mLayoutGoods = null;
        target.mTvSubtotal = null;
        target.mTvShopPostage = null;
        target.mTvConsumeRedPacket = null;
        target.mTvTotalRedPacket = null;
        target.mCheckbox = null;
        target.mTvCount = null;
        target.mTvMoney = null;
        target.mTvSubmit = null;
        target.mLlLocation = null;
        target.mTvTip = null;
        target.mLlLocationInfo = null;

        // Removing the listeners drops their hold on the fragment through the captured target.
        submitView.setOnClickListener(null);
        submitView = null;
        locationInfoView.setOnClickListener(null);
        locationInfoView = null;
    }
}
