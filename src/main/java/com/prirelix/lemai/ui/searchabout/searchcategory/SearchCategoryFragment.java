/*
 * Fragment for the category goods screen, showing a sort menu, a search box and a paged vlayout
 * goods list inside a pull-to-refresh layout. Pull-down and load-more both call the presenter's
 * loadGoods, for a fresh load or the next page. A sort menu tap shows the loading state and asks
 * for a resorted reload. The presenter answers through showData, select, refresh and onChanged.
 * Tapping search with a query opens the goods results instead of filtering this list.
 */
package com.prirelix.lemai.ui.searchabout.searchcategory;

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
import com.prirelix.lemai.ui.searchabout.searchgoods.SearchGoodsActivity;
import com.prirelix.lemai.utils.KeyboardUtils;
import com.prirelix.lemai.view.GoodsSortMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SearchCategoryFragment extends SuperBaseFragment<SearchCategoryContract.Presenter> implements SearchCategoryContract.View {
    /**
     * Found by hand in findViews, unlike the annotated fields below, so they stay null until
     * initView runs.
     */
    private ImageView backButton;
    private EditText searchInput;
    private TextView searchButton;
    private GoodsSortMenu sortMenu;

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private DelegateAdapter adapter;

    public static SearchCategoryFragment newInstance(Bundle extras) {
        SearchCategoryFragment fragment = new SearchCategoryFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public String getCategoryId() {
        assert getArguments() != null;
        // Bundle.getString returns null when the extra is missing, and that null goes straight
        // into the product request.
        return getArguments().getString("id");
    }

    @Override
    protected void loadData() {
        presenter.initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // findViews must run before bindListeners, which sets listeners on the views it finds.
        findViews();
        bindListeners();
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
                // Asks for the next page; the presenter ignores this while a request is running or
                // once no pages remain.
                presenter.loadGoods(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Discards the loaded pages and reloads from page 0.
                presenter.loadGoods(true);
            }
        });
        sortMenu.setOnSortMenuClickListener(new GoodsSortMenu.OnSortMenuClickListener() {
            @Override
            public void onSortMenuClick(int index, boolean isUp) {
                // Shows the loading state first, because a fresh load only updates the state when
                // its reply arrives.
                select(0);
                presenter.sortChanged(index, isUp);
            }
        });
    }

    private void search() {
        String trim = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) return;
        KeyboardUtils.hideKeyboard(activity);
        // No type code is passed along here, unlike the search-entry screen.
        SearchGoodsActivity.start(activity, trim);
    }

    private void findViews() {
        backButton = (ImageView) contentView.findViewById(R.id.iv_back);
        searchButton = (TextView) contentView.findViewById(R.id.tv_search);
        searchInput = (EditText) contentView.findViewById(R.id.et_search);
        sortMenu = (GoodsSortMenu) contentView.findViewById(R.id.sort_menu);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(adapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchcategory;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void showData(List<DelegateAdapter.Adapter> items) {
        adapter.setAdapters(items);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // Ends only the pull-down animation; load-more completion is handled in onChanged.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int position) {
        setLoadingState(position);
    }

    @Override
    public int indexOf(Object data) {
        return getStateForData(data);
    }

    @Override
    public void onChanged(boolean hasMore) {
        // With no more pages, the footer finishes at once, marked successful and out of data.
        // Otherwise the no-more flag is reset so load-more works again after a fresh load.
        if (!hasMore) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }


}
