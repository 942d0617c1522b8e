/*
 * Presenter for the discount pay screen. initView fetches the scan-code pay info for the view's
 * order and shows it as account info. applyDiscount calls payConsume with the typed price to get
 * the used and pay amounts. Both requests show the loading dialog, hide it on success or error,
 * and add their Disposable to one CompositeDisposable that unsubscribe clears. Credentials are
 * passed uid first here.
 */
package com.prirelix.lemai.ui.payabout.discountpay;

import android.widget.CheckBox;

import com.prirelix.lemai.data.response.BalanceResult;
import com.prirelix.lemai.data.response.FinanceResult;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.FinanceApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DiscountPayPresenter implements DiscountPayContract.Presenter {

    private final FinanceApi discountApi;
    private final CompositeDisposable compositeDisposable;
    private final DiscountPayContract.View view;

    /**
     * As in the order detail presenter, setPresenter is called before the other fields are
     * assigned, so the view must not call back into the presenter during it.
     */
    DiscountPayPresenter(DiscountPayContract.View view){
        this.view = view;
        view.setPresenter(this);
        compositeDisposable = new CompositeDisposable();
        discountApi = new FinanceApi();
    }


    @Override
    public void initView() {
        view.showLoading();
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String token = PrefsUtils.getToken(UiUtils.getContext());
        addDisposable(discountApi
                .getScanCodePayInfo(uid, token,view.getOrderId())
                .subscribeWith(new ApiSubscriber<BalanceResult>() {
                    @Override
                    public void onNext(BalanceResult balanceResult) {
                        onAccountLoaded(balanceResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }

                    private void onAccountLoaded(BalanceResult accountInfo) {
                        view.hideLoading();
                        // A null result only hides the loading dialog. The view then keeps its
                        // accountInfo null and balance at 0.
                        if (accountInfo!=null){
                            view.showAccountInfo(accountInfo);
                        }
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
    public void applyDiscount(final CheckBox checkBox) {
        view.showLoading();
        // Disabling the box prevents a second discount request while this one is pending. Both
        // callbacks re-enable it.
        checkBox.setEnabled(false);

        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        addDisposable(discountApi
                .payConsume(uid,token,view.getOrderId(), 1,view.getPriceInput())
                .subscribeWith(new ApiSubscriber<FinanceResult>() {
                    @Override
                    public void onNext(FinanceResult discountResult) {
                        onDiscountApplied(discountResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                        // Unchecking fires the fragment's checked-change listener with false,
                        // which calls refreshPriceDisplay and restores the undiscounted amounts.
                        checkBox.setEnabled(true);
                        checkBox.setChecked(false);
                    }

                    private void onDiscountApplied(FinanceResult discountResult) {
                        // The box stays checked on success. If the result is null, the display
                        // keeps the undiscounted amounts even though the box is checked.
                        checkBox.setEnabled(true);
                        view.hideLoading();
                        if (discountResult!=null)
                            view.showDiscountResult(discountResult);
                    }
                }));
    }
}
