/*
 * Defines the roles for the category goods screen. The presenter reloads on sort changes and pages
 * through goods, while the view supplies the category id and host activity, shows adapters, and
 * reports load state.
 */
package com.prirelix.lemai.ui.searchabout.searchcategory;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface SearchCategoryContract {
    interface Presenter extends BasePresenter {

        void sortChanged(int index, boolean isUp);

        /**
         * true restarts from the first page and drops the loaded items; false appends the next
         * page.
         */
        void loadGoods(boolean clean);
    }

    interface View extends BaseView<Presenter>, OnSwitchListener,Selectable,Refreshable {
        void showData(List<DelegateAdapter.Adapter> items);
        String getCategoryId();

        Activity getHostActivity();

    }
}
