/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), the pull-to-refresh /
 * load-more layout, which no registry serves on the support library. */
package com.scwang.smartrefresh.layout.constant;

/** The states a refresh layout passes through; the header and footer show them. */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
