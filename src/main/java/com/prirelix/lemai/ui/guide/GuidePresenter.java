/*
 * The presenter's only effect is to register itself on the given view at construction.
 */
package com.prirelix.lemai.ui.guide;

public class GuidePresenter implements GuideContract.Presenter {
    GuidePresenter(GuideContract.View view) {
        view.setPresenter(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void getLayoutId() {

    }
}
