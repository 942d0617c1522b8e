/*
 * Hosts the category goods page: a recycler with a virtual layout manager inside a pull-to-refresh
 * layout, whose pulls and scroll-to-end events call the presenter. The visibility path asks the
 * presenter for data only when the page has been reported visible and its views are built. Once
 * goods or a loading state arrive, dataLoaded stops further first loads. The presenter reports
 * back through showGoodsList, select, refresh and onChanged.
 */
package com.prirelix.lemai.ui.main.mall.page.otherchoice;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.interfaces.OnRecyclerScrollListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class OtherChoiceFragment extends SuperBaseFragment<OtherChoiceContract.Presenter> implements OtherChoiceContract.OtherChoiceView {


    /**
     * Set when the fragment is reported visible and never reset here, so loadData checks
     * getUserVisibleHint for the current state.
     */
    private boolean userVisible;
    private boolean viewCreated;
    /**
     * Set once goods or a state arrive, so loadData does not restart the page each time it becomes
     * visible again.
     */
    private boolean dataLoaded;
    @BindView(R.id.rv_mall_list)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private DelegateAdapter delegateAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_otherchoice;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            tryLoadData();
        }
    }

    /**
     * Both flags are needed because setUserVisibleHint can arrive before the views exist, and the
     * presenter's callbacks touch those views.
     */
    private void tryLoadData() {
        if (userVisible && viewCreated) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Skips when hidden, already loaded or before the presenter is attached; the presenter's
        // initView clears its list and starts the category request.
        if (!getUserVisibleHint() || dataLoaded || presenter == null) return;
        presenter.initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Set before the listeners are bound so a later visibility hint can start the first load.
        viewCreated = true;
        initRecyclerView();
        bindListeners();
    }

    private void bindListeners() {
        // Pull-down restarts from the category request, while pull-up asks for the next page.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.initView();
            }

        });
        // Both this scroll listener and the refresh layout can call loadMore for the same page
        // end; the presenter's loading flag drops the second call.
        mRecycleView.addOnScrollListener(new OnRecyclerScrollListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }

        });
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(delegateAdapter);
    }

    @Override
    public String getCategoryId() {
        assert getArguments() != null;
        return getArguments().getString("id");
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }


    @Override
    public void showGoodsList(List<DelegateAdapter.Adapter> goodsList) {
        dataLoaded = true;
        // The whole adapter list is replaced on each call, so the presenter passes its full
        // accumulated list rather than only the new page.
        delegateAdapter.setAdapters(goodsList);
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();//完成刷新
    }

    @Override
    public void select(int state) {
        // A state from the presenter also counts as loaded, so an empty or failed result is not
        // requested again on the next visibility change.
        dataLoaded = true;
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object key) {
        return getStateForData(key);
    }

    /**
     * With no more pages the footer is finished in its no-more-data form. Otherwise that flag is
     * cleared first, so paging works again after a refresh.
     */
    @Override
    public void onChanged(boolean hasMore) {
        if (!hasMore) {
            mRefreshLayout.finishLoadMore(0, true, true); //完成刷新(true成功 false失败)
        } else {
            mRefreshLayout.setNoMoreData(false); //重置没有更多数据 ？
            mRefreshLayout.finishLoadMore(); //完成加载
        }
    }

}
