/*
 * Presenter for the recommend red packet screen. It registers itself with its view on construction
 * and keeps Rx subscriptions in one CompositeDisposable; start loads nothing.
 */
package com.prirelix.lemai.ui.redpacketabout.recommendredpacket;

public class RecommendRedPacketPresenter implements RecommendRedPacketContract.Presenter {

    private final io.reactivex.disposables.CompositeDisposable compositeDisposable;

    RecommendRedPacketPresenter(RecommendRedPacketContract.View view) {
        view.setPresenter(this);
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void unsubscribe() {
        // clear disposes every held subscription but leaves the container usable for later adds.
        compositeDisposable.clear();
    }
}
