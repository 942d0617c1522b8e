/*
 * Presenter for the task center. It only registers itself with the view and keeps a container of
 * requests it can cancel, and its initView does nothing.
 */
package com.prirelix.lemai.ui.userabout.taskcenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MyTaskPresenter implements  TaskCenterContract.Presenter {

    private final CompositeDisposable compositeDisposable;

    MyTaskPresenter(TaskCenterContract.View view){
        view.setPresenter(this);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void initView() {

    }

    @Override
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // Cancels any tracked requests while keeping the container usable.
        compositeDisposable.clear();
    }

}
