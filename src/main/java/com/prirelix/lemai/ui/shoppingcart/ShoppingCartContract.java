/*
 * Declares empty presenter and view roles for the cart container, tying the view to its presenter
 * type through BaseView.
 */
package com.prirelix.lemai.ui.shoppingcart;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

/**
 * Contract契约类，管理View层和Presenter层的接口方法。
 */
interface ShoppingCartContract {
    interface ShoppingCartPresenter extends BasePresenter {
    }

    interface ShoppingCartView extends BaseView<ShoppingCartPresenter> {
    }
}
