/*
 * Shows a paged offline order list in a RecyclerView backed by a single DelegateAdapter. A
 * SmartRefreshLayout handles pull-to-refresh and load-more and passes both to the presenter.
 * Loading starts from the visibility hint once the views exist, and each load ends with the
 * presenter calling showOrders, onChanged and refresh. Order events arrive over EventBus between
 * onStart and onStop and go to the presenter only while the page is visible.
 */
package com.prirelix.lemai.ui.orderabout.offlineorder.page;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.event.OrderDetailFields;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfflineOrderPageFragment extends SuperBaseFragment<OfflineOrderPageContract.Presenter> implements OfflineOrderPageContract.View {
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    private DelegateAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Set the first time the page is shown and never cleared, so any later visibility call reloads
     * whenever the views exist.
     */
    private boolean visible;
    private boolean viewCreated;

    public static OfflineOrderPageFragment newInstance() {
        return new OfflineOrderPageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offlineorderpage;
    }

    @Override
    protected boolean isLazyLoad() {
        // The page loads on its own visibility hint, not a second time through the base class.
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visible = true;
            tryLazyLoad();
        }
    }

    // Loads only once the page is both visible and its views are set up.
    private void tryLazyLoad() {
        if (visible && viewCreated) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Checked again because the hint may have changed; each pass calls presenter.initView,
        // which restarts from the first page.
        if (getUserVisibleHint()) {
            presenter.initView();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Set before the list and refresh layout are built; tryLazyLoad loads nothing until this
        // is true.
        viewCreated = true;
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(manager);
        adapter = new DelegateAdapter(manager);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void showOrders(List<DelegateAdapter.Adapter> orders) {
        // Each loaded page is its own sub-adapter in this list, so after two loads the adapter
        // holds two sections, one after the other.
        adapter.setAdapters(orders);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadOrders(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadOrders(true);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerOrder(OrderDetailFields fields) {
        // A hidden page ignores the event, so only the page being shown acts on it.
        if (getUserVisibleHint()) {
            presenter.onOrderEvent(fields);
        }
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int position) {
        setLoadingState(position);
    }

    @Override
    public int indexOf(Object item) {
        // Uses the base class's state lookup; after a refresh the presenter passes the newly
        // loaded list here.
        return getStateForData(item);
    }

    @Override
    public void onChanged(boolean useful) {
        // With nothing more to load, load-more finishes at once as successful and marks no more
        // data; otherwise the mark is cleared so later pulls can load again.
        if (!useful) mRefreshLayout.finishLoadMore(0, true, true);
        else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }
}
