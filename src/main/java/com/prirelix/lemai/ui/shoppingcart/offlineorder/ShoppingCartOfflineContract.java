/*
 * Defines the offline shopping cart's view and presenter pair. The presenter receives row
 * positions, which index its item list. It answers through the view with the checked total, the
 * list's sub-adapters and the select-all box state.
 */
package com.prirelix.lemai.ui.shoppingcart.offlineorder;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

import java.util.List;

public interface ShoppingCartOfflineContract {
    interface ShoppingCartOfflineView extends BaseView<ShoppingCartOfflinePresenter> {

        void showAccount(int account);

        void showItems(List<DelegateAdapter.Adapter> items);

        void setCheckBoxChecked(boolean isChecked);

        Activity getHostActivity();

    }

    interface ShoppingCartOfflinePresenter extends BasePresenter {
        void removeItem(int positon);

        void changeCount(int position,int count);

        void selectAll(boolean isChecked);

        void selectItem(boolean isChecked, int position);
    }
}
