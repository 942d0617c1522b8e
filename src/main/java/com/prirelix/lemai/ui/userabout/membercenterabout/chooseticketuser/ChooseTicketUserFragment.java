/*
 * Shows a searchable list of users for a ticket, with pull-to-refresh and load-more, and activates
 * the ticket when a TextRecord event arrives. The search button and clearing the search box both
 * restart the presenter through initView, which also re-reads the ticket entry. Refresh and
 * load-more gestures go to loadData. The presenter reads the keyword from the search box and
 * replies through showItems, select, refresh, onChanged and the dialog methods. The fragment stays
 * registered on the default EventBus from initViews until onDestroy.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.chooseticketuser;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.entry.ActiveTicketEntry;
import com.prirelix.lemai.data.event.TextRecord;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseTicketUserFragment extends SuperBaseFragment<ChooseTicketUserContract.Presenter> implements TextWatcher, ChooseTicketUserContract.View {
    /**
     * The binding class does not bind this field; initViews looks it up in contentView, so it
     * stays null until then.
     */
    private Toolbar toolbar;
    @BindView(R.id.scrollablelayout)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    private DelegateAdapter adapter;
    private LoadingDialog loadingDialog;

    public static ChooseTicketUserFragment newInstance(Bundle bundle) {
        ChooseTicketUserFragment fragment = new ChooseTicketUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chooseticketuser;
    }

    @Override
    protected void initView() {
        super.initView();
        initViews();
        initListeners();
    }

    @Override
    public ActiveTicketEntry getTicketEntry() {
        // The arguments are the activity's intent extras, which carry the entry as a Serializable
        // under "entry".
        assert getArguments() != null;
        return (ActiveTicketEntry) getArguments().getSerializable("entry");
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
        mEtSearch.addTextChangedListener(this);
    }

    private void initViews() {
        toolbar = contentView.findViewById(R.id.toolbar);
        final VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(manager);
        adapter = new DelegateAdapter(manager);
        mRecycleView.setAdapter(adapter);
        // It is registered here and unregistered in onDestroy, so TextRecord events reach this
        // fragment only between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showItems(List<DelegateAdapter.Adapter> items) {
        adapter.setAdapters(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int index) {
        setLoadingState(index);
    }

    @Override
    public int indexOf(Object o) {
        return getStateForData(o);
    }

    @Override
    public String getKeyword() {
        // The text is trimmed, so a box holding only spaces counts as empty and triggers the full
        // reload in onTextChanged.
        return mEtSearch.getText().toString().trim();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created on the first show and then reused; hideLoadingDialog needs a show
        // to have happened first.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoadingDialog() {
        loadingDialog.hideLoading();
    }

    @Override
    protected void loadData() {
        // The presenter's initView re-reads the entry, resets the remaining count to the entry's
        // count and reloads from the first page with the current keyword.
        presenter.initView();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        doSearch();
    }

    private void doSearch() {
        // A search is a full restart through loadData, not a load-more, so the list and the page
        // number start over.
        loadData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 搜索框清空时重新加载全部
        if (TextUtils.isEmpty(getKeyword())) {
            doSearch();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickToActive(TextRecord record) {
        presenter.activateTicket(record.text);
    }

    @Override
    public void onChanged(boolean enabled) {
        if (!enabled) {//没有更多数据，就出现全部加载完毕
            // The arguments mean no delay, success and no more data, so the end-of-list footer is
            // shown.
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {//还有更多数据，就重置加载更多
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }
}
