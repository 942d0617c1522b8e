/*
 * Shows the mall cart list, made of a virtual-layout RecyclerView whose section adapters come from
 * the presenter, a select-all checkbox, totals, and an account text that submits the order when
 * tapped. User actions reach the presenter by two paths: direct widget listeners, and EventBus
 * events that are handled on the main thread only between onStart and onStop. The presenter
 * answers through showCartItems, showTotal, setCheckBox and the loading and refresh methods.
 */
package com.prirelix.lemai.ui.shoppingcart.mallorder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.event.CartCheckedEvent;
import com.prirelix.lemai.data.event.CartGoodsCountEvent;
import com.prirelix.lemai.data.event.SelectionState;
import com.prirelix.lemai.data.event.StatusRecord;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ShoppingCartMallFragment extends SuperBaseFragment<ShoppingCartMallContract.ShoppingCartMallPresenter> implements ShoppingCartMallContract.ShoppingCartMallView {

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ck_box)
    CheckBox mCkBox;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.tv_account)
    TextView mTvAccount;

    private LoadingDialog loadingDialog;
    /**
     * False only while setCheckBox is changing the box, so that changes made in code are not taken
     * for a user tap.
     */
    private boolean checkBoxListening = true;
    private DelegateAdapter adapter;

    public static ShoppingCartMallFragment newInstance() {
        ShoppingCartMallFragment fragment = new ShoppingCartMallFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        initRecycler();
        bindListeners();
    }

    private void bindListeners() {
        mCkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: setCheckBox(true) on an unchecked box clears the flag, and setChecked
                // fires this listener; the presenter is skipped and the flag is restored. A user
                // tap finds the flag true and reaches setAllChecked.
                if (checkBoxListening) {
                    presenter.setAllChecked(isChecked);
                }
                checkBoxListening = true;
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for data without the cache, while pull-to-refresh below asks with
                // it.
                presenter.loadCartData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.loadCartData(true);
            }
        });
    }

    @Override
    public void setCheckBox(boolean state) {
        checkBoxListening = false;
        mCkBox.setChecked(state);
        // Reset here as well, because setChecked does not fire the listener when the state is
        // unchanged; without this, the flag would stay false and swallow the next user tap.
        checkBoxListening = true;
    }

    @Override
    public void showTotal(int count, double sum) {
        // The count fills the account string, and the sum goes through formatDecimal before it
        // fills the price string.
        mTvAccount.setText(UiUtils.getFormattedString(R.string.account, count));
        mTvTotalMoney.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatDecimal(sum)));
    }

    @Override
    public void showLoading() {
        // One dialog is created on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    private void initRecycler() {
        // The DelegateAdapter shares this VirtualLayoutManager, so each section adapter can supply
        // its own layout helper.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public DelegateAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showCartItems(List<DelegateAdapter.Adapter> itemAdapters) {
        // Unchecks select-all quietly first, so every new list starts with the box cleared and the
        // presenter is not told to check everything.
        setCheckBox(false);
        adapter.setAdapters(itemAdapters);
        adapter.notifyDataSetChanged();
    }
    @Override
    public Activity getHostActivity() {
        return activity;
    }
    @OnClick(R.id.tv_account)
    public void onViewClicked() {

        presenter.submitOrder();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the fragment is registered at most once at a
        // time; EventBus rejects a second registration of the same object.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void loadData() {
        // The first data load goes through presenter.initView rather than loadCartData.
        presenter.initView();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckBoxChecked(final CartCheckedEvent event) {
        // Events are dropped, not queued, while the list is not idle or is computing its layout. Every
        // handler below repeats this guard.
        if (mRecycleView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || mRecycleView.isComputingLayout()) {
            return;
        }
        // Passes the event on in the order setItemChecked takes it.
        presenter.setItemChecked(event.isChecked, event.position, event.isProChecked, event.childPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteClick(final StatusRecord statusRecord) {
        if (mRecycleView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || mRecycleView.isComputingLayout()) {
            return;
        }
        // The record's status, pinned and priority become showDeleteConfirm's position,
        // isDeleteProduct and childPosition, in that order.
        presenter.showDeleteConfirm(statusRecord.status, statusRecord.pinned, statusRecord.priority);
    }

    /**
     * Shares its name with the handler above, but EventBus picks a handler by parameter type, so
     * this one runs only for SelectionState; the event's contents are unused, and its arrival
     * alone clears invalid goods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteClick(final SelectionState selectionState) {
        if (mRecycleView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || mRecycleView.isComputingLayout()) {
            return;
        }
        presenter.clearInvalidGoods();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountClick(final CartGoodsCountEvent event) {
        if (mRecycleView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || mRecycleView.isComputingLayout()) {
            return;
        }
        // groupPosition becomes the shop position and count the new quantity.
        presenter.updateQuantity(event.groupPosition, event.childPosition, event.count);
    }
    @Override
    public void refresh() {
        // Only stops the refresh animation; the list itself is replaced through showCartItems.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void select(int state) {
        // This method and indexOf forward to the base class's state handling.
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object msg) {
        return getStateForData(msg);
    }

    @Override
    public void onChanged(boolean noMoreData) {
        // false ends load-more at once through the three-argument overload; true clears the
        // no-more-data flag and then ends load-more with the default call.
        if (!noMoreData) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoppingcartmall;
    }

    /**
     * Returning true marks this page for lazy loading in the base class.
     */
    @Override
    protected boolean isLazyLoad() {
        return true;
    }

}
