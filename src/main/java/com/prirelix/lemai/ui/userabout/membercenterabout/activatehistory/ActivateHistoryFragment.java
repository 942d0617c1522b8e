/*
 * Shows the activation history as a list with pull-to-refresh and load-more. Refresh and load-more
 * gestures call the presenter's loadData with true and false. The presenter answers through
 * showItems, select, refresh and onChanged, which end the gestures and set the page state. The
 * loadData override starts the first load through the presenter's initView.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.activatehistory;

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

public class ActivateHistoryFragment extends SuperBaseFragment<ActivateHistoryContract.Presenter> implements ActivateHistoryContract.View {
    /**
     * These three fields are filled by the binding class and set back to null by its unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.scrollablelayout)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private DelegateAdapter adapter;

    public static ActivateHistoryFragment newInstance() {
        return new ActivateHistoryFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        initRecyclerView();
        initListeners();
    }

    private void initRecyclerView() {
        // One VirtualLayoutManager backs the DelegateAdapter, so each sub-adapter passed to
        // showItems lays itself out with its own layout helper.
        final VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(manager);
        adapter = new DelegateAdapter(manager);
        mRecycleView.setAdapter(adapter);
    }

    private void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadData(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activatehistory;
    }

    @Override
    public void showItems(List<DelegateAdapter.Adapter> items) {
        // The presenter passes its full list of page adapters each time, so replacing the set and
        // notifying redraws every loaded page, not just the newest one.
        adapter.setAdapters(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int index) {
        setLoadingState(index);
    }

    @Override
    public int indexOf(Object o) {
        return getStateForData(o);
    }

    @Override
    protected void loadData() {
        presenter.initView();
    }

    @Override
    public void onChanged(boolean enabled) {
        if (!enabled) {//没有更多数据，就出现全部加载完毕
            // The arguments mean no delay, success and no more data, which shows the end-of-list
            // footer in place of a load-more trigger.
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {//还有更多数据，就重置加载更多
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }
}
