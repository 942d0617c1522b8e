/*
 * Presenter for an order detail screen that loads the order and runs the receive, cancel and
 * delete actions through AccountApi, reading the token and uid from preferences for every request.
 * Each request goes through an ApiSubscriber, and its Disposable is added to one shared
 * CompositeDisposable, which unsubscribe clears. Cancel and delete show a confirmation dialog
 * first and send the request only when the positive button is pressed. On success they toast and
 * close the page, while receive toasts and reloads the detail through initView. Request errors
 * hide the loading indicator, except the initial load, which selects state 2 instead.
 */
package com.prirelix.lemai.ui.orderabout.onlineorderdetail;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.OrderDetailResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.AccountApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class OnlineOrderDetailPresenter  implements OnlineOrderDetailContract.Presenter{

    /**
     * Serves all four order requests. It is created once per presenter and shared by every
     * callback.
     */
    private final AccountApi orderApi;
    /**
     * Holds every subscription this presenter starts, including the reload that receiveOrder
     * triggers. clear() disposes them but keeps the container usable for later adds.
     */
    private final CompositeDisposable compositeDisposable;
    private final OnlineOrderDetailContract.View view;

    /**
     * setPresenter runs before compositeDisposable and orderApi are assigned, so the view must not
     * call back into the presenter from inside setPresenter.
     */
    OnlineOrderDetailPresenter(OnlineOrderDetailContract.View view){
        this.view = view;
        view.setPresenter(this);
        compositeDisposable = new CompositeDisposable();
        orderApi = new AccountApi();
    }


    @Override
    public void initView() {
        // Credentials are read at call time rather than cached, so a changed login applies to the
        // next request.
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        // The order detail is loaded through getOrderDetail. The result is typed as
        // OrderDetailResponse.
        addDisposable( orderApi
                .getOrderDetail(token, uid,view.refresh())
                .subscribeWith(new ApiSubscriber<OrderDetailResponse>() {
                    @Override
                    public void onNext(OrderDetailResponse orderDetailResponse) {
                        showDetail(orderDetailResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is given load state 2 on failure. On success, the state comes
                        // from the view's own indexOf.
                        super.onError(e);
                        view.select(2);
                    }

                    private void showDetail(OrderDetailResponse orderDetailResponse) {
                        // indexOf is called before the null check, so it must accept a null
                        // response. The detail itself is only shown for a non-null response.
                        view.select(view.indexOf(orderDetailResponse));
                        if (orderDetailResponse!=null)
                            view.showOrderDetail(orderDetailResponse);
                    }
                }));
    }

    @Override
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void unsubscribe() {
        compositeDisposable.clear();
    }

    @Override
    public void receiveOrder(String order_id) {
        // The indicator shown here is hidden on both the success and error paths below.
        view.showLoading();
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String token = PrefsUtils.getToken(UiUtils.getContext());
                addDisposable( orderApi
                        .orderReceive(token, uid,order_id)
                        .subscribeWith(new ApiSubscriber<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                onReceived(baseResponse);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Without this, a failed receive would leave the loading indicator
                                // on screen.
                                view.hideLoading();
                            }

                            private void onReceived(BaseResponse baseResponse) {
                                view.hideLoading();
                                // Success reloads the detail instead of closing the page. The
                                // nested initView adds a further disposable to the same composite.
                                UiUtils.showToastRes(R.string.receive_succ);
                                initView();
                            }
                        }));

    }

    @Override
    public void cancelOrder(String order_id) {
        // The dialog needs the activity from the view rather than UiUtils.getContext(), since
        // AlertDialog must be built on an activity context.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContextActivity());
        builder.setMessage(R.string.dialog_cancel_order);
        // A null listener on the negative button only dismisses the dialog, so no request is sent.
        builder.setNegativeButton(R.string.cancel, null)
               .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // The loading indicator and credentials are taken only after confirmation,
                       // at click time.
                       view.showLoading();
                       String uid = PrefsUtils.getUid(UiUtils.getContext());
                       String token = PrefsUtils.getToken(UiUtils.getContext());
                       addDisposable( orderApi
                               .cancelOrder(token, uid,order_id)
                               .subscribeWith(new ApiSubscriber<BaseResponse>() {
                                   @Override
                                   public void onNext(BaseResponse baseResponse) {
                                       onCancelled(baseResponse);
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       super.onError(e);
                                       // Error leaves the page open so the user can try again.
                                       view.hideLoading();
                                   }

                                   private void onCancelled(BaseResponse baseResponse) {
                                       view.hideLoading();
                                       UiUtils.showToastRes(R.string.cancel_succ);
                                       // Unlike receiveOrder, success closes the page instead of
                                       // reloading the detail.
                                       view.closePage();
                                   }
                               }));

                   }
               }).show();
    }

    /**
     * Same confirm-then-request flow as cancelOrder, using deleteOrder.
     */
    @Override
    public void deleteOrder(String order_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContextActivity());
        builder.setMessage(R.string.dialog_delete_order);
        builder.setNegativeButton(R.string.cancel, null)
               .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // Runs only after the user confirms. The deleteOrder call below gets the
                       // same token, uid and order_id arguments as cancelOrder.
                       view.showLoading();
                       String uid = PrefsUtils.getUid(UiUtils.getContext());
                       String token = PrefsUtils.getToken(UiUtils.getContext());
                       addDisposable( orderApi
                               .deleteOrder(token, uid,order_id)
                               .subscribeWith(new ApiSubscriber<BaseResponse>() {
                                   @Override
                                   public void onNext(BaseResponse baseResponse) {
                                       onDeleted(baseResponse);
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       super.onError(e);
                                       view.hideLoading();
                                   }

                                   private void onDeleted(BaseResponse baseResponse) {
                                       view.hideLoading();
                                       UiUtils.showToastRes(R.string.delete_succ);
                                       // The page is closed after the delete toast, as in
                                       // cancelOrder.
                                       view.closePage();
                                   }
                               }));
                   }
               }).show();
    }
}
