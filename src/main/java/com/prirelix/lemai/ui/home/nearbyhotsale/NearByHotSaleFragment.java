/*
 * Displays nearby hot-sale pages in a RecyclerView laid out by a VirtualLayoutManager and a
 * DelegateAdapter, inside a pull-to-refresh layout. The first load and pull-down ask the presenter
 * for page one, and pull-up asks for the next page. The presenter answers through showItems,
 * refresh, select and onChanged, which update the list and stop the indicators.
 */
package com.prirelix.lemai.ui.home.nearbyhotsale;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class NearByHotSaleFragment extends SuperBaseFragment<NearByHotSaleContract.Presenter>
        implements NearByHotSaleContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mRefreshLayout;
    private DelegateAdapter layoutAdapter;

    public static NearByHotSaleFragment newInstance() {
        return new NearByHotSaleFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        initRecyclerView();
        initListeners();
    }

    private void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // load the next page
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.onChanged(false);
            }

            // reload from the first page
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.initView();
            }
        });
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        // The same layout manager goes to both the adapter and the RecyclerView. showItems later
        // swaps the sub-adapters inside this single adapter.
        layoutAdapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(layoutAdapter);

    }

    @Override
    public void showItems(List<DelegateAdapter.Adapter> items) {
        // Replaces the whole sub-adapter list with the presenter's accumulated one, so each call
        // redraws every loaded page, not just the newest.
        layoutAdapter.setAdapters(items);
        layoutAdapter.notifyDataSetChanged();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearbyhotsale;
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int preferState) {
        setLoadingState(preferState);
    }

    @Override
    public int indexOf(Object data) {
        // Delegates to the base class's mapping from data to a state; the presenter feeds the
        // result back into select.
        return getStateForData(data);
    }

    @Override
    protected void loadData() {
        presenter.initView();
    }

    @Override
    public void onChanged(boolean hasMoreData) {
        if (!hasMoreData) {
            // Ends load-more at once, marked successful, and flags that no more data follows.
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            // Clears an earlier no-more-data flag, as after a refresh, before ending load-more.
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }
}
