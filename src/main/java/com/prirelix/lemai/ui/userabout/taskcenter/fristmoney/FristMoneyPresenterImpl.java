package com.prirelix.lemai.ui.userabout.taskcenter.fristmoney;

public class FristMoneyPresenterImpl implements FristMoneyContract.FristMoneyPresenter {

    private final io.reactivex.disposables.a disposables;

    /**
     * Construction alone wires this presenter into the view, so callers need not keep the new
     * object.
     */
    FristMoneyPresenterImpl(FristMoneyContract.FristMoneyView view) {
        view.setPresenter(this);
        disposables  = new io.reactivex.disposables.a();
    }


    @Override
    public void addDisposable(io.reactivex.disposables.b disposable) {
        disposables.a(disposable);
    }

    @Override
    public void unsubscribe() {
        disposables.c();
    }

    @Override
    public void subscribe() {

    }
}
