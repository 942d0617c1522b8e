/*
 * Fetches the user's collected offline stores and turns each answer into a list adapter for the
 * view. loadData resets its state on refresh, then checks hasMore and loading so only one request
 * runs at a time. The subscriber adds an adapter, updates the end-of-list flag and reports loading
 * states back. Every request is held in one CompositeDisposable, which refresh and unsubscribe
 * clear.
 */
package com.prirelix.lemai.ui.userabout.collection.collectionofflinestorepager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.redpacket.CollectionOfflineStoreItemAdapter;
import com.prirelix.lemai.data.response.CartItemListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

/**
 * Loads the collected offline stores page by page, passing "2" to getCollectionPage. Each loaded page
 * becomes its own adapter in items.
 */
public class CollectionOfflineStorePresenter implements CollectionOfflineStoreContract.Presenter {
    private final CollectionOfflineStoreContract.View view;
    private final ApiClient api;
    /**
     * The same list instance is handed to showItems after each page, so the view always receives
     * every page so far.
     */
    private final List<DelegateAdapter.Adapter> items = new LinkedList<>();
    /**
     * Reset on refresh and raised only when a page brings at least ten items.
     */
    private int page=0;
    private boolean hasMore = true;
    /**
     * True while a request is in flight, so a second load-more is ignored until the answer or an
     * error arrives.
     */
    private boolean loading = false;
    private final CompositeDisposable disposables;

    public CollectionOfflineStorePresenter(CollectionOfflineStoreContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        api = new ApiClient();
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        loadData(true);
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            // Clearing disposes any request still in flight, so a late answer cannot append to the
            // list just emptied.
            disposables.clear();
            items.clear();
            page = 0;
            hasMore = true;
            loading = false;
        }
        if (!hasMore) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        // Token and user id are read again on every call, so a change in preferences applies to
        // the next request.
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String userId = PrefsUtils.getUid(UiUtils.getContext());
        addDisposable(api.getCollectionPage(userId,token,"2")
                .subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                onLoaded((CartItemListResponse) object);
            }

            public void onLoaded(CartItemListResponse value) {
                loading = false;
                view.refresh();
                // A null answer and an empty page both lead to select(1) and leave hasMore
                // unchanged, so load-more stays possible.
                if(value!=null&&value.getItems().size()>0){
                    if (isRefresh) view.select(3);
                    LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                    layoutHelper.setDividerHeight(UiUtils.dp2px(1));
                    layoutHelper.setMarginTop(UiUtils.dp2px(1));
                    items.add(new CollectionOfflineStoreItemAdapter(value.getItems(),view.getHostActivity(),layoutHelper));
                    view.showItems(items);
                    // Ten items or more means more may follow. For example, 10 items raise page
                    // from 0 to 1, while 7 set hasMore to false and onChanged(false) shows the
                    // no-more footer.
                    if(value.getItems().size()>=10){
                        page++;
                    }else{
                        hasMore=false;
                    }
                }else{
                    view.select(1);
                }
                view.onChanged(hasMore);
            }
            @Override
            public void onError(Throwable e) {
                // After the base handling, loading is released so a later pull or load-more can
                // retry, and the unchanged hasMore is reported.
                super.onError(e);
                loading = false;
                view.refresh();
                view.onChanged(hasMore);
                view.select(2);

            }
        }));
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unsubscribe() {
        // clear disposes every pending request but leaves the container usable, so the presenter
        // can load again later.
        disposables.clear();
    }


}
