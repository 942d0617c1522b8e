/*
 * Binds the fragment's three annotated views from the inflated layout and releases them on unbind.
 */
package com.prirelix.lemai.ui.home.provincefeature;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProvinceFeatureFragment_ViewBinding implements Unbinder {

    private ProvinceFeatureFragment target;



    public ProvinceFeatureFragment_ViewBinding(ProvinceFeatureFragment target, View source) {
        this.target = target;

        // Each required lookup fails at once if the id is missing or the view has another type, so
        // a layout change surfaces here rather than as a later null.
        target.mRecycleViewLeft = Utils.findRequiredViewAsType(source, R.id.recycle_view_left, "field 'mRecycleViewLeft'", RecyclerView.class);
        target.mRecycleViewRight = Utils.findRequiredViewAsType(source, R.id.recycle_view_right, "field 'mRecycleViewRight'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {

        ProvinceFeatureFragment target = this.target;
        // target is cleared first, so a second unbind is detected and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleViewLeft = null;
        target.mRecycleViewRight = null;
        target.mRefreshLayout = null;
    }
}
