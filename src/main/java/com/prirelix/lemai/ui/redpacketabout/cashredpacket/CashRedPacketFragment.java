/*
 * Shows the cash red-packet balance and a paged history list. The balance comes from the "money"
 * argument. The list uses a VirtualLayoutManager and a DelegateAdapter, whose per-page
 * sub-adapters the presenter supplies through showRedPacketList. Pull-to-refresh and load-more
 * both call loadRedPacketList, and the presenter reports back through refresh, select and
 * onChanged. A withdrawal started here returns through the Activity's onActivityResult, which
 * lowers the shown balance and reloads the list.
 */
package com.prirelix.lemai.ui.redpacketabout.cashredpacket;

import android.app.Activity;
import android.content.Intent;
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
import com.prirelix.lemai.ui.redpacketabout.withdraw.WithdrawActivity;
import com.prirelix.lemai.view.StickyHeaderDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 功能： 现金红包的fragment
 */

public class CashRedPacketFragment extends SuperBaseFragment<CashRedPacketContract.CashRedPacketPresenterApi> implements View.OnClickListener , CashRedPacketContract.CashRedPacketView {

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private DelegateAdapter adapter;
    private StickyHeaderDecoration itemDecoration;
    /**
     * These views are looked up in contentView in initViews rather than bound by ButterKnife.
     */
    private Toolbar toolbar;
    private TextView tvRecharge;
    private TextView tvMoney;

    private TextView tvWithdraw;

    public static CashRedPacketFragment newInstance(Bundle bundle){
        CashRedPacketFragment fragment = new CashRedPacketFragment();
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
                // 跳出Activity
                activity.finish();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //上拉加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // false appends the next page to what is already shown.
                presenter.loadRedPacketList(false);
            }

            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // true resets paging and reloads from the first page.
                presenter.loadRedPacketList(true);
            }
        });
    }

    private void initViews() {
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        tvRecharge = (TextView) contentView.findViewById(R.id.tv_recharge);
        tvMoney = ((TextView) contentView.findViewById(R.id.tv_money));
        tvWithdraw = ((TextView) contentView.findViewById(R.id.tv_withdraw));
        tvWithdraw.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);

        assert getArguments() != null;
        // The balance text is later parsed with Double.parseDouble in onActivityResult, so it must
        // be numeric.
        tvMoney.setText(getArguments().getString("money"));

        //添加列表装饰
        itemDecoration = new StickyHeaderDecoration(activity);
        // Converts 35dp to pixels; at a density of 3.0 this gives 105.
        itemDecoration.setHeaderHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0F,
                getResources().getDisplayMetrics()));
        mRecycleView.addItemDecoration(itemDecoration);

        //创建虚拟布局管理器
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(activity);

        //设置管理器
        mRecycleView.setLayoutManager(virtualLayoutManager);

        //创建虚拟布局的代理适配器
        adapter = new DelegateAdapter(virtualLayoutManager);

        mRecycleView.setAdapter(adapter);
    }

    private String getMoneyText(){
        // Trimmed so that surrounding spaces do not reach the number parsing in onActivityResult.
        return tvMoney.getText().toString().trim();
    }

    @Override
    public void showRedPacketList(List<DelegateAdapter.Adapter> data) {
        // Replaces all sub-adapters and redraws the whole list.
        adapter.setAdapters(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int newState) {
        setLoadingState(newState);
    }

    @Override
    public int indexOf(Object arg) {
        // The presenter calls this only on a refresh, to pick the loading state for the first
        // page's items.
        return getStateForData(arg);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cashredpacket;
    }

    @Override
    protected void loadData() {
        // presenter.initView starts the first load as a refresh; this is reused after a withdrawal
        // to reload from page 0.
        presenter.initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_recharge:
                // Recharge clicks are received but do nothing.
                break;
            case R.id.tv_withdraw:
                // The result returns to the Activity, which forwards it to onActivityResult here.
                WithdrawActivity.start(activity, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries data changes the balance.
        if(resultCode == Activity.RESULT_OK && data != null){
            String money = data.getStringExtra("money");
            // Subtracts the withdrawn amount from the shown balance. For example, "100.50" minus
            // "20" gives 80.5, shown as "80.5".
            double moneyNumber = Double.parseDouble(getMoneyText()) - Double.parseDouble(money);
            String money2 = String.valueOf(moneyNumber);
            tvMoney.setText(money2);
            loadData();
        }
    }

    @Override
    public void onChanged(boolean hasMore) {
        //没有更多数据时结束加载并设置状态
        if(!hasMore) {
            // Ends load-more at once as a success and marks that there is no more data, so further
            // pulls stop.
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            // Clears any earlier no-more-data flag, for example after a refresh that follows a
            // fully loaded list, so load-more works again.
            mRefreshLayout.setNoMoreData(false);
            //重置状态
            mRefreshLayout.finishLoadMore();
        }
    }
}
