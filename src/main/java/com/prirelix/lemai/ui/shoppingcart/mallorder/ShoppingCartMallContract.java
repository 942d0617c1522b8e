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
         * The fragment's two refresh callbacks pass false from one and true from the other.
         */
        void loadData(boolean allSatus);

        void updateGoods(int position, int count, int goodsId);

        void checkGoods(boolean goodsCheck, int shopPosition, boolean shopCheck, int shopId);

        void checkShop(int shopPosition, boolean shopCheck, int shopId);

        // 全选
        void checkAll(boolean checkedState);

        void deleteSelected();

        void settle();

    }

    /**
     * Also serves as OnSwitchListener, Selectable and Refreshable. The fragment covers these with
     * refresh, select, indexOf and onChanged.
     */
    interface ShoppingCartMallView extends BaseView<ShoppingCartMallPresenter>, OnSwitchListener, Selectable, Refreshable {
        void showTotal(int account, double totalMoney);

        /**
         * Must not trigger checkAll. The fragment guards this with its checkBoxListening flag.
         */
        void setCheckBox(boolean checkedState);

        Activity getHostActivity();

        void showCartItems(List<DelegateAdapter.Adapter> list);

        DelegateAdapter getAdapter();
        void showLoading();
        void hideLoading();
    }
}
