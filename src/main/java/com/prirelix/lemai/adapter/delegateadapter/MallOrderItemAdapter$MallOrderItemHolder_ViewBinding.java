/*
 * Connects a MallOrderItemHolder to the eighteen views of an order row: the checkbox, shop logo
 * and name, status, goods block, money total, the pay, cancel, receive, delete and after-sale
 * buttons with the rows around them, an image, a refund label and the info area. ButterKnife.bind
 * in the holder's constructor calls the constructor here, which looks up each id in the item view
 * and stores the cast view. unbind sets every one of those fields back to null, and it can do so
 * only once.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.ExpandCornerTextView;
import com.prirelix.lemai.view.OrderGoodsInfoLayout;

public class MallOrderItemAdapter$MallOrderItemHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It becomes null after unbind, and that null is how a repeated unbind
     * is detected.
     */
    private MallOrderItemAdapter.MallOrderItemHolder target;

    public MallOrderItemAdapter$MallOrderItemHolder_ViewBinding(MallOrderItemAdapter.MallOrderItemHolder target, View source) {
        this.target = target;
        // Every lookup is required. A missing id, or a view of another class in item_mall_order,
        // throws when the holder is created, and the message names the field.
        target.mCkBox = Utils.findRequiredViewAsType(source, R.id.ck_box, "field 'mCkBox'", CheckBox.class);
        target.mIvShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'mIvShopLogo'", ImageView.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        // OrderGoodsInfoLayout and ExpandCornerTextView are the app's own view classes. The layout
        // must declare these ids with those types or subclasses of them, or the cast check fails.
        target.mLayoutGoods = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'mLayoutGoods'", OrderGoodsInfoLayout.class);
        target.mTvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'mTvMoneyTotal'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", ExpandCornerTextView.class);
        target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", ExpandCornerTextView.class);
        target.mViewUnPay = Utils.findRequiredViewAsType(source, R.id.view_unPay, "field 'mViewUnPay'", LinearLayout.class);
        target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
        target.mTvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'mTvRefundType'", TextView.class);
        target.mTvAfterSale = Utils.findRequiredViewAsType(source, R.id.tv_after_sale, "field 'mTvAfterSale'", ExpandCornerTextView.class);
        target.mViewAfterSale = Utils.findRequiredViewAsType(source, R.id.view_after_sale, "field 'mViewAfterSale'", RelativeLayout.class);
        target.mTvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'mTvReceive'", ExpandCornerTextView.class);
        target.mViewUnReceive = Utils.findRequiredViewAsType(source, R.id.view_unReceive, "field 'mViewUnReceive'", LinearLayout.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", ExpandCornerTextView.class);
        target.mViewDelete = Utils.findRequiredViewAsType(source, R.id.view_delete, "field 'mViewDelete'", LinearLayout.class);
        target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and clearing the field before nulling the views means a
        // second call stops at the check and never touches the holder again.
        MallOrderItemAdapter.MallOrderItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCkBox = null;
        target.mIvShopLogo = null;
        target.mTvShopName = null;
        target.mTvStatus = null;
        target.mLayoutGoods = null;
        target.mTvMoneyTotal = null;
        target.mTvCancel = null;
        target.mTvPay = null;
        target.mViewUnPay = null;
        target.mIvType = null;
        target.mTvRefundType = null;
        target.mTvAfterSale = null;
        target.mViewAfterSale = null;
        target.mTvReceive = null;
        target.mViewUnReceive = null;
        target.mTvDelete = null;
        target.mViewDelete = null;
        target.mLlInfo = null;
    }
}
