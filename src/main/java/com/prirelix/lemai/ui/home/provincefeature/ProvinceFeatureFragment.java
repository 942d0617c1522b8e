/*
 * Shows a two-pane screen: a left list of area categories and a right virtual-layout list that
 * stacks one goods grid adapter per loaded page inside a pull-to-refresh layout. initView finds
 * the toolbar and province label, prepares the right list and asks the presenter to start; the
 * presenter later calls showCategories, which builds the left adapter and only then registers the
 * click and refresh listeners. Taps, pulls and the province picker go to the presenter, whose
 * callbacks drive the loading dialog, refresh and load-more footer.
 */
package com.prirelix.lemai.ui.home.provincefeature;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.delegateadapter.CategoryLeftAdapter;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.entry.CategoryItem;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 特产城
 */
public class ProvinceFeatureFragment extends SuperBaseFragment<ProvinceFeatureContract.Presenter> implements
        ProvinceFeatureContract.View {


    @BindView(R.id.recycle_view_left)
    RecyclerView mRecycleViewLeft;
    @BindView(R.id.recycle_view_right)
    RecyclerView mRecycleViewRight;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    Toolbar toolbar;

    TextView provinceText;

    private CategoryLeftAdapter leftAdapter;
    private DelegateAdapter rightAdapter;
    /**
     * Items of the province picker; the tapped index is read back from this same array.
     */
    private String[] provinces;
    private LoadingDialog loadingDialog;


    public static ProvinceFeatureFragment newInstance() {

        return new ProvinceFeatureFragment();
    }


    @Override
    protected void initView() {

        super.initView();

        toolbar=contentView.findViewById(R.id.toolbar);

        provinceText=contentView.findViewById(R.id.tv_province);

        initRightRecycler();

        // The presenter is attached by the activity's initData; if it is not attached yet, nothing
        // is requested here.
        if (presenter!=null){
            presenter.initView();
        }
    }

    @Override
    protected void loadData() {

    }

    private void initRightRecycler() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleViewRight.setLayoutManager(layoutManager);
        // The DelegateAdapter is built on the same VirtualLayoutManager as the list, and its
        // adapter list is replaced whole by showProvinceGoods.
        rightAdapter = new DelegateAdapter(layoutManager);
        mRecycleViewRight.setAdapter(rightAdapter);
    }

    private void initListeners() {
        leftAdapter.setItemClickListener(new CategoryLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Sets loading state 0 before the presenter starts on the tapped category.
                select(0);
                presenter.onCategorySelected(position, leftAdapter);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        provinceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProvincePicker();
            }
        });

        // Pull-down reloads from the first page; pull-up asks for the next page, which the
        // presenter ignores while a request runs or when no pages remain.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadData(false);
            }
        });
    }

    /**
     * 省级选择器
     */
    private void showProvincePicker() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(R.string.choose_province);
        // Picking an entry writes it into the label and calls onProvinceChanged, which reloads the
        // category list; cancel only closes the dialog.
        builder.setItems(provinces, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                provinceText.setText(provinces[which]);
                presenter.onProvinceChanged();
            }
        })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_provincefeature;
    }

    @Override
    public Activity provideActivity() {
        return activity;
    }


    @Override
    public void showCategories(List<CategoryItem> categories) {
        // Runs again on every category reload, so the layout manager and adapter are recreated and
        // the listeners registered afresh; initListeners must come after leftAdapter exists, since
        // it uses it.
        mRecycleViewLeft.setLayoutManager(new LinearLayoutManager(activity));
        leftAdapter = new CategoryLeftAdapter(categories);
        mRecycleViewLeft.setAdapter(leftAdapter);
        initListeners();
    }

    @Override
    public void showProvinceGoods(List<DelegateAdapter.Adapter> goods) {
        // The presenter passes its whole accumulated list each time, so setAdapters replaces
        // rather than appends.
        rightAdapter.setAdapters(goods);
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

        // Created lazily on first use and reused afterwards.
        if (loadingDialog == null) {

            loadingDialog = new LoadingDialog(activity);
        }

        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {

        loadingDialog.hideLoading();
    }

    @Override
    public void refresh() {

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
        // With nothing left, load-more ends at once as successful and is marked as having no more
        // data; otherwise that mark is cleared so load-more works again after a refresh.
        if (!hasMore) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }
}
