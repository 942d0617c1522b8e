/*
 * Loads a red packet's income records page by page from WithdrawApi, appending each page as a
 * RedPacketDetailItemAdapter to one growing list that the view shows. loadData(true) cancels the
 * request in flight and resets the list, page and flags. loadData(false) asks for the next page
 * only when more remain and no request is running. The token and uid come from preferences, and
 * the red packet id and ticket type come from the view.
 */
package com.prirelix.lemai.ui.redpacketabout.redpacketdetail;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.redpacket.RedPacketDetailItemAdapter;
import com.prirelix.lemai.data.response.PagedResult;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.WithdrawApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

public class RecommendRedPacketDetailPresenter implements
                                               RecommendRedPacketDetailContract.Presenter {

    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final RecommendRedPacketDetailContract.View view;
    private final WithdrawApi api;
    /**
     * Holds one child adapter per loaded page, in load order; a refresh clears it.
     */
    private final List<DelegateAdapter.Adapter> items = new LinkedList<>();
    /**
     * Zero-based page number for the next request; it advances only after a full page.
     */
    private int page = 0;
    private boolean hasMore = true;
    /**
     * Set while a request is outstanding, so overlapping load-more calls return early.
     */
    private boolean loading = false;
    /**
     * Subscription of the latest request, kept so that a refresh can cancel it.
     */
    private io.reactivex.disposables.Disposable pending;

    RecommendRedPacketDetailPresenter(RecommendRedPacketDetailContract.View view) {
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
    public void loadData(boolean refresh) {
        // A refresh cancels any outstanding request and clears loading too, so it goes ahead at
        // once.
        if (refresh) {
            if (pending != null) {
                // CompositeDisposable.remove also disposes the subscription, so a response from
                // the old request no longer arrives after the reset.
                disposables.remove(pending);
            }
            items.clear();
            page = 0;
            hasMore = true;
            loading = false;
        }
        // Once a short page has set hasMore to false, load more does nothing until the next
        // refresh resets it.
        if (!hasMore) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;

        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        // The subscription is stored in pending and added to the composite in one step, so both
        // unsubscribe and a later refresh can reach it.
        addDisposable(pending = api.getUserIncomeRecord(token, uid, view.getRedPacketId(), page,
                view.getTicketType()).subscribeWith(new ApiSubscriber<PagedResult>() {
                    @Override
                    public void onNext(PagedResult result) {
                        handleResult(result);
                    }

                    @Override
                    protected boolean shouldToast(int code, String msg) {
                        // On this error path the view gets state 1, the refresh is finished and
                        // loading is cleared, so a later loadData is not blocked.
                        view.select(1);
                        view.refresh();
                        loading = false;
                        view.onChanged(hasMore);
                        return false;
                    }

                    public void handleResult(PagedResult data) {
                        loading = false;
                        view.refresh();
                        // refresh is the flag of the loadData call that made this request, so only
                        // responses to a refresh set the view state from the list.
                        if (data != null) {
                            if (refresh) {
                                view.select(view.indexOf(data.getList()));
                            }
                            List<PagedResult.RedPacketDetailEntry> result = data.getList();
                            // An empty list stops here: items, page and hasMore stay as they were,
                            // and onChanged is not called.
                            if (result.size() == 0) {
                                return;
                            }
                            LinearLayoutHelper helper = new LinearLayoutHelper();
                            items.add(new RedPacketDetailItemAdapter(helper, result));
                            // The money shown comes from the first entry of the newest page, and
                            // the view receives the whole cumulative list.
                            view.showRedPacketList(items, result.get(0).getMoney());
                            // a full page of 10 means more pages may follow
                            if (result.size() >= 10) {
                                // Example: two pages of 10 move page from 0 to 2, and a following
                                // page of 4 sets hasMore to false while page stays at 2.
                                page++;
                            } else {
                                hasMore = false;
                            }

                        } else {
                            // A null body shows state 1 and leaves the list unchanged, but hasMore
                            // is still reported below.
                            view.select(1);
                        }
                        view.onChanged(hasMore);
                    }
                }));
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unsubscribe() {
        disposables.clear();
    }
}
