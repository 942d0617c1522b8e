/*
 * Presenter for the offline order screen: it registers itself on the view, keeps no reference to
 * the view and loads nothing in subscribe.
 */
package com.prirelix.lemai.ui.orderabout.offlineorder;

public class OfflineOrderPresenter implements OfflineOrderContract.Presenter {

    private final io.reactivex.disposables.CompositeDisposable disposables;

    OfflineOrderPresenter(OfflineOrderContract.View view) {
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable d) {
        disposables.add(d);
    }

    @Override
    public void unsubscribe() {
        // Disposes anything added so far but leaves the composite open for new additions.
        disposables.clear();
    }
}
