/*
 * Shows the collected mall goods in a pull-to-refresh list and lets the user remove an entry.
 * initView registers the fragment on the default EventBus and wires the DelegateAdapter and the
 * refresh listeners. Becoming visible starts the presenter. A bus event whose item name is "0"
 * asks the presenter to confirm a removal, and the view shows a loading dialog while the request
 * runs. The fragment leaves the bus in onDestroy.
 */
package com.prirelix.lemai.ui.userabout.collection.mallgoods;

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

public class CollectionMallGoodsFragment extends SuperBaseFragment<CollectionMallGoodsContract.Presenter> implements CollectionMallGoodsContract.View {

    private DelegateAdapter adapter;
    /**
     * Set once the fragment has been shown and never cleared, so every later display reloads while
     * initialized holds.
     */
    private boolean visibleToUser;
    /**
     * True once initView has run, so tryLoad never starts a load before the views exist.
     */
    private boolean initialized;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Created on the first showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;


    public static CollectionMallGoodsFragment newInstance() {
        return new CollectionMallGoodsFragment();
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
     * The call from setUserVisibleHint runs before visibleToUser is set, so it does nothing until
     * the second display.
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
        // Also reached through tryLoad; the hint check keeps a page that is not visible from
        // loading.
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
        return R.layout.fragment_mycollecttionpager;
    }

    private void initRefreshLayout() {
        // Load-more asks for the next page; pull-to-refresh starts again from the first page.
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
        // Registering here means removal events are handled only once the views exist. onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        // The DelegateAdapter shares the RecyclerView's manager so each sub-adapter's LayoutHelper
        // can place its rows.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public Activity getAttachedActivity() {
        return activity;
    }

    @Override
    public void showItems(List<DelegateAdapter.Adapter> items) {
        adapter.setAdapters(items);
        adapter.notifyDataSetChanged();//刷新数据,否则不刷新
    }


    @Override
    public void refresh() {
        // Ends only the pull-down animation; the footer is settled in onChanged.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int state) {
        // Passes the presenter's state (3, 1 or 2) on to SuperBaseFragment's loading state.
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object item) {
        return getStateForData(item);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        // Relies on the dialog created by showLoading; the presenter always calls showLoading
        // before it starts a removal.
        loadingDialog.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps the bus from holding and calling this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread because the handler leads to building and showing a dialog.
     * Events whose itemName is not "0" are ignored, and itemId is passed on unchanged as a
     * position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCollection(IdNameRecord idNameRecord) {
        if ("0".equals(idNameRecord.itemName))
            presenter.showCancelDialog(idNameRecord.itemId);
    }


    @Override
    public void onChanged(boolean hasMore) {
        if (!hasMore) {
            // Closes the footer at once and marks the list as ended, so load-more stops firing.
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            // Clears an earlier no-more mark so load-more works again after a refresh.
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }
}
