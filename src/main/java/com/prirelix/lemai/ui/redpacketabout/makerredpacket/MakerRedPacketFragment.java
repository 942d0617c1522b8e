/*
 * Shows the maker red-packet points history as a pull-to-refresh, load-more list, with the "money"
 * amount from its arguments in tvMoney. Gestures call loadData on the presenter, which returns the
 * accumulated sub-adapters through showList and then calls onChanged and refresh to end the
 * gesture. Rows are laid out by a VirtualLayoutManager feeding a DelegateAdapter.
 */
package com.prirelix.lemai.ui.redpacketabout.makerredpacket;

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

public class MakerRedPacketFragment extends SuperBaseFragment<MakerRedPacketContract.Presenter> implements MakerRedPacketContract.View {


    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private Toolbar toolbar;
    private TextView tvAction;
    private TextView tvMoney;

    private DelegateAdapter adapter;


    public static MakerRedPacketFragment newInstance(Bundle bundle) {
        MakerRedPacketFragment fragment = new MakerRedPacketFragment();
        fragment.setArguments(bundle);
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
            public void onClick(View v) {
                activity.finish();
            }
        });

        // Pull refresh passes true to reset paging; load-more passes false to fetch the next page.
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

    /**
     * initView calls this before initListeners, because the listeners are attached to the toolbar
     * found here.
     */
    private void initViews() {

        toolbar = contentView.findViewById(R.id.toolbar);
        tvAction = contentView.findViewById(R.id.tv_action);
        tvMoney = contentView.findViewById(R.id.tv_money);

        tvMoney.setText(getMoney());

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        // The DelegateAdapter is built on the same layout manager the RecyclerView uses, so each
        // sub-adapter's layout helper places its own rows.
        adapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(adapter);

    }

    @Override
    public void showList(List<DelegateAdapter.Adapter> items) {
        // The whole set is replaced each time with the presenter's accumulated list.
        adapter.setAdapters(items);
        adapter.notifyDataSetChanged();
    }

    private String getMoney() {
        // Checked only when assertions are enabled; otherwise a missing bundle fails at getString.
        assert getArguments() != null;
        return getArguments().getString("money");
    }


    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int state) {
        // Forwards the presenter's state codes (1 for a null result, 2 on error) to the base
        // fragment.
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object data) {
        return this.getStateForData(data);
    }

    @Override
    protected void loadData() {
        presenter.start();
    }

    @Override
    public void onChanged(boolean hasMore) {
        // With no more data the footer finishes at once and is marked as having no more data.
        // Otherwise the flag is cleared first, so load-more works again after a refresh.
        if (!hasMore) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_makerredpacket;
    }
}
