/*
 * Shows a shop's goods on its home tab as a paged two-column grid, with no sort menu. The fragment
 * sets up a VirtualLayoutManager with a DelegateAdapter, forwards load-more to the presenter and
 * starts it from loadData(). It then renders the adapter list, state and has-more flag the
 * presenter sends back. getShopId() prefers the id stored in the fragment's arguments.
 */
package com.prirelix.lemai.ui.onlineshopdetail.home;

import android.app.Activity;
import android.os.Bundle;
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

public class OnlineShopDetailHomeFragment extends SuperBaseFragment<OnlineShopDetailHomeContract.Presenter>
        implements OnlineShopDetailHomeContract.View {

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private DelegateAdapter adapter;
    private static final String ARG_SHOP_ID = "shop_id";
    /**
     * The id given to the latest newInstance call. Each instance reads its own id from its arguments.
     */
    private static String shopId;

    public static OnlineShopDetailHomeFragment newInstance(String id) {
        shopId = id;
        OnlineShopDetailHomeFragment fragment = new OnlineShopDetailHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHOP_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getShopId() {
        Bundle args = getArguments();
        // The arguments take priority. The static id is only the fallback for a fragment that has
        // no arguments bundle, such as one built with the bare constructor.
        return args != null ? args.getString(ARG_SHOP_ID) : shopId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_onlineshopdetailhome;
    }

    @Override
    protected void initView() {
        super.initView();

        initRecycleView();

        initRefresh();
    }

    private void initRefresh() {
        // Pull-to-refresh is switched off. The listener still maps refresh to a full reload and
        // load-more to the next page.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadGoods(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadGoods(true);
            }
        });
    }

    private void initRecycleView() {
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
    public void showGoods(List<DelegateAdapter.Adapter> goodsList) {
        // Replaces and redraws the whole adapter list. The presenter passes the same list each
        // time, with one more page added.
        adapter.setAdapters(goodsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int pos) {
        // Delegates to the base fragment, which applies the state index; indexOf below gets that
        // index from the loaded data.
        setLoadingState(pos);
    }

    @Override
    public int indexOf(Object data) {
        return getStateForData(data);
    }

    @Override
    protected void loadData() {
        // The base fragment's load hook starts the presenter, and start() always reloads from page
        // 0.
        presenter.start();
    }

    @Override
    public void onChanged(boolean hasMoreData) {
        if (!hasMoreData) {
            // finishLoadMore(0, true, true) ends loading at once as a success and marks that no
            // more data follows. The other branch clears that mark first, so a reload can page
            // again.
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }
}
