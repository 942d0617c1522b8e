/*
 * Loads the user's collected mall shops page by page and lets the user remove one. onChanged(true)
 * resets and reloads, while onChanged(false) appends the next page. Each successful page becomes
 * one CollectionMallShopItemAdapter in items, and its shops are appended to shopList so a position
 * from the view can be mapped back to a shop. Removal asks for confirmation, sends the request and
 * reloads from the start on success. Every request is kept in one CompositeDisposable, which
 * getLayoutId clears.
 */
package com.prirelix.lemai.ui.userabout.collection.collectionmallshop;

import android.content.DialogInterface;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.delegateadapter.redpacket.CollectionMallShopItemAdapter;
import com.prirelix.lemai.data.response.CartItemListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

public class CollectionMallShopPresenter implements CollectionMallShopContract.Presenter {
    private final CollectionMallShopContract.View view;
    private final ApiClient repository;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * One sub-adapter per loaded page, handed to the view whole on every success.
     */
    private final List<DelegateAdapter.Adapter> items = new LinkedList<>();
    /**
     * All loaded shops in display order; cancelCollection indexes it by position.
     */
    private final List<CartItemListResponse.CartItem> shopList = new LinkedList<>();
    private int page = 0;
    /**
     * Turns false once a page returns fewer than 10 items and stops load-more until a refresh.
     */
    private boolean hasMore = true;
    /**
     * Guards against starting a second request while one is in flight.
     */
    private boolean loading = false;
    private io.reactivex.disposables.Disposable pendingLoad;
    public CollectionMallShopPresenter(CollectionMallShopContract.View view2){
        view = view2;
        view2.setPresenter(this);
        repository = new ApiClient();
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }
    @Override
    public void initView() {
           // Always a full reload from the first page.
           onChanged(true);
    }

    @Override
    public void onChanged(boolean isRefresh) {
        // A refresh drops the loaded pages, cancels a pending load and clears loading, so it starts
        // a request at once.
        if (isRefresh){
            if (pendingLoad != null) {
                disposables.remove(pendingLoad);
            }
            items.clear();
            page = 0;
            hasMore = true;
            loading = false;
        }
        if (!hasMore){
            return;
        }
        if (loading){
            return;
        }
        // Set before the request so a load-more fired while it runs returns at the check above.
        loading = true;
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
            // The request handle is kept in pendingLoad so a later refresh can dispose it.
            addDisposable(pendingLoad = repository.getCollectionPage(uid,token,"1")
                    .subscribeWith(new ApiSubscriber<CartItemListResponse>() {
                @Override
                public void onNext(CartItemListResponse data) {
                    onSuccess(data);
                }

                public void onSuccess(CartItemListResponse response) {
                    loading = false;
                    // Ends the pull-to-refresh animation.
                    view.refresh();
                    // The shops of a refresh are dropped only now, so a removal tapped while it
                    // runs finds the shop shown.
                    if (isRefresh){
                        shopList.clear();
                    }
                    // A null or empty response selects state 1 and adds nothing.
                    if (response != null && response.getItems().size() > 0){
                       shopList.addAll(response.getItems());
                        if (isRefresh){
                            view.select(3);
                        }
                        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                        layoutHelper.setDividerHeight(UiUtils.dp2px(1));
                        // The first page gets a 10dp gap above it; later pages sit 1dp below the
                        // previous block.
                        if (isRefresh){
                            layoutHelper.setMarginTop(UiUtils.dp2px(10));
                        }else {
                            layoutHelper.setMarginTop(UiUtils.dp2px(1));
                        }
                        items.add(new CollectionMallShopItemAdapter(response.getItems(),view.getActivityContext(),layoutHelper));
                        view.showList(items);
                        // A page of 10 or more items means more may follow: 10 items advance page
                        // and keep hasMore, while 7 items set hasMore false.
                        if (response.getItems().size() >= 10){
                            page++;
                        }else {
                            hasMore = false;
                        }
                    }else {
                        // An empty answer also selects state 1 on a load-more, while hasMore stays
                        // true so the next pull tries again.
                        view.select(1);
                    }
                    view.onChanged(hasMore);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // Clearing loading lets the next pull retry; hasMore is left as it was, and
                    // state 2 is selected.
                    loading = false;
                    view.refresh();
                    view.onChanged(hasMore);
                    view.select(2);
                }
            }));
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // Disposes every tracked request, including a pending page load.
        disposables.clear();
    }

    @Override
    public void select(final int position) {
        // Asks for confirmation first; only the positive button removes the item, and the negative
        // one just closes the dialog.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(view.getActivityContext());
        builder.setMessage(R.string.cancel_collection_tip);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelCollection(position);
            }
        }).setNegativeButton(R.string.cancel,null)
        .show();
    }
    private void cancelCollection(int position){
        view.showLoading();
        // position must be a valid index into shopList, which holds the shops in the order shown.
        String itemId = shopList.get(position).getItemId();
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String mkShopId = shopList.get(position).getMkShopId();
        addDisposable(repository.collection(uid,token,itemId,"1",mkShopId).subscribeWith(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse data) {
                    onSuccess(data);
            }

            public void onSuccess(BaseResponse response) {
                view.hideLoading();
                // A successful removal reloads the list from the first page so the removed shop
                // disappears.
                initView();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On failure the list is left unchanged.
                view.hideLoading();
            }
        }));
    }

}
