/*
 * Shows the category screen: a search field, a left list, a right list laid out by a
 * `VirtualLayoutManager` with a `DelegateAdapter`, and an info area, its fields filled by
 * `CategoryFragment_ViewBinding`. `initView` sets up the right list, then asks the presenter to
 * initialise, and `loadData` asks again. `onResume` styles the status bar by API level.
 * `Selectable` calls are passed to `setLoadingState` and `getStateForData`.
 */
package com.prirelix.lemai.ui.main.category;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.ui.main.category.CategoryContract.CategoryPresenter;
import com.prirelix.lemai.ui.main.category.CategoryContract.CategoryView;
import com.prirelix.lemai.utils.UiUtils;

public class CategoryFragment extends SuperBaseFragment<CategoryPresenter> implements CategoryView {

    public static final String TAG = "CategoryFragment";
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.recycle_view_left)
    RecyclerView mRecycleViewLeft;
    @BindView(R.id.recycle_view_right)
    RecyclerView mRecycleViewRight;
    @BindView(R.id.ll_info)
    LinearLayout mllInfo;

    private DelegateAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        // The right list's layout manager and adapter are in place before the presenter is asked
        // to initialise.
        refresh();
        // Tolerates a presenter not yet set at this point.
        if (presenter != null)
            presenter.initView();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The light status bar is applied only from Android M (API 23); earlier versions get the
        // fixed `status_bar_color`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            UiUtils.setLightStatusBarWhite(activity);
        }else {
            UiUtils.setStatusBarColor(activity, UiUtils.getColor(R.color.status_bar_color));
        }
    }

    /**
     * 初始化右侧adapter
     */
    private void refresh() {
        // The `DelegateAdapter` is built on the same `VirtualLayoutManager` set on the list, as
        // vlayout requires; it starts with no sub-adapters.
        VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        mRecycleViewRight.setLayoutManager(manager);
        adapter = new DelegateAdapter(manager);
        mRecycleViewRight.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        presenter.initView();
    }

    @Override
    public void select(int index) {
        setLoadingState(index);
    }

    @Override
    public int indexOf(Object data) {
        return getStateForData(data);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

}
