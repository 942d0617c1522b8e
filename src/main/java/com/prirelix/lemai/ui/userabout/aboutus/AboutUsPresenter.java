/*
 * Presenter for the about page. It registers itself with the view when built and holds a
 * disposable container, which getLayoutId clears; initView does nothing.
 */
package com.prirelix.lemai.ui.userabout.aboutus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AboutUsPresenter implements AboutUsContract.Presenter {

    private final CompositeDisposable disposables;

    AboutUsPresenter(AboutUsContract.View view) {
        // The view is not stored; after this call only the view holds a reference to the
        // presenter.
        view.setPresenter(this);

        disposables = new CompositeDisposable();
    }

    @Override
    public void initView() {

    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        disposables.clear();
    }
}
