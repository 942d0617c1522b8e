/*
 * Loads, one page at a time, the users a ticket can go to, and activates the ticket for a chosen
 * mobile number. The entry's type picks the calls. Type 0 lists users through getUserFriendList
 * and activates through setPurchaseToFriend. Type 1 lists users through getCanSendFavorUsers and
 * sends through sendFavorUserTOHB. initView must run before loadData or activateTicket, because it
 * sets entry and remainingCount. Both list loaders and onUsersLoaded share page, hasMore and
 * loading, and every subscription goes into one CompositeDisposable.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.chooseticketuser;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.delegateadapter.ChooseTicketUserItemAdapter;
import com.prirelix.lemai.data.entry.ActiveTicketEntry;
import com.prirelix.lemai.data.event.FlagRecord;
import com.prirelix.lemai.data.response.UserListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ProductApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseTicketUserPresenter implements ChooseTicketUserContract.Presenter {
    private final CompositeDisposable disposables;
    private final ChooseTicketUserContract.View view;
    private final ProductApi api;
    private final List<DelegateAdapter.Adapter> items = new LinkedList<>();
    private int page = 0;
    private boolean hasMore = true;
    private boolean loading = false;
    /**
     * Holds the latest list request, so a refresh can cancel it before it adds a stale page.
     */
    private Disposable pendingLoad;
    private ActiveTicketEntry entry;
    /**
     * Counts the tickets left to hand out. initView sets it from the entry's count, and each
     * successful activation lowers it by one. The reloads that follow an activation leave it
     * unchanged.
     */
    private int remainingCount;

    ChooseTicketUserPresenter(ChooseTicketUserContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        this.disposables = new CompositeDisposable();
        api = new ProductApi();
    }

    @Override
    public void initView() {
        entry = view.getTicketEntry();
        // Each restart through initView resets the count. For example, an entry with count 3 after
        // one success goes back to 3 on a new search.
        remainingCount = entry.getCount();
        // State 0 is set before the request, and the first page's data replaces it in
        // onUsersLoaded.
        view.select(0);
        loadData(true);
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            items.clear();
            page = 0;
            hasMore = true;
            loading = false;
            // CompositeDisposable.remove also disposes the request, so a page for an old keyword
            // cannot be added after the list was cleared.
            if (pendingLoad != null) {
                disposables.remove(pendingLoad);
            }
        }
        if (!hasMore) {
            return;
        }
        // Only a load-more can reach this point with loading set, because a refresh has just
        // cleared it; the load-more is skipped until the current page returns.
        if (loading) {
            return;
        }
        loading = true;
        final String token = PrefsUtils.getToken(UiUtils.getContext());
        final String uid = PrefsUtils.getUid(UiUtils.getContext());
        final String keyword = view.getKeyword();
        // Any other type sends no request.
        switch (entry.getType()) {
            case 0:
                loadUsersByStatus(token, uid, keyword, isRefresh);
                break;
            case 1:
                loadUsers(token, uid, keyword, isRefresh);
                break;
        }
    }

    private void loadUsers(final String token, final String uid, final String keyword, final boolean isRefresh) {
        addDisposable(pendingLoad = api.getCanSendFavorUsers(token, uid, page, keyword)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((UserListResponse) o);
                    }

                    public void handleResponse(UserListResponse response) {
                        onUsersLoaded(response, isRefresh);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A failure sets state 2, ends the refresh, keeps hasMore for the footer
                        // and frees loading so the page can be retried.
                        view.select(2);
                        view.refresh();
                        view.onChanged(hasMore);
                        loading = false;
                    }
                }));
    }

    private void loadUsersByStatus(final String token, final String uid, final String keyword, final boolean isRefresh) {
        // The fixed "0" is passed as the last argument; the paging and the keyword are the same as
        // in loadUsers.
        addDisposable(pendingLoad = api.getUserFriendList(token, uid, page, keyword, "0")
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((UserListResponse) o);
                    }

                    public void handleResponse(UserListResponse response) {
                        onUsersLoaded(response, isRefresh);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.select(2);
                        view.refresh();
                        view.onChanged(hasMore);
                        loading = false;
                    }
                }));
    }

    private void onUsersLoaded(UserListResponse response, boolean isRefresh) {
        if (response != null) {
            if (isRefresh) {
                // Only the first page after a refresh sets the page state from the list.
                view.select(view.indexOf(response.getList()));
            }
            List<UserListResponse.UserItem> list = response.getList();
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            // Each page gets its own adapter, which shares the entry and the host activity; no
            // divider is set here.
            items.add(new ChooseTicketUserItemAdapter(view.getHostActivity(), list, entry, layoutHelper));
            view.showItems(items);

            // 10 or more users advance page, e.g. from 0 to 1. Fewer, e.g. 4 users, clear hasMore,
            // so later load-more calls return early until a refresh.
            if (response.getList().size() >= 10) {
                page += 1;
            } else {
                hasMore = false;
            }
        } else {
            // A null response sets state 1 and adds nothing.
            view.select(1);
        }
        view.onChanged(hasMore);
        view.refresh();
        loading = false;
    }

    @Override
    public void activateTicket(String mobile) {
        // With no tickets left, no request is sent. For example, a count of 1 allows one success,
        // and the next tap only shows the toast.
        if (remainingCount <= 0) {
            UiUtils.showToastRes(R.string.ticket_insufficient);
            return;
        }

        view.showLoadingDialog();
        final String uid = PrefsUtils.getUid(UiUtils.getContext());
        final String token = PrefsUtils.getToken(UiUtils.getContext());
        switch (entry.getType()) {
            case 0:
                addDisposable(api.setPurchaseToFriend(token, uid, entry.getPurchaseId(), mobile)
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((BaseResponse) o);
                            }

                            public void handleResult(BaseResponse result) {
                                // The count drops only on success, and loadData(true) reloads the
                                // list from page 0 without resetting it.
                                remainingCount--;
                                view.hideLoadingDialog();
                                // Only type 0 posts FlagRecord(true) on the default EventBus.
                                EventBus.getDefault().post(new FlagRecord(true));
                                UiUtils.showToastRes(R.string.active_succ);
                                loadData(true);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                // A failure only hides the dialog; remainingCount and the list
                                // stay as they were.
                                view.hideLoadingDialog();
                            }
                        }));
                break;
            case 1:
                addDisposable(api.sendFavorUserTOHB(token, uid, mobile)
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((BaseResponse) o);
                            }

                            public void handleResult(BaseResponse result) {
                                remainingCount--;
                                view.hideLoadingDialog();
                                UiUtils.showToastRes(R.string.present_succ);
                                loadData(true);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                view.hideLoadingDialog();
                            }
                        }));
                break;
        }
    }

    @Override
    public void addDisposable(Disposable subscribe) {
        disposables.add(subscribe);
    }

    @Override
    public void getLayoutId() {
        // Clears the container, which disposes every list and activation request still held.
        disposables.clear();
    }
}
