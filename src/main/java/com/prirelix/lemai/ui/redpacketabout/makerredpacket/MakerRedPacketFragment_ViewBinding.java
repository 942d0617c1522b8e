/*
 * Binds the maker fragment's RecyclerView and SmartRefreshLayout fields from the inflated view by
 * id, failing on a missing view or a wrong type. unbind sets both fields back to null.
 */
package com.prirelix.lemai.ui.redpacketabout.makerredpacket;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MakerRedPacketFragment_ViewBinding implements Unbinder {
  private MakerRedPacketFragment target;

  public MakerRedPacketFragment_ViewBinding(MakerRedPacketFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MakerRedPacketFragment target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
