/*
 * Presenter for the confirm screen. It attaches itself to the view on construction and collects Rx
 * subscriptions so they can be cancelled together. subscribe does no work.
 */
package com.prirelix.lemai.ui.payabout.offlineorderconfirm;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class OfflineOrderConfirmPresenterImpl implements OfflineOrderConfirmContract.OfflineOrderConfirmPresenter {

	private final CompositeDisposable disposables;

	OfflineOrderConfirmPresenterImpl(OfflineOrderConfirmContract.OfflineOrderConfirmView view) {
		view.setPresenter(this);
		disposables = new CompositeDisposable();
	}

	@Override
	public void addDisposable(Disposable disposable) {
		disposables.add(disposable);
	}

	@Override
	public void unsubscribe() {
		// clear disposes every held subscription but leaves the container usable for later adds.
		disposables.clear();
	}


	@Override
	public void subscribe() {

	}
}
