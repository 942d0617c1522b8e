/*
 * Loads withdraw history pages for the stored token and uid. Each page becomes one
 * ShareIntegralItemAdapter, appended to a list that the view shows in full each time. A refresh
 * disposes the pending request and resets the list, page and flags; load more proceeds only while
 * more pages remain and no request is running. Successful responses and errors both finish the
 * refresh, report hasMore, and clear loading last.
 */
package com.prirelix.lemai.ui.redpacketabout.shareintegral;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.redpacket.ShareIntegralItemAdapter;
import com.prirelix.lemai.data.response.IntegralRecord;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.WithdrawApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

public class ShareIntegralPresenter implements ShareIntegralContract.Presenter {

    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ShareIntegralContract.View view;
    private final WithdrawApi api;
    private final List<DelegateAdapter.Adapter> items = new LinkedList<>();
    private int page = 0;
    private boolean hasMore = true;
    private boolean loading = false;
    /**
     * Subscription of the latest request, disposed by a refresh.
     */
    private io.reactivex.disposables.Disposable pending;


    ShareIntegralPresenter(ShareIntegralContract.View view) {
        this.view = view;
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        api = new WithdrawApi();
    }

    @Override
    public void start() {
        loadData(true);
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unsubscribe() {
        disposables.clear();
    }

    @Override
    public void loadData(boolean refresh) {
        if (refresh) {
            if (pending != null) {
                disposables.remove(pending);
            }
            items.clear();
            page = 0;
            hasMore = true;
            // Clearing loading lets the refresh start even while an earlier request was still
            // running.
            loading = false;
        }
        if (!hasMore) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        // The request depends only on the stored credentials and page; the view supplies no
        // parameters here.
        addDisposable(pending = api.getWithdrawHistory(token, uid, page).subscribeWith(new ApiSubscriber<IntegralRecord>() {
            @Override
            public void onNext(IntegralRecord data) {
                handleResult(data);
            }

            public void handleResult(IntegralRecord data) {
                if (data != null) {
                    // Only responses to a refresh set the view state from the list contents.
                    if (refresh) {
                        view.select(view.indexOf(data.getList()));
                    }
                    List<IntegralRecord.IntegralRecordItem> result = data.getList();
                    LinearLayoutHelper helper = new LinearLayoutHelper();
                    // Every non-null page is added as an adapter and shown, even when its list is
                    // empty; a page with fewer than 10 entries also ends paging.
                    items.add(new ShareIntegralItemAdapter(result, helper));
                    view.showIntegralList(items);
                    // a full page of 10 means more pages may follow
                    if (data.getList().size() >= 10) {
                        // Example: a first page of 10 sets page to 1, so the next load more
                        // requests page 1; a page of 3 sets hasMore to false.
                        page++;
                    } else {
                        hasMore = false;
                    }
                } else {
                    // A null body shows state 1 without changing the list.
                    view.select(1);
                }
                view.refresh();
                view.onChanged(hasMore);
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first. Then the view gets state 2, the refresh ends
                // and loading is cleared. page and hasMore are left as they were, so a later load
                // more requests the same page again.
                super.onError(e);
                view.select(2);
                view.refresh();
                view.onChanged(hasMore);
                loading = false;
            }
        }));
    }
}
