/*
 * Binds and releases the fragment's seven annotated views. The constructor looks up each id under
 * the source view and assigns it to the matching field, and unbind sets those fields to null
 * again. Binding fails with an exception naming the field if a view is missing or has another
 * type.
 */
package com.prirelix.lemai.ui.choosecity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.SideLetterBar;

public class ChooseCityFragment_ViewBinding implements Unbinder {
    private ChooseCityFragment target;

    public ChooseCityFragment_ViewBinding(ChooseCityFragment target, View source) {
        this.target = target;

        // Each lookup is required, so the layout must contain every id listed here.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mTvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'mTvLetterOverlay'", TextView.class);
        target.mSlbBar = Utils.findRequiredViewAsType(source, R.id.slb_bar, "field 'mSlbBar'", SideLetterBar.class);
        target.mRecycleViewSearch = Utils.findRequiredViewAsType(source, R.id.recycle_view_search, "field 'mRecycleViewSearch'", RecyclerView.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseCityFragment target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw instead of
        // silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mEtSearch = null;
        target.mRecycleView = null;
        target.mTvLetterOverlay = null;
        target.mSlbBar = null;
        target.mRecycleViewSearch = null;
        target.mTvCity = null;
    }
}
