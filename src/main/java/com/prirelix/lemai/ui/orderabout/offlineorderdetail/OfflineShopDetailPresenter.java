/*
 * Presenter for an order-detail screen. initView reads the saved token, uid and coordinates,
 * requests the order detail from StoreApi and hands the result to the view. cancelOrder asks the
 * user to confirm, then cancels the order through AccountApi and closes the page. The constructor
 * registers itself with the view through setPresenter, so creating the presenter is enough to wire
 * the pair. Each request's Disposable goes into one CompositeDisposable, which getLayoutId clears.
 */
package com.prirelix.lemai.ui.orderabout.offlineorderdetail;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.OfflineOrderDetailResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.AccountApi;
import com.prirelix.lemai.network.api2.StoreApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class OfflineShopDetailPresenter implements OfflineOrderDetailContract.Presenter {
    private final OfflineOrderDetailContract.OfflineOrderDetailView view;
    private final StoreApi offlineOrderApi;
    private final CompositeDisposable disposables;
    private final AccountApi orderApi;

    OfflineShopDetailPresenter(OfflineOrderDetailContract.OfflineOrderDetailView view) {
        this.view = view;
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        offlineOrderApi = new StoreApi();
        orderApi = new AccountApi();
    }

    @Override
    public void initView() {
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String id = PrefsUtils.getUid(UiUtils.getContext());
        String longitude = PrefsUtils.getLongitude(UiUtils.getContext());
        String latitude = PrefsUtils.getLatitude(UiUtils.getContext());
        // Whatever view.refresh() returns is passed as the third request argument. The
        // subscription is added to the shared container so that getLayoutId can dispose it.
        Disposable disposable = offlineOrderApi.getOrderDetailNew(token, id, view.refresh(), longitude, latitude).subscribeWith(new ApiSubscriber<OfflineOrderDetailResponse>() {
            @Override
            public void onNext(OfflineOrderDetailResponse response) {
                // The view maps the response to a state through indexOf before the body is drawn.
                // A null response still reaches select, but it skips showOrderDetail.
                view.select(view.indexOf(response));
                if (response != null) {
                    view.showOrderDetail(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                // After the base subscriber has handled the error, the view moves to state 2, the
                // same state the list page selects on failure.
                super.onError(e);
                view.select(2);
            }
        });
        addDisposable(disposable);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // clear disposes every pending request but leaves the container usable, so later calls to
        // addDisposable still work.
        disposables.clear();
    }

    @Override
    public void cancelOrder(String orderId) {
        // The cancel request is sent only after the user confirms in this dialog. The negative
        // button has a null listener, so it just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getHostActivity());
        builder.setMessage(R.string.dialog_cancel_order);
        builder.setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                view.showLoading();
                String uid = PrefsUtils.getUid(UiUtils.getContext());
                String token = PrefsUtils.getToken(UiUtils.getContext());
                Disposable disposable = orderApi.cancelOrder(token, uid, orderId).subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        view.hideLoading();
                        UiUtils.showToastRes(R.string.cancel_succ);
                        // On success the page closes instead of reloading its detail.
                        view.finishPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the loading indicator is removed, and the page stays
                        // open.
                        view.hideLoading();
                    }
                });
                addDisposable(disposable);
            }
        }).show();
    }
}
