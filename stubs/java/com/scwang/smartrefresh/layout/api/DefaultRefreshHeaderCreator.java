/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), the pull-to-refresh /
 * load-more layout, which no registry serves on the support library. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
