/*
 * Presenter for the member-center screen. It only binds itself to the view and collects RxJava
 * subscriptions in one CompositeDisposable.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.membercenter;

/**
 * 说明：   我的会员
 */

public class MemberCenterPresenter implements MemberCenterContract.Presenter {

    private final io.reactivex.disposables.CompositeDisposable disposables;

    MemberCenterPresenter(MemberCenterContract.View view) {
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void initView() {

    }

    /**
     * 添加RxJava订阅者
     *
     * @param disposable 订阅者
     */
    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 销毁订阅者
     */
    @Override
    public void getLayoutId() {
        // Clears rather than disposes the composite, so it still accepts subscriptions added
        // afterwards.
        disposables.clear();
    }

}
