/*
 * Fragment for the search-entry screen. It reads the type codes from its arguments, sets the
 * search hint, and shows in a vlayout RecyclerView whatever adapter list the presenter hands to
 * showData. Tapping the search text starts a goods or shop results screen with the trimmed query,
 * and the back icon closes the activity. Loading-state changes from the presenter pass through
 * select to the base class.
 */
package com.prirelix.lemai.ui.searchabout.editsearch;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.ui.searchabout.searchgoods.SearchGoodsActivity;
import com.prirelix.lemai.ui.searchabout.searchshop.SearchShopActivity;
import com.prirelix.lemai.utils.KeyboardUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

public class EditSearchFragment extends SuperBaseFragment<EditSearchContract.Presenter> implements EditSearchContract.View {
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    private DelegateAdapter adapter;

    public static EditSearchFragment newInstance(Bundle extras) {
        EditSearchFragment fragment = new EditSearchFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public int getTicketType() {
        assert getArguments() != null;
        // Bundle.getInt returns 0 when the key is absent, so a launch without the extra reads as
        // type 0.
        return getArguments().getInt("ticket_type");
    }
    @Override
    public int getSecondType(){
        assert getArguments() != null;
        // Intents built by start carry no second_type, so in that case this yields 0.
        return getArguments().getInt("second_type");
    }

    @Override
    protected void loadData() {
        // Relies on the presenter already being set; the activity creates it in initData, after
        // placing this fragment.
        presenter.initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setupViews();
    }

    private void search() {
        String trim = mEtSearch.getText().toString().trim();
        // A blank or whitespace-only query does nothing and leaves the keyboard open.
        if (TextUtils.isEmpty(trim)) return;
        KeyboardUtils.hideKeyboard(activity);
        // Types 0 and 2 both open the goods results with the second code, type 1 opens the shop
        // results, and any other value starts nothing.
        switch (getTicketType()){
            case 0:
            case 2:
                SearchGoodsActivity.startWithType(activity,trim,getSecondType());
                break;
            case 1:
                SearchShopActivity.start(activity,trim);
                break;
        }
    }

    private void setupViews() {
        // An unmatched type code keeps whatever hint the layout defines.
        switch (getTicketType()) {
            case 0:
                mEtSearch.setHint(UiUtils.getString(R.string.search_goods));
                break;
            case 1:
                mEtSearch.setHint(UiUtils.getString(R.string.search_shop));
                break;
            case 2:
                mEtSearch.setHint(UiUtils.getString(R.string.search_coupon));
                break;
        }
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        // Starts with an empty DelegateAdapter; the presenter fills it later through showData.
        adapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void showData(List<DelegateAdapter.Adapter> items) {
        // Replaces the whole adapter list, then redraws everything.
        adapter.setAdapters(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_editsearch;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void select(int position) {
        setLoadingState(position);
    }

    @Override
    public int indexOf(Object data) {
        return getStateForData(data);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }
}
