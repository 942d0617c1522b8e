/*
 * Binds mRecycleView and mRefreshLayout of CashRedPacketFragment from the given root and nulls
 * them on unbind. findRequiredViewAsType throws if either id is missing or has another view type.
 */
package com.prirelix.lemai.ui.redpacketabout.cashredpacket;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CashRedPacketFragment_ViewBinding implements Unbinder {

    private CashRedPacketFragment target;

    public CashRedPacketFragment_ViewBinding(CashRedPacketFragment target, View
            source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CashRedPacketFragment target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.mRefreshLayout = null;
    }

}
