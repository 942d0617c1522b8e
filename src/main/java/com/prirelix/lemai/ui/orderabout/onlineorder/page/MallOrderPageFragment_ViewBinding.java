/*
 * Binds MallOrderPageFragment's views by id into its fields and sends taps on tv_pay_all to
 * onViewClicked. unbind undoes both.
 */
package com.prirelix.lemai.ui.orderabout.onlineorder.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallOrderPageFragment_ViewBinding implements Unbinder {
    private MallOrderPageFragment target;

    /**
     * Kept so that unbind can remove the click listener after the field has been set to null.
     */
    private View payAllView;

    public MallOrderPageFragment_ViewBinding(final MallOrderPageFragment target, View source) {
        this.target = target;

        target.mCkBox = Utils.findRequiredViewAsType(source, R.id.ck_box, "field 'mCkBox'", CheckBox.class);
        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        View view;
        // The pay-all view is looked up once and used twice: cast to TextView for the field, and
        // as the source of the click listener.
        target.mTvPayAll = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_pay_all, "field 'mTvPayAll' and method 'onViewClicked'"), R.id.tv_pay_all, "field 'mTvPayAll'", TextView.class);
        payAllView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MallOrderPageFragment target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCkBox = null;
        target.mLlTop = null;
        target.mRecycleView = null;
        target.mTvTotalMoney = null;
        target.mTvPayAll = null;
        target.mLlBottom = null;
        target.mRefreshLayout = null;

        // Removing the listener drops the view's reference to the fragment, which the anonymous
        // listener holds.
        payAllView.setOnClickListener(null);
        payAllView = null;
    }
}
