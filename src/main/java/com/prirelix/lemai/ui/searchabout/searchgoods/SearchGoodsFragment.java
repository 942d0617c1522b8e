/*
 * Shows goods search results and forwards user actions to the presenter. initView looks up the
 * views, prefills the search box from the "name" argument and sets up a vlayout DelegateAdapter on
 * a VirtualLayoutManager to hold the child adapters the presenter supplies. The search button,
 * sort menu, pull-to-refresh and load-more all end in presenter.loadData or sortBy. The presenter
 * calls back through select, onChanged and refresh to drive the loading state and the refresh
 * footer. While started, the fragment listens on EventBus for SelectionState events that can
 * toggle an item's status.
 */
package com.prirelix.lemai.ui.searchabout.searchgoods;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.event.SelectionState;
import com.prirelix.lemai.utils.KeyboardUtils;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.view.GoodsSortMenu;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchGoodsFragment extends SuperBaseFragment<SearchGoodsContract.SearchGoodsPresenter>
        implements SearchGoodsContract.SearchGoodsView {
    private ImageView ivBack;
    private TextView tvSearch;
    private EditText searchEditText;
    private GoodsSortMenu sortMenu;
    /**
     * These two are filled by SearchGoodsFragment_ViewBinding; the other views are found by hand
     * in initViews.
     */
    @BindView(R.id.recycleview)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;

    private DelegateAdapter adapter;

    private LoadingDialog loadingDialog;

    /**
     * The bundle is the host activity's intent extras, so it holds "name" and maybe "second_type".
     */
    public static SearchGoodsFragment newInstance(Bundle bundle) {
        SearchGoodsFragment fragment = new SearchGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchresult;
    }

    @Override
    protected void initView() {

        super.initView();
        initViews();

        // Must follow initViews, since it attaches listeners to the views initViews looks up.
        initListeners();
    }

    @Override
    public String getKeyword() {
        // Trimmed, so "  shoes " is sent as "shoes"; read on every request, so later pages use the
        // box's current text.
        return searchEditText.getText().toString().trim();
    }

    private void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // false keeps the loaded pages and asks for the next one; the presenter ignores it
                // once hasMore is false.
                presenter.loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // true drops all loaded pages and starts again at page 0.
                presenter.loadData(true);
            }
        });

        sortMenu.setOnSortMenuClickListener(new GoodsSortMenu.OnSortMenuClickListener() {
            @Override
            public void onSortMenuClick(int position, boolean ascending) {
                // Resets the loading state before the presenter reloads from the first page with
                // the new sort.
                select(0);
                // position:  0:综合, 1:销量, 2:最新, 3:价格
                presenter.sortBy(position, ascending);
            }
        });
    }

    private void performSearch() {
        // An empty or whitespace-only query does nothing: no request is sent and the current list
        // stays.
        if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) return;
        KeyboardUtils.hideKeyboard(activity);
        select(0);
        presenter.loadData(true);
    }

    @Override
    public int getSecondType() {
        assert getArguments() != null;
        // getInt gives 0 when the key is absent, which picks the mall search branch.
        return getArguments().getInt("second_type");
    }

    private void initViews() {
        ivBack = (ImageView) contentView.findViewById(R.id.iv_back);
        tvSearch = (TextView) contentView.findViewById(R.id.tv_search);
        searchEditText = (EditText) contentView.findViewById(R.id.et_search);
        sortMenu = (GoodsSortMenu) contentView.findViewById(R.id.sort_menu);
        assert getArguments() != null;
        String name = getArguments().getString("name");

        // Prefills the box and puts the cursor after the last character.
        searchEditText.setText(name);
        assert name != null;
        searchEditText.setSelection(name.length());

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        // One DelegateAdapter lives as long as the fragment; showGoods only swaps its child
        // adapters.
        adapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void showGoods(List<DelegateAdapter.Adapter> adapters) {
        // The presenter passes its whole accumulated list, one child per loaded page, so each call
        // replaces all children rather than appending.
        adapter.setAdapters(adapters);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int state) {
        // Delegates to the base class's loading state; the presenter passes 0 before a search, 1
        // for a null response and 2 for a failed request.
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object data) {
        // Lets the base class derive a state from a result list; on a refresh the presenter feeds
        // it back into select.
        return getStateForData(data);
    }

    @Override
    protected void loadData() {
        // presenter.initView resets the sort to its defaults and loads the first page.
        presenter.initView();
    }

    @Override
    public void onChanged(boolean hasMore) {
        if (!hasMore) {
            // Ends load-more at once as successful, with the no-more-data flag set.
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            // Clears a no-more-data flag left by an earlier result, since a refresh can make more
            // pages available again.
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events sent while stopped are not
        // received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickMain(SelectionState event) {
        // Acts only while this fragment is visible to the user and the event carries a real
        // position; -1 is ignored.
        if (getUserVisibleHint() && event.index != -1) {

            // Toggling also needs SettingsManager's userAvatar to equal "1".
            if (SettingsManager.getInstance().userAvatar.equals("1")) {
                presenter.togglePutaway(event.index);
            }

        }
    }

    @Override
    public void showLoading() {
        // A new dialog each time. hideLoading closes the most recent one and throws
        // NullPointerException if showLoading was never called.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }

    @Override
    public DelegateAdapter getAdapter() {
        return adapter;
    }

}
