/*
 * Shows the VIP mall products in a RecyclerView driven by a vlayout VirtualLayoutManager and a
 * DelegateAdapter, inside a pull-to-refresh layout. Pulling down calls the presenter with
 * isRefresh true and pulling up calls it with false. The presenter hands back the full adapter
 * list through showProducts and ends the refresh and load-more animations through refresh and
 * onChanged. Loading is lazy, and the first load goes through the presenter's initView, which
 * performs a refresh.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.vipmall;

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

/**
 * Description: VIP商城
 */

public class VIPMallFragment extends SuperBaseFragment<VIPMallContract.Presenter> implements VIPMallContract.View {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.recyclerView) RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;

    private DelegateAdapter adapter;

    public static VIPMallFragment newInstance() {
        return new VIPMallFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vipmall;
    }

    @Override
    protected void initView() {
        super.initView();
        // setupRecyclerView creates the adapter that showProducts later writes into.
        setupRecyclerView();
        setListeners();
    }

    private void setListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 结束Activity
                activity.finish();
            }
        });
        // 设置下拉刷新和上拉加载更多监听
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载数据
                presenter.loadProducts(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 加载数据
                presenter.loadProducts(true);
            }

        });
    }

    private void setupRecyclerView() {
        // 创建VirtualLayoutManager对象
        VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        // 将VirtualLayoutManager对象与RecycleView对象绑定
        mRecycleView.setLayoutManager(manager);
        // 创建对象
        adapter = new DelegateAdapter(manager);
        // 将Adapter设为RecycleView的数据适配器
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void showProducts(List<DelegateAdapter.Adapter> products) {
        // The whole list is replaced each time, so the presenter passes every section loaded so
        // far, not just the new page; notifyDataSetChanged then redraws all items.
        adapter.setAdapters(products);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void loadData() {
        // 初始化商品信息
        presenter.initView();
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }
    @Override
    public void onChanged(boolean hasMore) {
        // With no more data, finishLoadMore(0, true, true) ends the load-more with no delay, marks
        // it successful and sets the no-more-data flag. Otherwise the flag is reset first, so
        // pulling up works again after a refresh.
        if (!hasMore) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void select(int state) {
        // The presenter passes state codes here, for example 2 after a failed request and 1 for a
        // null response; they go straight to the base class's setLoadingState.
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object item) {
        // Delegates to the base class to turn the first page's list into a loading state, which
        // the presenter passes straight to select.
        return getStateForData(item);
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

}
