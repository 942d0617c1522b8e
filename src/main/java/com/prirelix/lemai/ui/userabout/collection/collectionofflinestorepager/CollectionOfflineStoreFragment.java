/*
 * Shows the collected offline stores in a pull-to-refresh list and passes the user's gestures on
 * to the presenter. initView marks the fragment ready and wires a DelegateAdapter on a
 * VirtualLayoutManager, together with the refresh and load-more listeners. Becoming visible starts
 * the presenter. The presenter answers through showItems, refresh, select and onChanged, which
 * fill the list, end the pull animation, set the loading state and switch the load-more footer
 * between more and no-more.
 */
package com.prirelix.lemai.ui.userabout.collection.collectionofflinestorepager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class CollectionOfflineStoreFragment extends SuperBaseFragment<CollectionOfflineStoreContract.Presenter> implements CollectionOfflineStoreContract.View {

    private DelegateAdapter adapter;
    /**
     * Set once the fragment has been shown and never cleared, so every later display reloads while
     * initialized holds.
     */
    private boolean visibleToUser;
    /**
     * True once initView has run, so tryLoad never starts a load before the list and refresh views
     * exist.
     */
    private boolean initialized;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;

    public static CollectionOfflineStoreFragment newInstance() {
        return new CollectionOfflineStoreFragment();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first display loads through SuperBaseFragment's lazy load; later ones reload here.
            tryLoad();
            visibleToUser = true;
        }
    }

    /**
     * Both flags must hold. The call from setUserVisibleHint runs before visibleToUser is set, so
     * it does nothing until the second display.
     */
    private void tryLoad() {
        if (visibleToUser && initialized) {
            lazyLoad();
        }
    }


    @Override
    protected boolean isLazyLoad() {
        return true;
    }


    @Override
    protected void lazyLoad() {
        // lazyLoad is also reached through tryLoad; the hint check keeps a page that is not
        // visible from starting a load.
        if (getUserVisibleHint()) {
            presenter.start();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initialized = true;
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mycollecttionstorepager;
    }

    private void initRefreshLayout() {
        // Load-more asks for the next page without resetting; pull-to-refresh makes the presenter
        // start again from an empty list.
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

    private void initRecyclerView() {
        // The DelegateAdapter takes the same manager the RecyclerView uses, which lets each
        // sub-adapter's LayoutHelper place its rows.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void showItems(List<DelegateAdapter.Adapter> items) {
        adapter.setAdapters(items);
        adapter.notifyDataSetChanged();//刷新数据,否则不刷新
    }


    @Override
    public void refresh() {
        // Ends only the pull-down animation; the load-more footer is settled separately in
        // onChanged.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int state) {
        // The state goes straight to SuperBaseFragment's loading state; the presenter sends 3
        // after a refresh with items, 1 for an empty or null answer and 2 on error.
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object item) {
        return getStateForData(item);
    }



    @Override
    public void onChanged(boolean hasMore) {
        if (!hasMore) {
            // finishLoadMore(0, true, true) closes the footer at once and marks the list as ended,
            // so load-more stops firing.
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            // Clears an earlier no-more mark, which a refresh after reaching the end needs before
            // load-more can fire again.
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }
}
