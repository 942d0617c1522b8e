/*
 * Shows a paged list of red packet detail entries under a title and a money total. initView wires
 * the toolbar back button and the refresh and load-more callbacks to presenter.loadData. It also
 * sets up a VirtualLayoutManager with a DelegateAdapter and a sticky header decoration. The
 * presenter reads the id and ticket type from the fragment arguments, pushes adapters back through
 * showRedPacketList, and reports paging through onChanged, select and refresh.
 */
package com.prirelix.lemai.ui.redpacketabout.redpacketdetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.view.StickyHeaderDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class RecommendRedPacketDetailFragment
        extends SuperBaseFragment<RecommendRedPacketDetailContract.Presenter>
        implements RecommendRedPacketDetailContract.View {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private DelegateAdapter adapter;
    private StickyHeaderDecoration decoration;

    public static RecommendRedPacketDetailFragment newInstance(Bundle args) {
        RecommendRedPacketDetailFragment fragment = new RecommendRedPacketDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_redpacketdetail;
    }

    @Override
    protected void initView() {
        super.initView();
        initContent();
        initListeners();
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
                // Load more passes false, so the presenter keeps its page and list and appends the
                // next page.
                presenter.loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh passes true, which makes the presenter drop its list and restart from
                // page 0.
                presenter.loadData(true);
            }
        });
    }

    private void initContent() {
        // The assert guards only when assertions are enabled. Otherwise a missing argument bundle
        // fails at getString with a NullPointerException, so the fragment must be built through
        // newInstance with a non-null bundle.
        assert getArguments() != null;
        String name = getArguments().getString("name");
        mTvTitle.setText(name);

        decoration = new StickyHeaderDecoration(activity);
        // Converts 35dp to pixels for the current screen and truncates the result: at a density of
        // 3.0 the header is 105 px, and at 1.5 it is 52 px (52.5 truncated).
        decoration.setHeaderHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()));
        mRecycleView.addItemDecoration(decoration);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        // The DelegateAdapter is built on the same VirtualLayoutManager that the RecyclerView
        // uses, so the child adapters the presenter supplies are laid out by that manager through
        // their layout helpers.
        adapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public String getRedPacketId() {
        assert getArguments() != null;
        return getArguments().getString("id");
    }

    @Override
    public int getTicketType() {
        assert getArguments() != null;
        return getArguments().getInt("ticket_type");
    }

    @Override
    public void showRedPacketList(List<DelegateAdapter.Adapter> items, String money) {
        // Replaces the whole adapter list each time, so the presenter passes its cumulative list
        // of pages, not only the newest one; notifyDataSetChanged then redraws everything.
        mTvMoney.setText(StringFormatUtils.formatMoney(money));
        adapter.setAdapters(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        // The first load goes through presenter.start, which in RecommendRedPacketDetailPresenter
        // runs a refresh load of page 0.
        presenter.start();
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onChanged(boolean hasMore) {
        // With no more pages, the footer is finished at once (delay 0) as successful and marked as
        // having no more data. Otherwise the no-more flag is cleared first, so load more works
        // again after a refresh that follows the last page.
        if (!hasMore) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void select(int state) {
        // State values are passed unchanged to the base fragment's setLoadingState.
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object data) {
        // Maps a data object to a loading state through the base fragment; the presenter passes
        // the result to select on refresh responses.
        return getStateForData(data);
    }
}
