/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), the pull-to-refresh /
 * load-more layout, which no registry serves on the support library. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The view shown below the content while it is pulled up or loading more. */
public interface RefreshFooter {

    View getView();

    void onStateChanged(RefreshState state);

    void setNoMoreData(boolean noMoreData);
}
