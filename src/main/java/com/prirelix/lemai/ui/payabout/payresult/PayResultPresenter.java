/*
 * Loads a payment's spending summary and its coupon ticket from FinanceApi, using the uid and
 * token stored in preferences, and hands the results to the PayResultView it was built with. Each
 * request subscription is added to one CompositeDisposable, which getLayoutId clears. Because the
 * constructor registers this presenter with the view, creating it is enough to connect the two.
 */
package com.prirelix.lemai.ui.payabout.payresult;

import android.text.TextUtils;

import com.prirelix.lemai.data.response.ConsumeSummaryResponse;
import com.prirelix.lemai.data.response.CouponCodeResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.FinanceApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

/**
 * 功能： 加载消费结果和消费券码
 */

public class PayResultPresenter implements PayResultContract.PayResultPresenterApi {

    //回调视图，
    private final PayResultContract.PayResultView view;

    //管理订阅关系
    private final io.reactivex.disposables.CompositeDisposable disposables;

    private final FinanceApi api;

    PayResultPresenter(PayResultContract.PayResultView view) {
        this.view = view;
        // The view receives this presenter here, so no separate wiring call is needed.
        this.view.setPresenter(this);

        //初始化变量
        disposables = new io.reactivex.disposables.CompositeDisposable();
        api = new FinanceApi();
    }

    @Override
    public void initView() {
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // clear disposes every subscription added so far but leaves the composite usable for later
        // requests.
        disposables.clear();
    }

    @Override
    public void loadPayResult(String orderNo){
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        // FinanceApi here takes uid first, then token, then the order number.
        addDisposable(api.getPayRedPacket(uid,token,orderNo).subscribeWith(new ApiSubscriber() {

            @Override
            public void onNext(Object data) {
                onResult((ConsumeSummaryResponse) data);
            }

            public void onResult(ConsumeSummaryResponse consumeSummary){
                if(consumeSummary == null){
                    return;
                }

                String cashSum = consumeSummary.getCashSum();
                String consumeSum = consumeSummary.getConsumeSum();

                // Both sums empty means there is no summary to show.
                if(TextUtils.isEmpty(cashSum) && TextUtils.isEmpty(consumeSum)){
                    return;
                }

                //两项金额都为0时不显示
                try {
                    // Both sums parsing to 0, for example "0" and "0.00", returns without a
                    // dialog. If one sum is empty or null, parsing throws, the exception is caught
                    // and logged, and the dialog is still shown. For example, cashSum "0" with an
                    // empty consumeSum still shows it.
                    if(Double.parseDouble(cashSum) == 0 && Double.parseDouble(consumeSum) == 0) {
                        return;
                    }
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }
                view.showDetailDialog(consumeSummary);
            }

            @Override
            protected boolean shouldToast(int code, String message) {
                // Returns false for every error code and message.
                return false;
            }
        }));
    }

    @Override
    public void loadTicket(String orderNo) {
        // The loading dialog opens before the request; it is closed both after a result and in
        // shouldToast.
        view.showLoading();
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        addDisposable(api.getCouponNo(uid, token, orderNo).subscribeWith(new ApiSubscriber() {

            @Override
            protected boolean shouldToast(int code, String message) {
                // Hiding here too closes the dialog on the path that consults shouldToast, not
                // only after onResult.
                view.hideLoading();
                return false;
            }

            @Override
            public void onNext(Object data) {
                onResult((CouponCodeResponse) data);
            }

            public void onResult(CouponCodeResponse couponCode) {
                // A null reply shows no ticket, but the loading dialog is still hidden.
                if (couponCode != null) {
                    view.showTicket(couponCode);
                }
                view.hideLoading();
            }

        }));
    }

}
