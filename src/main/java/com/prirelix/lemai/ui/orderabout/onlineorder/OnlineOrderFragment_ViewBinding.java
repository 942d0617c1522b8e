/*
 * Looks up the toolbar, the tab strip and the pager in the inflated layout and stores them in
 * OnlineOrderFragment's fields. unbind clears them again.
 */
package com.prirelix.lemai.ui.orderabout.onlineorder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.tablayout.XTabLayout;

public class OnlineOrderFragment_ViewBinding implements Unbinder {
    private OnlineOrderFragment target;

    public OnlineOrderFragment_ViewBinding(OnlineOrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, so a
        // layout change that breaks a binding shows up here.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", XTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OnlineOrderFragment target = this.target;
        // A second unbind throws instead of doing nothing. target is set to null first so that
        // this check holds on the next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
