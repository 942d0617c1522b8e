/*
 * Pages through the cash red-packet history from WithdrawApi and keeps each loaded page as its own
 * RedPacketCashAdapter in dataList, handing the whole list to the view after each page. pageIndex,
 * hasMore and loading are shared by refresh and load-more. A refresh resets them and drops the
 * request in flight; a load-more runs only while more pages remain and none is loading. Each reply
 * or error ends the refresh, sets a loading state and reports hasMore to the view.
 */
package com.prirelix.lemai.ui.redpacketabout.cashredpacket;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.adapter.delegateadapter.redpacket.RedPacketCashAdapter;
import com.prirelix.lemai.data.response.ObjectListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.WithdrawApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 功能： 处理现金红包的分页显示
 */

public class CashRedPacketPresenter implements CashRedPacketContract.CashRedPacketPresenterApi {

    //回调视图，
    private final CashRedPacketContract.CashRedPacketView view;

    //管理订阅关系
    private final io.reactivex.disposables.CompositeDisposable disposables;

    private final WithdrawApi api;

    //红包列表数据集合
    private final List<DelegateAdapter.Adapter> dataList = new LinkedList<>();

    /**
     * The page number sent to the server; it starts at 0 and advances only after a full page.
     */
    private int pageIndex = 0;
    private boolean hasMore = true;
    /**
     * Prevents overlapping requests; it is reset when each reply or error arrives.
     */
    private boolean loading = false;
    /**
     * The latest request, kept so that a refresh can cancel it.
     */
    private io.reactivex.disposables.Disposable pending;

    CashRedPacketPresenter(CashRedPacketContract.CashRedPacketView view) {
        this.view = view;
        this.view.setPresenter(this);


        //初始化变量
        disposables = new io.reactivex.disposables.CompositeDisposable();
        api = new WithdrawApi();
    }

    @Override
    public void initView() {
        // The first load is a refresh, so paging starts from page 0.
        loadRedPacketList(true);
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        disposables.clear();
    }

    /**
     * A refresh cancels any pending request and clears loading, so it starts a new request at
     * once.
     */
    @Override
    public void loadRedPacketList(final boolean isRefresh) {
        if(isRefresh){
            if(pending != null){
                // Removing from a CompositeDisposable also disposes the subscription, so a
                // cancelled reply cannot append to the cleared list.
                disposables.remove(pending);
            }
            dataList.clear();
            pageIndex = 0;
            hasMore = true;
            loading = false;
        }

        // After the last page, load-more does nothing until a refresh resets hasMore.
        if(!hasMore){
            return;
        }

        if(loading){
            return;
        }

        loading = true;

        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());

        // WithdrawApi here takes the token first, then uid, then the page number.
        addDisposable(pending = api.getMoneyHistory(token,uid,pageIndex).subscribeWith(new ApiSubscriber() {

            @Override
            public void onNext(Object data) {
                onResult((ObjectListResponse) data);
            }

            public void onResult(ObjectListResponse objectList){
                // Ends the pull-to-refresh animation on every reply, including replies to
                // load-more.
                view.refresh();

                if(objectList == null){
                    // A null reply sets state 1 and leaves pageIndex and hasMore unchanged, so the
                    // next load-more asks for the same page again.
                    view.select(1);
                }else{
                    if(isRefresh){
                        view.select(view.indexOf((Object) objectList.getItems()));
                    }

                    // Each page is appended as its own sub-adapter, as on the other red-packet
                    // history screens.
                    dataList.add(new RedPacketCashAdapter(objectList.getItems(), new com.alibaba.android.vlayout.layout.LinearLayoutHelper()));

                    view.showRedPacketList(dataList);

                    //满一页时继续加载下一页
                    if(objectList.getItems().size() >= 10){
                        pageIndex++;
                    }else{
                        hasMore = false;

                    }
                }

                //根据是否还有更多数据设置加载状态
                view.onChanged(hasMore);

                //重置loading
                loading = false;
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

                // After the base class handles the error, state 2 is set. Since pageIndex and
                // hasMore are unchanged, load-more retries the same page.
                view.select(2);

                view.refresh();

                //根据是否还有更多数据设置加载状态
                view.onChanged(hasMore);

                //重置loading
                loading = false;
            }
        }));
    }

}
