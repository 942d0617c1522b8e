/*
 * Connects the five text views of a trade history row holder to the views in the inflated row,
 * looked up by id, and clears them again on unbind. Each lookup fails with an exception naming the
 * field if the id is missing or the view has a different type.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class TradeHistoryItemAdapter$TradeHistoryItemHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which is how a repeated unbind is
     * detected.
     */
    private TradeHistoryItemAdapter.TradeHistoryItemHolder target;

    public TradeHistoryItemAdapter$TradeHistoryItemHolder_ViewBinding(TradeHistoryItemAdapter.TradeHistoryItemHolder target, View source) {
        this.target = target;

        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'mTvPayWay'", TextView.class);
    }

    @Override
    public void unbind() {
        TradeHistoryItemAdapter.TradeHistoryItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes a second unbind fail at the check above
        // instead of running again.
        this.target = null;

        target.mTvDate = null;
        target.mTvName = null;
        target.mTvMoney = null;
        target.mTvOrderNum = null;
        target.mTvPayWay = null;
    }
}
