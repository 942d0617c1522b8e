/*
 * Loads maker red-packet points records from getPointsHistory using the stored token and uid,
 * wraps each page in a MakerRedPacketItemAdapter and shows the accumulated list. loadData and the
 * subscriber share pageIndex, hasMore, isLoading and dataList. The subscriber's response and error
 * callbacks release isLoading. Requests go into a CompositeDisposable that unsubscribe clears.
 */
package com.prirelix.lemai.ui.redpacketabout.makerredpacket;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.adapter.delegateadapter.redpacket.MakerRedPacketItemAdapter;
import com.prirelix.lemai.data.response.PointsRecordResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.WithdrawApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Pages through getPointsHistory records 10 at a time and keeps at most one load-more request
 * running.
 */
public class MakerRedPacketPresenter implements MakerRedPacketContract.Presenter {


    private final List<DelegateAdapter.Adapter> dataList;
    private final MakerRedPacketContract.View view;
    private final CompositeDisposable disposables;
    private final WithdrawApi api;

    private int pageIndex = 0;
    private boolean hasMore = true;
    private boolean isLoading = false;
    /**
     * The latest request, kept so a pull refresh can dispose it.
     */
    private Disposable loadDisposable;

    MakerRedPacketPresenter(MakerRedPacketContract.View view) {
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

        // A pull refresh disposes the pending request, drops all loaded pages and restarts at page
        // 0. isLoading is cleared so the refresh is not blocked by that request.
        if (isPullRefresh) {
            if (loadDisposable != null) {
                loadDisposable.dispose();
            }
            dataList.clear();
            pageIndex = 0;
            hasMore = true;
            isLoading = false;
        }

        if (!hasMore) {
            return;
        }

        // Prevents a second load-more while one is pending, so a page is not fetched twice.
        if (isLoading)
            return;

        isLoading = true;

        // 组织参数
        String userToken = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());

        addDisposable(loadDisposable = api.getPointsHistory(userToken, uid, pageIndex)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((PointsRecordResponse) o);
                    }

                    public void handleResult(PointsRecordResponse result) {
                        //结果
                        if (null != result) {

                            // Only a refresh's first page sets the screen state, derived from its
                            // records via indexOf.
                            if (isPullRefresh)
                                view.select(view.indexOf(result.getRecords()));

                            List<PointsRecordResponse.PointsRecord> items = result.getRecords();
                            // Each page gets its own sub-adapter and LinearLayoutHelper, so pages
                            // stack as consecutive linear sections.
                            com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();

                            dataList.add(new MakerRedPacketItemAdapter(items, layoutHelper));

                            view.showList(dataList);

                            // For example, 10 records on page 0 make the next load-more ask for
                            // page 1, while 4 records set hasMore to false.
                            if (result.getRecords().size() >= 10) {
                                pageIndex++;
                            } else {
                                hasMore = false;
                            }
                        } else {
                            // A null result adds no page and keeps paging as it was, showing state
                            // 1.
                            view.select(1);
                        }

                        view.onChanged(hasMore);
                        view.refresh();
                        isLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // pageIndex is unchanged, so the next load-more retries the same page.
                        view.select(2);
                        view.refresh();
                        view.onChanged(hasMore);
                        isLoading = false;
                    }
                }));

    }
}
