/*
 * Connects OfflineOrderFragment's toolbar, tab layout and view pager fields to the inflated layout
 * with Butter Knife, and clears them on unbind.
 */
package com.prirelix.lemai.ui.orderabout.offlineorder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.tablayout.XTabLayout;
import butterknife.internal.Utils;

public class OfflineOrderFragment_ViewBinding implements Unbinder {
    private OfflineOrderFragment target;

    public OfflineOrderFragment_ViewBinding(OfflineOrderFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", XTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OfflineOrderFragment target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the fragment's references to these views.
        target.mToolbar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
