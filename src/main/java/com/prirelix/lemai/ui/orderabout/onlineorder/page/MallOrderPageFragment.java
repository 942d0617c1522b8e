/*
 * One tab of the online order list. It holds a RecyclerView driven by a vlayout DelegateAdapter, a
 * select-all check box and a pull-to-refresh layout whose refresh and load-more gestures ask the
 * presenter for pages. The first load starts from the presenter's initView once the page is both
 * visible and has its views. While the fragment is started, row events arrive over EventBus:
 * check-box changes go to setItemChecked and order actions go to onOrderAction. The presenter
 * answers through showOrders, select, refresh and onChanged.
 */
package com.prirelix.lemai.ui.orderabout.onlineorder.page;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.event.OrderDetailFields;
import com.prirelix.lemai.data.event.WindowRecord;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallOrderPageFragment extends SuperBaseFragment<MallOrderPageContract.MallOrderPagePresenterContract> implements MallOrderPageContract.MallOrderPageView {

    @BindView(R.id.ck_box)
    CheckBox mCkBox;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.tv_pay_all)
    TextView mTvPayAll;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private DelegateAdapter adapter;
    /**
     * True means the next change to the check box comes from the user. setCheckBoxChecked sets it
     * to false for the one programmatic change it causes.
     */
    private boolean ignoreCheckEvent = true;
    private LoadingDialog loadingDialog;
    private boolean userVisible;
    private boolean viewCreated;

    public static MallOrderPageFragment newInstance() {
        return new MallOrderPageFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint can arrive before initView has run, so tryLoadData waits for both
        // flags before it loads.
        if (isVisibleToUser) {
            userVisible = true;
            tryLoadData();
        }
    }

    private void tryLoadData() {
        if (userVisible && viewCreated) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Only the page the user can see starts a request.
        if (getUserVisibleHint()) {
            presenter.initView();
        }
    }


    @Override
    protected void initView() {
        super.initView();
        // initView marks the views as ready but starts no load itself.
        viewCreated = true;
        initRecycler();
        initListeners();
    }

    private void initListeners() {
        mCkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A user tap applies to every row. A change made by setCheckBoxChecked is skipped
                // here, and the flag is then reset so the next tap counts again.
                if (ignoreCheckEvent) {
                    presenter.setAllChecked(isChecked, adapter);
                }
                ignoreCheckEvent = true;
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadOrders(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadOrders(true);
            }
        });
    }

    @Override
    public void setCheckBoxChecked(boolean checked) {
        // setChecked fires the listener only when the state actually changes. For example, with
        // every row checked and the box off, the flag becomes false, setChecked(true) fires, and
        // the listener skips setAllChecked. If the box is already on, the flag stays true and no
        // event fires.
        ignoreCheckEvent = mCkBox.isChecked() == checked;
        mCkBox.setChecked(checked);
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }

    private void initRecycler() {
        VirtualLayoutManager lm = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(lm);
        // One DelegateAdapter lives as long as the page. showOrders swaps its sub-adapters instead
        // of replacing it.
        adapter = new DelegateAdapter(lm);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mallorderpage;
    }

    @OnClick({R.id.tv_pay_all})
    public void onViewClicked() {
    }

    @Override
    public void showOrders(List<DelegateAdapter.Adapter> items) {
        // items is the presenter's full list of page adapters, so each call resets every section
        // and redraws it.
        adapter.setAdapters(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop. Anything posted while the page is
        // stopped does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a row's check-box change on the main thread. Records with any other limit are
     * dropped. The change is also dropped while the list scrolls or computes its layout, because
     * RecyclerView does not allow adapter notifications during layout computation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckBoxChecked(WindowRecord orderWindowRecord) {
        if (orderWindowRecord.limit != 1) {
            return;
        }
        if (mRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mRecycleView.isComputingLayout()) {
            presenter.setItemChecked(orderWindowRecord.active, orderWindowRecord.offset, adapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerOrder(OrderDetailFields orderFields) {
        // Every page kept by the pager is registered for events. Only the page the user sees acts,
        // so one event opens one dialog or sends one request.
        if (getUserVisibleHint()) {
            presenter.onOrderAction(orderFields);
        }
    }

    @Override
    public void refresh() {
        // The presenter calls this when a page or an error arrives, to stop the pull-to-refresh
        // animation.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int state) {
        // The base fragment owns state selection. The presenter passes the result of indexOf back
        // into select.
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object object) {
        return getStateForData(object);
    }

    @Override
    public void onChanged(boolean hasMore) {
        if (!hasMore) {
            // finishLoadMore(0, true, true) ends the load at once as a success and marks that
            // there is no more data. Otherwise the no-more-data flag is cleared, which the footer
            // needs after an earlier last page has been followed by a refresh.
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected boolean isLazyLoad() {
        // The page loads on its own visibility hint; the base class's lazy load would send the
        // same request a second time and show the rows twice.
        return false;
    }
}
