/*
 * Shows the consume red-packet history as a pull-to-refresh, load-more list, together with the
 * "money" amount from its arguments. Refresh and load-more gestures call the presenter's loadData
 * with true or false. The presenter pushes the accumulated sub-adapters back through showList, and
 * onChanged and refresh then close out the gesture. Rows are laid out by a VirtualLayoutManager
 * with a DelegateAdapter and a sticky header decoration.
 */
package com.prirelix.lemai.ui.redpacketabout.consumeredpacket;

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
import com.prirelix.lemai.view.StickyHeaderDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ConsumeRedPacketFragment extends SuperBaseFragment<ConsumeRedPacketContract.Presenter> implements View.OnClickListener, ConsumeRedPacketContract.View {

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private Toolbar toolbar;
    private TextView tvAction;
    private TextView tvMoney;

    private DelegateAdapter adapter;
    private StickyHeaderDecoration itemDecoration;

    public static ConsumeRedPacketFragment newInstance(Bundle bundle) {
        ConsumeRedPacketFragment fragment = new ConsumeRedPacketFragment();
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

        // Both gestures go to one presenter method; the boolean tells it whether to reset paging.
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

        toolbar = contentView.findViewById(R.id.toolbar);
        tvAction = contentView.findViewById(R.id.tv_action);
        tvMoney = contentView.findViewById(R.id.tv_money);

        tvAction.setOnClickListener(this);
        tvMoney.setText(getMoney());

        itemDecoration = new StickyHeaderDecoration(activity);
        // 35 dp is converted to pixels for the screen density; at density 2 that is 70 px.
        itemDecoration.setHeaderHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()));
        mRecycleView.addItemDecoration(itemDecoration);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(adapter);

    }

    @Override
    public void showList(List<DelegateAdapter.Adapter> items) {
        // setAdapters replaces the whole set, so earlier pages stay visible only because the
        // presenter's list still holds them.
        adapter.setAdapters(items);
        adapter.notifyDataSetChanged();
    }

    private String getMoney() {
        // The assert checks only when assertions are enabled; otherwise a missing bundle fails at
        // getString, and a bundle without "money" yields null text.
        assert getArguments() != null;
        return getArguments().getString("money");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_action:
                break;
        }
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    /**
     * Passes the presenter's state code to the base fragment's loading-state display; the
     * presenter sends 1 for a null result and 2 on errors.
     */
    @Override
    public void select(int state) {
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
        // With no more data the footer finishes at once (delay 0) and is marked as having no more
        // data. Otherwise the no-more flag is cleared first, so load-more works again after a
        // refresh.
        if (!hasMore) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consumeredpacket;
    }
}
