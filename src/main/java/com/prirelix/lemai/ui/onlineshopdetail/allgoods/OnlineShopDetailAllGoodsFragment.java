/*
 * Shows all goods of one shop as a paged two-column grid, with a sort menu above it. The fragment
 * builds a VirtualLayoutManager with a DelegateAdapter and wires load-more and sort clicks to the
 * presenter. It then renders the adapter list, state and has-more flag that the presenter sends
 * back. The shop id travels in the arguments bundle and is read lazily by getShopId(), which the
 * presenter calls for every request.
 */
package com.prirelix.lemai.ui.onlineshopdetail.allgoods;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.view.GoodsSortMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class OnlineShopDetailAllGoodsFragment extends SuperBaseFragment<OnlineShopDetailAllGoodsContract.Presenter>
        implements OnlineShopDetailAllGoodsContract.View {

    @BindView(R.id.sort_menu)
    GoodsSortMenu mSortMenu;

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private DelegateAdapter adapter;

    private static final String ARG_SHOP_ID = "shopId";

    /**
     * Read from the fragment arguments, so each instance keeps its own id, also after recreation.
     */
    private String shopId;

    public static OnlineShopDetailAllGoodsFragment newInstance(String id) {
        OnlineShopDetailAllGoodsFragment fragment = new OnlineShopDetailAllGoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHOP_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getShopId() {
        if (shopId == null && getArguments() != null) {
            shopId = getArguments().getString(ARG_SHOP_ID);
        }
        return shopId;
    }

    @Override
    protected void initView() {
        super.initView();

        initRecycleView();

        initRefreshAndSort();
    }

    private void initRefreshAndSort() {
        // Pull-to-refresh is switched off. Reloads come from start() and the sort menu, while the
        // listener mainly serves load-more, which appends the next page.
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

        mSortMenu.setOnSortMenuClickListener(new GoodsSortMenu.OnSortMenuClickListener() {
            @Override
            public void onSortMenuClick(int pos, boolean up) {
                // The view is put in state 0 before the reload, whatever state the previous load
                // left behind.
                select(0);
                presenter.setSort(pos, up);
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
        // The whole adapter list is replaced and fully redrawn. The presenter passes its own
        // growing list, so each call redraws every loaded page.
        adapter.setAdapters(goodsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // Only ends the refresh indicator; the data itself arrives through showGoods.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int pos) {
        // Both Selectable methods delegate to the base fragment: indexOf turns loaded data into a
        // state index, and select applies that state.
        setLoadingState(pos);
    }

    @Override
    public int indexOf(Object data) {
        return getStateForData(data);
    }

    @Override
    protected void loadData() {
        // The base fragment's load hook runs the presenter's start(), which resets the sort and
        // reloads from page 0. The presenter must already be set, which its constructor does
        // through setPresenter.
        presenter.start();
    }

    @Override
    public void onChanged(boolean hasMoreData) {
        if (!hasMoreData) {
            // With no more data, load-more ends at once, as a success, with the no-more-data mark
            // set. Otherwise that mark is cleared first, so a list that was marked ended by a
            // short page can page again after a reload.
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_onlineshopdetailallgoods;
    }
}
