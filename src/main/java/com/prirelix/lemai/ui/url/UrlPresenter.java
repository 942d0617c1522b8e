/*
 * Presenter for the link page. When built, it registers itself with the view and creates a
 * disposable container and an ApiClient. Only addDisposable and getLayoutId do any work: one
 * collects disposables and the other clears them.
 */
package com.prirelix.lemai.ui.url;

import com.prirelix.lemai.network.api2.ApiClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class UrlPresenter implements UrlContract.Presenter {

    private final UrlContract.View view;
    private final CompositeDisposable disposables;
    private final ApiClient apiClient;

    UrlPresenter(UrlContract.View view) {
        this.view = view;
        // Registering here gives the view its presenter as soon as the constructor runs.
        this.view.setPresenter(this);

        disposables = new CompositeDisposable();
        apiClient = new ApiClient();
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
        // clear disposes the held subscriptions but leaves the container usable for later adds.
        disposables.clear();
    }

    @Override
    public void onBackPressed() {

    }
}
