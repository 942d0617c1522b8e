/*
 * Shows the user's shipping addresses in a pull-to-refresh list and forwards row actions to the
 * presenter. Each resume starts the refresh indicator and asks the presenter to reload; the
 * presenter answers through showAddresses, refresh and onChanged. Row taps, deletes and default
 * changes arrive as EventBus events and are passed on as row positions. The bottom button opens
 * the editor for a new address. Whether a tap picks an address depends on the from_user_center
 * argument set by the activity.
 */
package com.prirelix.lemai.ui.setting.shippingaddress;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.data.event.IndexRecord;
import com.prirelix.lemai.data.event.QuantityRecord;
import com.prirelix.lemai.data.event.RankRecord;
import com.prirelix.lemai.ui.setting.shippingaddress.newshippingaddress.NewShipPingAddressActivity;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ShippingAddressFragment extends BaseMvpFragment<ShippingAddressContract.Presenter> implements ShippingAddressContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_address)
    RecyclerView recycleAddress;
    @BindView(R.id.btn_address)
    Button btnAddress;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Built on the first showLoading call and reused after that.
     */
    private LoadingDialog loadingDialog;


    /**
     * Built over the VirtualLayoutManager in initRecycler. Its sub-adapters are replaced as a
     * whole each time showAddresses runs.
     */
    private DelegateAdapter adapter;

    /**
     * The bundle is the activity's launch extras, including from_user_center.
     */
    public static ShippingAddressFragment newInstance(Bundle bundle){
        ShippingAddressFragment fragment = new ShippingAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shippingaddress;
    }

    @Override
    protected void initView() {
        super.initView();
        initRecycler();
        initListeners();
        // Registration lets the three Subscribe methods receive row events. It is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from the address editor shows the saved
        // or changed address.
        loadData();
    }

    private void loadData() {
        // Starts the refresh indicator. refresh() ends it once the presenter has an answer.
        mRefreshLayout.autoRefresh();
        // presenter stays null until ShippingAddressPresenter's constructor calls setPresenter.
        if (presenter!=null){
            presenter.initView();
        }
    }


    /**
     * getBoolean returns false when the key is absent, so a missing flag is treated as selection
     * mode.
     */
    private boolean isFromUserCenter(){
        assert getArguments() != null;
        return getArguments().getBoolean("from_user_center");
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // Load-more does nothing because the list comes in a single request. A pull-to-refresh
        // re-runs the presenter's load.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                if (presenter != null) {
                    presenter.initView();
                }
            }
        });
    }

    private void initRecycler() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recycleAddress.setLayoutManager(layoutManager);

        adapter = new DelegateAdapter(layoutManager);
        recycleAddress.setAdapter(adapter);
    }


    /**
     * Passes a null entry, so the editor opens blank and sends address id "0".
     */
    @OnClick(R.id.btn_address)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_address) {
            NewShipPingAddressActivity.start(activity, null);
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void showAddresses(List<DelegateAdapter.Adapter> adapters) {
        // setAdapters swaps in the whole sub-adapter list, and notifyDataSetChanged rebinds every
        // row.
        adapter.setAdapters(adapters);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // Lazy creation means hideLoading expects this to have run first.
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }

    @Override
    public void notifyItemChanged(int defIndex, int index) {
        // -1 means no row lost default status, so only the new default row is redrawn.
        if(defIndex != -1){
            adapter.notifyItemChanged(defIndex);
        }
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(QuantityRecord record) {
        // In selection mode, choose sends the address back to the caller and finishes the
        // activity. From the user center the tap is ignored here.
        if(!isFromUserCenter()) {
            // The record's quantity field is used as a row position in the presenter's address
            // list.
            presenter.choose(activity, record.quantity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeleterClick(IndexRecord record) {
        // The index is a row position; the presenter turns it into an address id for the delete
        // request.
        presenter.delete(record.index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SetDefaultAddress(RankRecord index) {
        // rank is the row position of the address to make default.
        presenter.setDefault(index.rank);
    }

    @Override
    public void refresh() {
        // Called by the presenter after both success and failure, so the indicator never stays
        // spinning.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onChanged(boolean enabled) {
        // finishLoadMore(0, true, true) ends load-more at once and marks that there is no more
        // data. The presenter always passes false.
        if (!enabled) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            // Clears the no-more-data state before ending load-more normally.
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();

        }
    }

}
