/*
 * Binds the search box, list, refresh layout and search button from the fragment's layout, and
 * routes search-button clicks to onViewClicked. unbind clears the fields and the click listener.
 * The toolbar is not bound here.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.chooseticketuser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseTicketUserFragment_ViewBinding implements Unbinder {
    private ChooseTicketUserFragment target;

    private View viewSearch;

    public ChooseTicketUserFragment_ViewBinding(final ChooseTicketUserFragment target, View source) {
        this.target = target;

        View view;
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.scrollablelayout, "field 'mRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // The search view is fetched once, cast to TextView for the field and kept in viewSearch
        // so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        viewSearch = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession before forwarding
        // to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChooseTicketUserFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mRecycleView = null;
        target.mRefreshLayout = null;
        target.mTvSearch = null;

        // Removing the listener drops the view's reference to the anonymous class, which holds the
        // fragment.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
