package com.prirelix.lemai.ui.setting.accoutabout.accoutsecurity;

/**
 * 账号安全
 */
public class AccountSecurityPresenter implements AccountSecurityContract.Presenter {
    private final io.reactivex.disposables.a disposables;
    AccountSecurityPresenter(AccountSecurityContract.View2 view) {
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.a();

    }

    @Override
    public void addDisposable(io.reactivex.disposables.b subscription) {
        disposables.a(subscription);
    }

    @Override
    public void unsubscribe() {
        disposables.c();
    }

    @Override
    public void subscribe() {
    }

}
