/*
 * Presenter for the account security screen. It only attaches itself to the view and tracks RxJava
 * subscriptions, and subscribe does nothing.
 */
package com.prirelix.lemai.ui.setting.accoutabout.accoutsecurity;

/**
 * 账号安全
 */
public class AccountSecurityPresenter implements AccountSecurityContract.Presenter {
    private final io.reactivex.disposables.CompositeDisposable disposables;
    AccountSecurityPresenter(AccountSecurityContract.View view) {
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();

    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable subscription) {
        disposables.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // clear disposes every tracked subscription but leaves the container usable for later
        // adds.
        disposables.clear();
    }

    @Override
    public void subscribe() {
    }

}
