/*
 * Shows shop search results in a vlayout RecyclerView inside a pull-to-refresh layout. The
 * fragment fills the search box from its "name" argument and hands every user action to the
 * presenter. Pressing search, pulling to refresh and changing the sort start a fresh load, while
 * scrolling to the end asks for the next page. The presenter answers through showShops, refresh,
 * select and onChanged, which update the list, the loading state and the refresh footer. The
 * presenter must be set before loadData runs, because every listener and loadData call into it.
 */
package com.prirelix.lemai.ui.searchabout.searchshop;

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
import com.prirelix.lemai.utils.KeyboardUtils;
import com.prirelix.lemai.view.ShopSortMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SearchShopFragment extends SuperBaseFragment<SearchShopContract.Presenter>
        implements SearchShopContract.ShopView {

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private ImageView backButton;
    private TextView searchButton;
    private EditText searchInput;
    private DelegateAdapter adapter;
    private ShopSortMenu sortMenu;

    /**
     * The arguments must contain a "name" string: initViews reads it and takes its length to place
     * the cursor.
     */
    public static SearchShopFragment newInstance(Bundle args) {
        SearchShopFragment fragment = new SearchShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initViews must run before bindListeners, because the listeners are set on views that
     * initViews looks up.
     */
    @Override protected void initView() {
        super.initView();
        initViews();
        bindListeners();
    }

    /**
     * The box is read again for each request, so a load-more uses whatever text is there now, not
     * necessarily the keyword the first page was loaded with.
     */
    @Override public String getKeyword() {
        return searchInput.getText().toString().trim();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search();
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadShops(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadShops(true);
            }
        });

        sortMenu.setOnSortMenuClickListener(
                new ShopSortMenu.OnSortMenuClickListener() {
                    @Override
                    public void onSortChanged(int itemIndex, boolean isAsc) {
                        // Switches to the loading state before results are fetched again with the
                        // new sort, which starts over from the first page.
                        select(0);
                        presenter.sortShops(itemIndex, isAsc);
                    }
                });
    }

    private void search() {
        // Blank or whitespace-only input does nothing: the keyboard stays open and no request is
        // made.
        if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            return;
        }
        KeyboardUtils.hideKeyboard(activity);
        select(0);
        presenter.loadShops(true);
    }

    private void initViews() {
        backButton = contentView.findViewById(R.id.iv_back);
        searchButton = contentView.findViewById(R.id.tv_search);
        searchInput = contentView.findViewById(R.id.et_search);
        sortMenu = contentView.findViewById(R.id.sort_menu);

        assert getArguments() != null;
        String keyword = getArguments().getString("name");
        searchInput.setText(keyword);
        assert keyword != null;
        // Places the cursor after the prefilled keyword, so typing continues at its end.
        searchInput.setSelection(keyword.length());

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(adapter);
    }

    @Override public Activity getHostActivity() {
        return activity;
    }

    /**
     * The presenter passes its own growing list, with one adapter per loaded page, so the whole
     * list is replaced and redrawn every time.
     */
    @Override public void showShops(List<DelegateAdapter.Adapter> items) {
        adapter.setAdapters(items);
        adapter.notifyDataSetChanged();
    }

    @Override public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override public void select(int position) {
        setLoadingState(position);
    }

    @Override public int indexOf(Object viewModel) {
        return getStateForData(viewModel);
    }

    /**
     * presenter.initView resets the sort type to 0 and loads the first page with the current
     * keyword.
     */
    @Override protected void loadData() {
        presenter.initView();
    }

    /**
     * With no more data, load-more finishes at once as a success and is marked as having no more
     * data, so the footer stops asking. Otherwise the no-more flag is cleared, which a refresh
     * needs after an earlier end of list.
     */
    @Override public void onChanged(boolean hasMore) {
        if (!hasMore) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_searchshop;
    }
}
