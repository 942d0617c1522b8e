/*
 * Shows the member mall as a paged grid in a SmartRefreshLayout backed by a vlayout
 * DelegateAdapter. setupViews builds the list and styles the toolbar from the arguments, and
 * bindListeners wires back, refresh, load-more and search. loadData asks the presenter for the
 * first page. The presenter then calls back showItems, select, refresh and onChanged to fill the
 * list and drive the loading and more-data states.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.membermall;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.ui.searchabout.editsearch.EditSearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 说明：   会员商城
 */

public class MemberMallFragment extends SuperBaseFragment<MemberMallContract.Presenter>
        implements MemberMallContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecycleView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;

    private DelegateAdapter adapter;

    /**
     * The bundle carries ticket_type and name; getTicketType and setupViews read them later
     * through getArguments.
     */
    public static MemberMallFragment newInstance(Bundle bundle) {
        MemberMallFragment fragment = new MemberMallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_membermall;
    }

    @Override
    protected void initView() {
        super.initView();

        setupViews();

        bindListeners();
    }

    private void bindListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh goes through initView, which reloads from the first page.
                presenter.initView();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page. The presenter ignores the call while a request
                // is running or after the last page.
                presenter.loadPage(false);
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditSearchActivity.startWithSecondType(activity,0,1);
            }
        });
    }

    private void setupViews() {
        VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(manager);

        adapter = new DelegateAdapter(manager);
        mRecycleView.setAdapter(adapter);
        // A missing or empty name keeps the title set in the layout.
        String name = getArguments().getString("name");
        if(!TextUtils.isEmpty(name)){
            mTvTitle.setText(name);
        }
        // Example: ticket type 2 picks gradient2 and 3 picks gradient3. Type 1, which is the
        // default when the argument is absent, or any other value picks the base gradient.
        switch (getTicketType()){
            case 2:
                mToolbar.setBackgroundResource(R.drawable.bg_red_packet_mall_top_gradient2);
                break;
            case 3:
                mToolbar.setBackgroundResource(R.drawable.bg_red_packet_mall_top_gradient3);
                break;
            default:
                mToolbar.setBackgroundResource(R.drawable.bg_red_packet_mall_top_gradient);
                break;
        }
    }

    /**
     * 显示红包商城列表
     *
     * @param list 列表
     */
    @Override
    public void showItems(List<DelegateAdapter.Adapter> list) {
        // Replaces the whole adapter list each time. The presenter passes its accumulated list, so
        // earlier pages stay on screen.
        adapter.setAdapters(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        presenter.initView();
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
     * 获取Fragment的红包类型
     *
     * @return 红包类型
     */
    @Override
    public int getTicketType() {
        // Defaults to 1 when no ticket_type argument was given.
        return getArguments().getInt("ticket_type", 1);
    }

    /**
     * 结束刷新操作
     */
    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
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
        // Maps the returned list to a state through the base fragment. On refresh the presenter
        // feeds the result straight into select.
        return getStateForData(state);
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
            // The no-more-data branch above finishes at once, successfully, with no more data.
            // This branch clears that flag so load-more works again, for example after a refresh.
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

}
