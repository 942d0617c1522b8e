/*
 * Loads consume red-packet history pages from getMoney3History using the stored token and uid,
 * wraps each page in a RedPacketCashAdapter and hands the growing list to the view. pageIndex,
 * hasMore, isLoading and dataList are shared between loadData and the subscriber callbacks. Those
 * callbacks release isLoading when a response or error arrives. Each request is added to a
 * CompositeDisposable, so unsubscribe cancels all of them.
 */
package com.prirelix.lemai.ui.redpacketabout.consumeredpacket;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.adapter.delegateadapter.redpacket.RedPacketCashAdapter;
import com.prirelix.lemai.data.response.ObjectListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.WithdrawApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Pages through getMoney3History results 10 at a time and keeps at most one load-more request
 * running.
 */
public class ConsumeRedPacketPresenter implements ConsumeRedPacketContract.Presenter {


    /**
     * Sub-adapters for every page loaded since the last refresh; the view receives this same list
     * each time.
     */
    private final List<DelegateAdapter.Adapter> dataList;
    private final ConsumeRedPacketContract.View view;
    private final CompositeDisposable disposables;
    private final WithdrawApi api;

    private int pageIndex = 0;
    private boolean hasMore = true;
    private boolean isLoading = false;
    /**
     * The newest request, kept so a pull refresh can cancel it.
     */
    private Disposable currentRequest;

    ConsumeRedPacketPresenter(ConsumeRedPacketContract.View view) {
        this.dataList = new LinkedList<>();

        this.view = view;
        view.setPresenter(this);

        this.disposables = new CompositeDisposable();
        api = new WithdrawApi();
    }


    @Override
    public void start() {
        loadData(true);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unsubscribe() {
        disposables.clear();
    }

    @Override
    public void loadData(final boolean isPullRefresh) {

        // A pull refresh cancels any pending request, resets paging and also clears isLoading, so
        // it goes ahead even while an earlier request is pending.
        if (isPullRefresh) {
            if (currentRequest != null) {
                disposables.remove(currentRequest);
            }
            dataList.clear();
            pageIndex = 0;
            hasMore = true;
            isLoading = false;
        }

        // After a short page, load-more calls return here without making a request until the next
        // refresh.
        if (!hasMore) {
            return;
        }

        // Blocks a load-more while a request is in flight, so the same page index is not requested
        // twice.
        if (isLoading)
            return;

        isLoading = true;

        // 组织参数
        String userToken = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());

        addDisposable(currentRequest = api.getMoney3History(userToken, uid, pageIndex)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ObjectListResponse) o);
                    }

                    public void handleResult(ObjectListResponse result) {
                        //结果
                        if (null != result) {


                            // Only a refresh's first page sets the screen state, derived from its
                            // items through indexOf.
                            if (isPullRefresh)
                                view.select(view.indexOf(result.getItems()));

                            // Each page is appended as its own sub-adapter, as on the other
                            // red-packet history screens.
                            dataList.add(new RedPacketCashAdapter(result.getItems(), new com.alibaba.android.vlayout.layout.LinearLayoutHelper()));
                            //刷新适配器
                            view.showList(dataList);

                            // For example, 10 items on page 0 make the next load-more ask for page
                            // 1, while 7 items set hasMore to false and end paging.
                            if (result.getItems().size() >= 10) {
                                pageIndex++;
                            } else {
                                hasMore = false;
                            }
                        } else {
                            // A null result adds nothing, leaves paging unchanged and shows state
                            // 1.
                            view.select(1);
                        }

                        // Reached in both branches, so the footer and header are finished and
                        // isLoading is released.
                        view.onChanged(hasMore);
                        view.refresh();
                        isLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error leaves pageIndex unchanged, so the next load-more asks for the
                        // same page again.
                        super.onError(e);
                        view.select(2);
                        view.onChanged(hasMore);
                        view.refresh();
                        isLoading = false;
                    }
                }));

    }
}
