package com.prirelix.lemai.base;

import android.app.Activity;
import android.content.Context;

/**
 * Base fragment of a screen's view: holds the presenter its constructor hands over through
 * setPresenter, and clears the presenter's requests when destroyed.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements BaseView<P> {

    protected P presenter;
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = mActivity;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
            presenter.unSubscribe();
            presenter.getLayoutId();
            presenter.clearDisposables();
            presenter.dispose();
            presenter.onDestroy();
        }
    }
}
