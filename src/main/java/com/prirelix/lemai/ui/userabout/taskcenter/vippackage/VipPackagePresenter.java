/*
 * Presenter for the VIP package screen. It registers itself with its view and collects
 * subscriptions in a CompositeDisposable, which getLayoutId clears; initView does nothing.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.vippackage;

public class VipPackagePresenter implements VipPackageContract.Presenter {

    private final io.reactivex.disposables.CompositeDisposable disposables;

    // 构造函数中传入View对应的接口，便于回调
    VipPackagePresenter(VipPackageContract.View view) {
        // 将Presenter设置到View中
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();

    }

    @Override
    public void initView() {

    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable subscription) {
        disposables.add(subscription);
    }

    @Override
    public void getLayoutId() {
        // clear disposes every added subscription but leaves the container usable, so
        // addDisposable still works afterwards.
        disposables.clear();
    }

}
