package com.prirelix.lemai.base;

import io.reactivex.disposables.Disposable;

/**
 * The presenter side of a screen's contract. A presenter keeps the Disposables of its requests
 * (addDisposable) and clears them when its view is destroyed. The presenters name their start and
 * clear steps differently, so each name is declared here; the views call the start step they use,
 * and BaseMvpFragment calls every clear step when it is destroyed.
 */
public interface BasePresenter {

    void addDisposable(Disposable disposable);

    default void initView() {
    }

    default void subscribe() {
    }

    default void start() {
    }

    default void unsubscribe() {
    }

    default void unSubscribe() {
    }

    /** Clears the disposables (so named by most presenters). */
    default void getLayoutId() {
    }

    default void clearDisposables() {
    }

    default void dispose() {
    }

    default void onDestroy() {
    }
}
