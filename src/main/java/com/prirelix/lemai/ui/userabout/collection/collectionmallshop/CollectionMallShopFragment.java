/*
 * Shows the collected mall shops as a vertical vlayout list inside a pull-to-refresh layout and
 * loads it lazily: the first load waits until the page has been shown to the user and its views
 * have been set up. Pull and load-more gestures call the presenter's onChanged, which answers
 * through showList, refresh, select and onChanged here. An EventBus event whose itemName is "1"
 * starts removal of the item at its itemId. The bus registration made while setting up the list is
 * dropped in onDestroy.
 */
package com.prirelix.lemai.ui.userabout.collection.collectionmallshop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.event.IdNameRecord;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectionMallShopFragment extends SuperBaseFragment<CollectionMallShopContract.Presenter> implements CollectionMallShopContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout mRefreshLayout;
    private LoadingDialog loadingDialog;
    private DelegateAdapter adapter;

    public static CollectionMallShopFragment newInstance(){
        return new CollectionMallShopFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mycollecttionshoppager;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }
    /**
     * Set in initView and kept true; together with visibleToUser it gates lazyLoad.
     */
    private boolean viewCreated;
    private boolean visibleToUser;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a hint of true is recorded and triggers a load; hiding the page never resets the
        // flag.
        if (isVisibleToUser){
            visibleToUser = true;
            lazyLoad();
        }
    }
    // Loads only once the page is both visible and its views exist
    @Override
    protected void lazyLoad(){
        if (visibleToUser && viewCreated){
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Also needs the current hint to be true and a presenter attached; the presenter's
        // initView restarts loading from the first page.
        if (getUserVisibleHint() && presenter != null){
            presenter.initView();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Marks the views as ready; lazyLoad checks this before loading.
        viewCreated = true;
        initRecycler();
        initRefresh();
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.onChanged(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.onChanged(true);
            }
        });
    }

    private void initRecycler() {
        // Registered here and unregistered in onDestroy, so events reach the fragment for that
        // span.
        EventBus.getDefault().register(this);
        VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(manager);
        adapter = new DelegateAdapter(manager);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public Activity getActivityContext() {
        return activity;
    }

    @Override
    public void showList(List<DelegateAdapter.Adapter> items) {
        adapter.setAdapters(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        // Relies on showLoading having created the dialog first; the presenter shows it before
        // each hide.
        loadingDialog.hideLoading();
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
    public int indexOf(Object data) {
        return getStateForData(data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCollection(IdNameRecord record){
        // Only records with itemName "1" are handled, and their itemId is passed on as a position
        // into the presenter's shop list.
        if ("1".equals(record.itemName)) {
            presenter.select(record.itemId);
        }
    }

    @Override
    public void onChanged(boolean loadedAll) {
        // The presenter passes its hasMore flag here. False ends load-more at once as successful
        // with no more data; true clears the no-more flag so later pulls can load again.
        if (!loadedAll) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }
}
