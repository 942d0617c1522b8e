/*
 * Defines both sides of the mall cart page. The presenter takes cart actions keyed by shop and
 * product positions, and the view shows the items, the totals, the select-all box and the loading
 * state, and also exposes its host activity and list adapter.
 */
package com.prirelix.lemai.ui.shoppingcart.mallorder;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

/**
 * Contract契约类，管理View层和Presenter层的接口方法。
 */
public interface ShoppingCartMallContract {
    interface ShoppingCartMallPresenter extends BasePresenter {

        /**
         * The fragment passes true on pull-to-refresh and false on load-more.
         */
        void loadCartData(boolean useCache);

        void updateQuantity(int shopPosition, int childPosition, int quantity);

        /**
         * isProChecked false toggles the whole shop at position (childPosition -1); true toggles
         * one product of it.
         */
        void setItemChecked(boolean isChecked, int position, boolean isProChecked, int childPosition);

        void showDeleteConfirm(int position, boolean isDeleteProduct, int childPosition);

        // 全选
        void setAllChecked(boolean isChecked);

        void clearInvalidGoods();

        void submitOrder();

    }

    interface ShoppingCartMallView extends BaseView<ShoppingCartMallPresenter>, OnSwitchListener, Selectable, Refreshable {
        /**
         * Receives the item count and the money total for the footer.
         */
        void showTotal(int account, double totalMoney);

        /**
         * Sets the select-all box without feeding the change back into setAllChecked.
         */
        void setCheckBox(boolean checkedState);

        Activity getHostActivity();

        /**
         * Replaces every section adapter and redraws the list.
         */
        void showCartItems(List<DelegateAdapter.Adapter> list);

        /**
         * Gives the presenter the list's single DelegateAdapter.
         */
        DelegateAdapter getAdapter();
        void showLoading();
        void hideLoading();
    }
}
