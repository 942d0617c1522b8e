/*
 * Detects when a RecyclerView has been scrolled to its end and then calls onLoadMore. onScrolled
 * stores the last visible adapter position for the attached LayoutManager. When scrolling stops,
 * onScrollStateChanged compares that stored position with the item count, so both callbacks share
 * state and must be attached to the same list.
 */
package com.prirelix.lemai.interfaces;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 自定义滚动到底部触发事件,兼容各种LayoutManager
 */
public abstract class OnRecyclerScrollListener extends RecyclerView.OnScrollListener implements OnLoadMoreListener {
    private int[] lastPositions;
    private int lastVisiblePosition;
    private LAYOUT_MANAGER_TYPE layoutManagerType;
    private boolean isLoading = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The LayoutManager kind is detected on the first scroll and cached, so the listener
        // assumes the kind never changes. Any other kind throws on that first scroll.
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Sized once from the span count and reused, so later scroll events fill the same
                // array instead of allocating one each time.
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisiblePosition = findMaxPosition(lastPositions);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Fires only when the list has children, has come to rest, and the last visible position
        // reaches the final index. With 20 items, position 19 gives 19 >= 19 and loads more. The
        // child check matters for an empty list, where the index test alone would pass because 0
        // >= -1.
        if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisiblePosition >= totalItemCount - 1) {
            onLoadMore();
        }
    }

    /**
     * 找出StaggeredGridLayoutManager的最后一个position
     */
    private int findMaxPosition(int[] positions) {
        // The largest per-span last position is taken as the last visible item; for example, spans
        // [7, 9, 8] give 9.
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 各种LayoutManager
     */
    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }
}
