/*
 * Presenter with no loading work: the constructor registers itself with the view, addDisposable
 * collects subscriptions, and getLayoutId clears every one added so far; initView does nothing.
 */
package com.prirelix.lemai.ui.userabout.collection;

public class MyCollectionPresenter implements MyCollectionContract.Presenter {
    private final io.reactivex.disposables.CompositeDisposable disposables;
    MyCollectionPresenter(MyCollectionContract.View view2){
        view2.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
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
        disposables.clear();
    }
}
