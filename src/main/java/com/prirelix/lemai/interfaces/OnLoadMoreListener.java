/*
 * Callback contract invoked when a scrolled list reaches its last item.
 */
package com.prirelix.lemai.interfaces;

public interface OnLoadMoreListener {
    /**
     * RecyclerView滚动到底部的回调
     */
    void onLoadMore();
}
