/*
 * Registers itself with the given view when constructed and gathers Rx subscriptions in one
 * CompositeDisposable, so unsubscribe drops them together. subscribe starts no work.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.fristmoney;

public class FristMoneyPresenterImpl implements FristMoneyContract.FristMoneyPresenter {

    private final io.reactivex.disposables.CompositeDisposable disposables;

    FristMoneyPresenterImpl(FristMoneyContract.FristMoneyView view) {
        view.setPresenter(this);
        disposables  = new io.reactivex.disposables.CompositeDisposable();
    }


    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unsubscribe() {
        // clear disposes the current subscriptions but leaves the container usable, so later
        // addDisposable calls still take effect.
        disposables.clear();
    }

    @Override
    public void subscribe() {

    }
}
