/*
 * Presenter for the online order host screen. It only registers itself with the view and keeps a
 * CompositeDisposable for any requests added to it.
 */
package com.prirelix.lemai.ui.orderabout.onlineorder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class OnlineOrderPresenter implements OnlineOrderContract.OnlineOrderView {
    private final CompositeDisposable disposables;

    OnlineOrderPresenter(OnlineOrderContract.OnlineOrderPresenterContract view) {
        view.setPresenter(this);
        disposables = new CompositeDisposable();
    }


    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // Disposes everything added through addDisposable but leaves the container reusable.
        disposables.clear();
    }

    @Override
    public void initView() {

    }
}
