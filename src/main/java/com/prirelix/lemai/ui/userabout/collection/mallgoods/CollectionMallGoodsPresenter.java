/*
 * Loads the user's collected mall goods into per-page adapters and removes one collection after
 * the user confirms it. loadData resets state on refresh and cancels only the pending page
 * request, then lets one request run at a time. Each answer adds goods and an adapter, sets the
 * end-of-list flag and reports states to the view. showCancelDialog leads to removeCollection,
 * which looks up the entry by position in goods, sends the removal and on success reloads from the
 * first page through start.
 */
package com.prirelix.lemai.ui.userabout.collection.mallgoods;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.delegateadapter.redpacket.CollectionMallGoodsItemAdapter;
import com.prirelix.lemai.data.response.CartItemListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Pages through collected mall goods, passing "0" to getCollectionPage. A flat goods list is kept
 * beside the per-page adapters so that a position from an event maps back to one item.
 */
public class CollectionMallGoodsPresenter implements CollectionMallGoodsContract.Presenter {
    private final CollectionMallGoodsContract.View view;
    private final ApiClient api;
    /**
     * Holds one adapter per loaded page, and the whole list is passed to showItems after each
     * page.
     */
    private final List<DelegateAdapter.Adapter> items = new LinkedList<>();
    /**
     * Items from every page, in load order. It is cleared when a refresh's answer arrives, so
     * positions start again at 0.
     */
    private final List<CartItemListResponse.CartItem> goods = new ArrayList<>();

    private int page=0;
    private boolean hasMore = true;
    private boolean loading = false;
    /**
     * Holds the latest page request. A refresh removes only this one, so a removal request still
     * in flight keeps running.
     */
    private Disposable pendingLoad;
    private final CompositeDisposable disposables;

    public CollectionMallGoodsPresenter(CollectionMallGoodsContract.View view) {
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
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void showCancelDialog(int itemId) {
        // The dialog is built on the attached activity, since an AlertDialog needs an activity
        // context.
        AlertDialog.Builder dialog = new AlertDialog.Builder(view.getAttachedActivity());
        dialog.setMessage(R.string.cancel_collection_tip);
        dialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button removes the entry; Cancel has no listener and just
                // closes the dialog.
                removeCollection(itemId);
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void loadData(boolean isRefresh) {
        // The reset comes before the guards and cancels a pending load, so a refresh proceeds even
        // while a load is pending or the list has ended.
        if (isRefresh) {
            if (pendingLoad != null) {
                // CompositeDisposable.remove also disposes the request, so its answer is never
                // delivered.
                disposables.remove(pendingLoad);
            }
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
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String userId = PrefsUtils.getUid(UiUtils.getContext());
        // The assignment keeps a handle on this request so the next refresh can cancel it.
        addDisposable(pendingLoad = api.getCollectionPage(userId,token, "0")
                .subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                onLoaded((CartItemListResponse) object);
            }

            public void onLoaded(CartItemListResponse value) {
                loading = false;
                view.refresh();
                // The goods of a refresh are dropped only now, so a removal tapped while it runs
                // finds the goods shown.
                if (isRefresh) goods.clear();
                // A null or empty answer leads to select(1); goods stays as it is (already cleared
                // on a refresh) and hasMore is unchanged.
                if(value!=null&&value.getItems().size()>0){
                    goods.addAll(value.getItems());
                    if (isRefresh) view.select(3);
                    LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                    layoutHelper.setDividerHeight(UiUtils.dp2px(1));
                    // The first page of a refresh sits 10dp below the top, while appended pages
                    // sit 1dp below the page before.
                    if (isRefresh) {
                        layoutHelper.setMarginTop(UiUtils.dp2px(10));
                    } else {
                        layoutHelper.setMarginTop(UiUtils.dp2px(1));
                    }
                    items.add(new CollectionMallGoodsItemAdapter(value.getItems(),view.getAttachedActivity(),layoutHelper));
                    view.showItems(items);
                    // Ten items or more keeps paging open. For example, 10 items raise page to 1,
                    // while 4 set hasMore to false and the footer shows no more.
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
                // loading is released so a later pull can retry, and the unchanged hasMore is
                // reported before select(2).
                super.onError(e);
                loading = false;
                view.refresh();
                view.onChanged(hasMore);
                view.select(2);

            }
        }));
    }

    private void removeCollection(int itemId) {
        view.showLoading();
        // itemId indexes goods directly. After a ten-item first page and a second page, itemId 12
        // is the third entry of the second page.
        String mkItemId = goods.get(itemId).getItemId();
        String mkShopId = goods.get(itemId).getMkShopId();
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String userId = PrefsUtils.getUid(UiUtils.getContext());
        // The loading dialog stays up until this request ends, with either an answer or an error.
        addDisposable(api.collection(userId, token, mkItemId, "0", mkShopId).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                onRemoved((BaseResponse) object);
            }

            public void onRemoved(BaseResponse value) {
                view.hideLoading();
                // start runs a refresh, which cancels any pending page load and rebuilds goods so
                // positions match the new list.
                CollectionMallGoodsPresenter.this.start();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure only the dialog is closed; the list and goods keep their state.
                view.hideLoading();

            }
        }));
    }

    @Override
    public void unsubscribe() {
        // Disposes page loads and removals alike but leaves the container usable for later calls.
        disposables.clear();
    }


}
