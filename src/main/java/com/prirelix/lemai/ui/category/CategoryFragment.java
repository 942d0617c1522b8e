/*
 * Shows a two-pane category browser: a plain list of category names on the left and a vlayout list
 * of goods on the right. The right RecyclerView is set up once in initView. The left adapter and
 * every listener are created in showCategories, each time the presenter delivers names. Taps on
 * the left go to presenter.onCategorySelected, which pushes new right-hand adapters through
 * showRightGoods. select and indexOf pass loading states to the base class.
 */
package com.prirelix.lemai.ui.category;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.delegateadapter.CategoryLeftAdapter;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.entry.CategoryItem;
import com.prirelix.lemai.ui.searchabout.editsearch.EditSearchActivity;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

public class CategoryFragment extends SuperBaseFragment<CategoryContract.Presenter>
        implements CategoryContract.View {
    public static final String TAG = "CategoryFragment";

    /*******************************
     **              UI           **
     *******************************/
    @BindView(R.id.mTvSearch)
    TextView mTvSearch;

    @BindView(R.id.recycle_view_left)
    RecyclerView mRecycleViewLeft;

    @BindView(R.id.recycle_view_right)
    RecyclerView mRecycleViewRight;

    @BindView(R.id.ll_info)
    LinearLayout mllInfo;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created anew by each showCategories call and null until then, so initListeners must not run
     * earlier.
     */
    private CategoryLeftAdapter leftAdapter;
    private DelegateAdapter rightAdapter;

    public static CategoryFragment refresh() {
        return new CategoryFragment();
    }

    /**
     * Reloads through the presenter; unlike initView, this assumes a presenter is already
     * attached.
     */
    @Override
    protected void loadData() {
        presenter.initView();
    }

    @Override
    protected void initView() {

        super.initView();
        initRightRecycler();
        if (null != presenter) {
            presenter.initView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // From M onward the bar is styled by UiUtils.setLightStatusBarWhite; below M it is just
        // given status_bar_color.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            UiUtils.setLightStatusBarWhite(activity);
        }else {
            UiUtils.setStatusBarColor(activity, UiUtils.getColor(R.color.status_bar_color));
        }
    }

    private void initRightRecycler() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleViewRight.setLayoutManager(layoutManager);
        rightAdapter = new DelegateAdapter(layoutManager);
        mRecycleViewRight.setAdapter(rightAdapter);
    }

    /**
     * Runs from showCategories, because the left-row listener needs leftAdapter to exist; each
     * call replaces the click listeners and registers a new layout listener.
     */
    private void initListeners() {
        leftAdapter.setItemClickListener(new CategoryLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onCategorySelected(leftAdapter, position);
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditSearchActivity.start(activity, 0);
            }
        });
        mllInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Pads the header by the status bar height on Lollipop and later. The listener
                // then removes itself, so the padding is applied once per registration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mllInfo.setPadding(0, UiUtils.getStatusBarHeight(activity), 0, 0);
                }
                mllInfo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }



    @Override
    public Activity hostActivity() {
        return activity;
    }

    @Override
    public void showCategories(List<CategoryItem> items) {
        // A new LinearLayoutManager and adapter replace any previous ones, so each call resets the
        // left list to the given items.
        mRecycleViewLeft.setLayoutManager(new LinearLayoutManager(activity));
        leftAdapter = new CategoryLeftAdapter(items);
        mRecycleViewLeft.setAdapter(leftAdapter);
        initListeners();
    }

    @Override
    public void showRightGoods(List<DelegateAdapter.Adapter> items) {
        // Replacing the whole adapter set and then notifying redraws the right pane; the presenter
        // passes the same list object each time after refilling it.
        rightAdapter.setAdapters(items);
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void select(int index) {
        setLoadingState(index);
    }

    @Override
    public int indexOf(Object data) {
        // Lets the base class choose a state index for the response; the presenter passes it
        // straight back into select.
        return super.getStateForData(data);
    }
}
