/*
 * Shows the trade history as a RecyclerView laid out by vlayout, where pull-to-refresh and
 * load-more drive the presenter's paging. The presenter pushes the full adapter list back through
 * showList and reports through three more calls: whether more pages remain through onChanged, the
 * end of a refresh through refresh, and a loading state through select. indexOf lets the presenter
 * turn a response list into such a state. The toolbar's navigation button closes the hosting
 * activity.
 */
package com.prirelix.lemai.ui.userabout.tradehistory;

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

public class TradeHistoryFragment extends SuperBaseFragment<TradeHistoryContract.Presenter> implements TradeHistoryContract.View {

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private DelegateAdapter adapter;

    public static TradeHistoryFragment newInstance() {
        return new TradeHistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tradehistory;
    }

    /**
     * The bound views are used by the two helpers below, so super.initView runs before them.
     */
    @Override
    protected void initView() {
        super.initView();
        initRecyclerView();
        initListeners();
    }

    private void initRecyclerView() {
        // DelegateAdapter needs the same VirtualLayoutManager the RecyclerView uses, so both are
        // built from one instance.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(adapter);
    }

    private void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Load-more asks for the next page and pull-down restarts from the first. The presenter
        // ignores a load-more while a request runs or after the last page.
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
    protected void loadData() {
        presenter.initView();
    }

    @Override
    public void showList(List<DelegateAdapter.Adapter> list) {
        // setAdapters replaces the whole adapter list, so the presenter passes all pages each
        // time, not only the new one.
        adapter.setAdapters(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChanged(boolean hasMore) {
        // finishLoadMore(0, true, true) ends loading at once as a success and marks no more data,
        // so the footer stops asking. Otherwise the no-more flag is cleared in case an earlier
        // page set it.
        if (!hasMore) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int state) {
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object data) {
        // Maps data to a loading state using the base fragment's rule; the presenter passes the
        // result to select.
        return getStateForData(data);
    }

}
