/*
 * Binds `CategoryFragment`'s four annotated view fields to views found by id under the given root,
 * and clears them on `unbind`. `findRequiredViewAsType` fails when a view is missing or of the
 * wrong type, naming the field in its message. `unbind` works once: a second call throws
 * `IllegalStateException` because `target` was already cleared.
 */
package com.prirelix.lemai.ui.main.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
        this.target = target;

        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        target.mRecycleViewLeft = Utils.findRequiredViewAsType(source, R.id.recycle_view_left, "field 'mRecycleViewLeft'", RecyclerView.class);
        target.mRecycleViewRight = Utils.findRequiredViewAsType(source, R.id.recycle_view_right, "field 'mRecycleViewRight'", RecyclerView.class);
        target.mllInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mllInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the fragment holding no references to the bound views.
        target.mTvSearch = null;
        target.mRecycleViewLeft = null;
        target.mRecycleViewRight = null;
        target.mllInfo = null;
    }
}
