/*
 * Shows the selectable bank cards in a pull-to-refresh list. initView binds a VirtualLayoutManager
 * and DelegateAdapter to the RecyclerView, hooks the toolbar and refresh listeners, and starts a
 * refresh. Each refresh calls presenter.initView, which loads the list and hands adapters back
 * through showItems. The presenter then ends the spinner through refresh and onChanged.
 */
package com.prirelix.lemai.ui.addbankcard.selectbankcard;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SelectBankCardFragment extends BaseMvpFragment<SelectBankCardContract.Presenter>
        implements SelectBankCardContract.View {

    public static SelectBankCardFragment newInstance() {
        return new SelectBankCardFragment();
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_select_bank)
    RecyclerView recycleSelectBank;

    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The single DelegateAdapter that renders whatever adapter list the presenter supplies; it is
     * set in initRecycler and must exist before showItems runs.
     */
    private DelegateAdapter presenter2;

    @Override
    protected void initView() {
        super.initView();
        initRecycler();
        initListeners();
        // Starts the refresh animation once the listeners exist, so a refresh it fires reaches the
        // presenter.
        mRefreshLayout.autoRefresh();
        // The null check covers a fragment whose presenter is not attached yet; the activity only
        // creates the presenter in initData.
        if (presenter != null) {
            presenter.initView();
        }
    }

    private void initListeners() {
        /*工具栏点击事件*/
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        /*下拉监听*/
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.initView();//重新加载数据
            }
            // Nothing pages in more cards; the presenter only loads the full list in initView.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
    }

    private void initRecycler() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recycleSelectBank.setLayoutManager(layoutManager);
        presenter2 = new DelegateAdapter(layoutManager);
        recycleSelectBank.setAdapter(presenter2);
    }

    @Override
    public Activity hostActivity() {
        return activity;
    }

    @Override
    public void showItems(List<DelegateAdapter.Adapter> items) {
        // Replacing the adapter set and then notifying redraws the whole list; each reload passes
        // the same list object, which the presenter clears and refills.
        presenter2.setAdapters(items);
        presenter2.notifyDataSetChanged();

    }

    @Override
    public void refresh() {
        // Only stops the pull-down spinner; the data itself arrives through showItems.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onChanged(boolean empty) {
        // When not empty, load-more is finished at once with no delay and marked as having no more
        // data, so pulling up does not start further loads. When empty, the no-more-data flag is
        // reset and load-more is finished normally.
        if (!empty) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selectbankcard;
    }

}
