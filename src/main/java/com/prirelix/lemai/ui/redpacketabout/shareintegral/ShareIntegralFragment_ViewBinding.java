/*
 * Binds the share integral fragment's RecyclerView and refresh layout by id from the source view,
 * and nulls them on unbind. The fragment's other views are not bound here.
 */
package com.prirelix.lemai.ui.redpacketabout.shareintegral;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareIntegralFragment_ViewBinding implements Unbinder {

  private ShareIntegralFragment target;

  public ShareIntegralFragment_ViewBinding(ShareIntegralFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShareIntegralFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
