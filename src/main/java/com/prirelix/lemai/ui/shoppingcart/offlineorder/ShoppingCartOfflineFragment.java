/*
 * Shows the offline cart as one RecyclerView driven by a vlayout DelegateAdapter, whose
 * sub-adapters come from the presenter through showItems. Row actions arrive as EventBus events,
 * which are received only between onStart and onStop and passed to the presenter only while the
 * list is idle. A select-all CheckBox calls selectAll, and a flag lets the presenter set that box
 * through setCheckBoxChecked without the change coming back as a select-all. showAccount prints
 * the total the presenter computes.
 */
package com.prirelix.lemai.ui.shoppingcart.offlineorder;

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
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.data.event.AmountRecord;
import com.prirelix.lemai.data.event.IntFlagRecord;
import com.prirelix.lemai.data.event.PairRecord;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartOfflineFragment extends BaseMvpFragment<ShoppingCartOfflineContract.ShoppingCartOfflinePresenter> implements ShoppingCartOfflineContract.ShoppingCartOfflineView {

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    /**
     * Created in initRecyclerView and used by showItems, so the list must be set up before the
     * presenter first shows items.
     */
    private DelegateAdapter adapter;
    @BindView(R.id.ck_box)
    CheckBox mCkBox;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    /**
     * True when the next CheckBox callback should reach the presenter; setCheckBoxChecked lowers
     * it for one callback and the listener raises it again.
     */
    private boolean checkListenerEnabled = true;
    @BindView(R.id.tv_account)
    TextView mTvAccount;

    public static ShoppingCartOfflineFragment newInstance() {
        ShoppingCartOfflineFragment fragment = new ShoppingCartOfflineFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoppingcartoffline;
    }

    @Override
    protected void initView() {
        super.initView();
        // Order matters: presenter.initView calls showItems, which needs the adapter built here.
        initRecyclerView();
        initCheckBox();
        if (presenter != null) {
            presenter.initView();
        }
    }

    private void initCheckBox() {
        mCkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 代码设置选中状态时跳过一次全选回调
                if (checkListenerEnabled){
                    presenter.selectAll(isChecked);
                }
                // Raised after every callback, so only the one callback that follows a change made
                // in code is skipped.
                checkListenerEnabled = true;

            }
        });
    }

    @Override
    public void setCheckBoxChecked(boolean isChecked) {
        // Clear the flag before setChecked when the state will change, because the listener runs inside that call.
        checkListenerEnabled = mCkBox.isChecked() == isChecked;
        // If the state already matches, setChecked fires no callback and the flag stays true.
        // Example: with the box unchecked and isChecked true, the flag is set false, so the
        // callback skips selectAll and then resets the flag.
        mCkBox.setChecked(isChecked);
    }

    @Override
    public void showAccount(int account) {
        mTvAccount.setText(UiUtils.getFormattedString(R.string.account,account));
    }

    private void initRecyclerView() {
        // Shows a zero total before the presenter supplies any items.
        showAccount(0);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void showItems(List<DelegateAdapter.Adapter> items) {
        // Replaces all sub-adapters with the given list, then redraws the whole list.
        adapter.setAdapters(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the fragment is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckBoxChecked(IntFlagRecord intFlagRecord) {
        // Item events are ignored unless the list is idle and not computing its layout, so positions are not
        // acted on while the list is moving.
        if (mRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE&&!mRecycleView.isComputingLayout()) {
            // visible holds the new checked state and score the row index.
            presenter.selectItem(intFlagRecord.visible,intFlagRecord.score);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteClick(AmountRecord amountRecord) {
        if (mRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE&&!mRecycleView.isComputingLayout()) {
            // amount holds the row index to remove.
            presenter.removeItem(amountRecord.amount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountClick(PairRecord pairRecord) {
        if (mRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE&&!mRecycleView.isComputingLayout()) {
            // minValue holds the row index and maxValue the new count.
            presenter.changeCount(pairRecord.minValue,pairRecord.maxValue);
        }
    }

    @OnClick
    public void onViewClicked() {
    }
}
