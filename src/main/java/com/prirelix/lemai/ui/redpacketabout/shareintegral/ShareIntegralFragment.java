/*
 * Shows a paged list of integral records under a money value taken from the fragment arguments.
 * Toolbar, title and money views are looked up from contentView, while the RecyclerView and
 * refresh layout come from the view binding. initViews must run before initListeners, because the
 * listeners are attached to the toolbar it finds. Refresh and load more call presenter.loadData
 * with true or false, and the presenter reports back through showIntegralList, onChanged, select
 * and refresh.
 */
package com.prirelix.lemai.ui.redpacketabout.shareintegral;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ShareIntegralFragment extends SuperBaseFragment<ShareIntegralContract.Presenter> implements ShareIntegralContract.View {

    /**
     * These views are found through contentView in initViews rather than bound, so they are null
     * until initView runs.
     */
    private Toolbar toolbar;
    private TextView titleView;
    private TextView moneyView;
    private DelegateAdapter adapter;

    @BindView(R.id.recycleview)
    RecyclerView mRecycleView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shareintegral;
    }

    public static ShareIntegralFragment newInstance(Bundle args) {
        ShareIntegralFragment fragment = new ShareIntegralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        initViews();
        initListeners();
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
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

    private void initViews() {
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        titleView = (TextView) contentView.findViewById(2131297246);
        moneyView = (TextView) contentView.findViewById(R.id.tv_money);
        // The money argument is shown exactly as passed, with no formatting.
        moneyView.setText(getMoney());

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        // The DelegateAdapter shares the RecyclerView's VirtualLayoutManager, and the presenter
        // supplies its child adapters.
        adapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void showIntegralList(List<DelegateAdapter.Adapter> items) {
        // Pages arrive as a cumulative list, so setAdapters replaces the previous contents rather
        // than appending to them.
        adapter.setAdapters(items);
        adapter.notifyDataSetChanged();
    }

    private String getMoney() {
        // When assertions are disabled, a null argument bundle surfaces here as a
        // NullPointerException during initViews.
        assert getArguments() != null;
        return getArguments().getString("money");
    }

    @Override
    protected void loadData() {
        // presenter.start in ShareIntegralPresenter performs a refresh load of page 0.
        presenter.start();
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onChanged(boolean hasMore) {
        // With no more data, the footer finishes immediately and is marked as exhausted. Otherwise
        // the no-more flag is cleared, so load more works again after a refresh.
        if (!hasMore) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void select(int state) {
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object data) {
        // Delegates to the base fragment; the presenter uses the result only on refresh responses.
        return getStateForData(data);
    }
}
