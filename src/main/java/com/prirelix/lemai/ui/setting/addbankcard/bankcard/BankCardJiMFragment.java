/*
 * Shows the user's bound bank cards in a RecyclerView driven by a VirtualLayoutManager and one
 * DelegateAdapter, whose child adapters come from the presenter through showCards. Each load goes
 * through presenter.initView: the first from loadData, later ones from pull-to-refresh and
 * onResume. Card taps and delete requests arrive as EventBus events on the main thread, each
 * carrying a list position that is passed to the presenter. The bus registration made in
 * initRecycler lasts until onDestroy.
 */
package com.prirelix.lemai.ui.setting.addbankcard.bankcard;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.event.CountRecord;
import com.prirelix.lemai.data.event.QuantityRecord;
import com.prirelix.lemai.ui.setting.addbankcard.AddBankCardActivity;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 用户绑定的银行卡列表界面
 * */
public class BankCardJiMFragment
        extends SuperBaseFragment<BankCardContract.BankCardPresenter>
        implements BankCardContract.BankCardView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_card)
    RecyclerView recycleCard;
    @BindView(R.id.add_bank_card)
    LinearLayout addBankCard;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    //VLayout适配器
    private DelegateAdapter adapter;

    private LoadingDialog loadingDialog;

    public static BankCardJiMFragment newInstance(Bundle args) {
        BankCardJiMFragment fragment = new BankCardJiMFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bankcardjim;
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化RecyclerView
        initRecycler();
        //初始化点击事件
        initListeners();
    }


    @Override
    protected void loadData() {
        presenter.initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A list already loaded is loaded again on return, so a card added in AddBankCardActivity shows.
        if (adapter.getAdaptersCount() > 0) {
            presenter.initView();
        }
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // With load-more turned off, only onRefresh can start a reload, so onLoadMore has nothing
        // to do.
        mRefreshLayout.setEnableLoadMore(false);
        //下拉刷新时重新加载银行卡列表
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.initView();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
    }

    private void initRecycler() {
        // Both the item-click and the delete handlers below receive events only while this
        // registration holds; onDestroy removes it.
        EventBus.getDefault().register(this);
        //1.准备好一个VirtualLayoutManager
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recycleCard.setLayoutManager(layoutManager);

        //2.创建好Adapter之后
        adapter = new DelegateAdapter(layoutManager);
        // The delegate adapter starts with no children, so getAdaptersCount stays 0 until the
        // first successful load. onResume relies on this to skip a reload before loadData has run.
        recycleCard.setAdapter(adapter);
    }

    @OnClick(R.id.add_bank_card)
    public void onViewClicked(View view) {
        AddBankCardActivity.start(activity);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void showCards(List<DelegateAdapter.Adapter> delegates) {
        // setAdapters replaces every child adapter, so the presenter's list becomes the whole
        // content, and notifyDataSetChanged redraws all rows.
        adapter.setAdapters(delegates);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the flag that BankCardJiMActivity.start put in the intent; it reaches the fragment's
     * arguments through newInstance.
     */
    private boolean isFromUserCenter() {
        assert getArguments() != null;
        return getArguments().getBoolean("from_user_center");
    }

    /**
     * The event's quantity is used as the index into the presenter's cards list. When the screen
     * was opened from the user center, taps have no effect here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(QuantityRecord details) {
        //不是从个人中心进入时，选中的银行卡作为结果返回
        if (!isFromUserCenter()) {
            presenter.onCardSelected(activity, details.quantity);
        }

    }
    /**
     * The event's count is the position of the card to unbind. The presenter asks for confirmation
     * before sending any request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteBankCard(CountRecord countRecord) {
        presenter.showUnbindDialog(countRecord.count);
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
    }

    /**
     * With false, load-more is finished at once as successful and marked as having no more data.
     * With true, that mark is cleared and load-more is finished normally. The presenter passes
     * false after every response.
     */
    @Override
    public void onChanged(boolean value) {
        if (!value) {
            mRefreshLayout.finishLoadMore(0, true, true);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Passes the presenter's state code straight to the base class's setLoadingState. The
     * presenter sends 2 after a failed load and 3 after a response.
     */
    @Override
    public void select(int newValue) {
        setLoadingState(newValue);
    }

    @Override
    public int indexOf(Object object) {
        return getStateForData(object);
    }
}
