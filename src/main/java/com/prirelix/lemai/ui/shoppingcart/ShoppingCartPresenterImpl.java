/*
 * Presenter for the cart container. It registers itself with the view when constructed and keeps a
 * CompositeDisposable for subscriptions that callers add.
 */
package com.prirelix.lemai.ui.shoppingcart;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ShoppingCartPresenterImpl implements ShoppingCartContract.ShoppingCartPresenter {

    private final CompositeDisposable compositeDisposable;

    /**
     * Constructing it is enough to wire it up, since the view keeps the reference.
     */
    ShoppingCartPresenterImpl(ShoppingCartContract.ShoppingCartView shoppingCartView) {
        // 将Presenter交给View持有
        shoppingCartView.setPresenter(this);
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void initView() {

    }

    //清除管理者中的所有订阅者
    @Override
    public void getLayoutId() {
        // clear() disposes every added Disposable but, unlike dispose(), leaves the container
        // usable for later adds.
        compositeDisposable.clear();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        //添加订阅者到管理者。
        compositeDisposable.add(disposable);
    }

}
