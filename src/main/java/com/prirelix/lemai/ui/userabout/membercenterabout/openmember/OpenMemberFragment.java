/*
 * Shows the membership purchase list in a SmartRefreshLayout over a vlayout DelegateAdapter, with
 * a toolbar back button and a history link. loadData calls the presenter's initView, and so does
 * pull-to-refresh. The presenter calls back showItems, select, refresh and onChanged. Load-more
 * does nothing, because the whole list arrives in a single request.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.openmember;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.ui.userabout.membercenterabout.activatehistory.ActivateHistoryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 说明：   会员开通
 */

public class OpenMemberFragment extends SuperBaseFragment<OpenMemberContract.Presenter>
        implements OpenMemberContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_history)
    TextView mTvHistory;

    @BindView(R.id.recycler_view)
    RecyclerView mRecycleView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private DelegateAdapter adapter;

    public static OpenMemberFragment newInstance() {
        return new OpenMemberFragment();
    }

    @Override
    protected boolean isLazyLoad() {
        // Opts into the base fragment's lazy loading; the member mall fragment does not override
        // this.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_openmember;
    }

    @Override
    protected void initView() {
        super.initView();

        setupRecycler();

        bindListeners();
    }

    private void bindListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        mTvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase history screen on top of this one.
                ActivateHistoryActivity.start(activity);
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reruns the single full request, and the presenter clears its adapters
                // first.
                presenter.initView();
            }

            // Left empty because after each successful reply the presenter reports that no more
            // data exists, which disables load-more.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    private void setupRecycler() {
        VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(manager);

        adapter = new DelegateAdapter(manager);
        mRecycleView.setAdapter(adapter);
    }

    /**
     * 结束刷新操作
     */
    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    /**
     * 绑定列表
     *
     * @param tips 新的列表
     */
    @Override
    public void showItems(List<DelegateAdapter.Adapter> tips) {
        // Replaces all delegate adapters with the list the presenter sends, which holds one list
        // adapter for all purchases.
        adapter.setAdapters(tips);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取当前Activity
     *
     * @return Activity
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * 设置控件的状态
     */
    @Override
    public void select(int state) {
        setLoadingState(state);
    }

    /**
     * 获取数据对应的状态
     */
    @Override
    public int indexOf(Object state) {
        // Delegates to the base fragment; this screen's presenter picks states itself and does not
        // call this.
        return getStateForData(state);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // Called by the base fragment when loading is due, and it starts the same request as a
        // refresh.
        presenter.initView();
    }

    /**
     * 切换控件状态
     *
     * @param hasMore true:有更多数据
     *                false:没有更多数据
     */
    @Override
    public void onChanged(boolean hasMore) {
        // 如果服务器返回没有更多数据则禁止上拉加载
        if (!hasMore)
            mRefreshLayout.finishLoadMore(0, true, true);
        else {
            // Reached after an error, when the presenter passes true; clearing no-more-data undoes
            // an earlier end state.
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

}
