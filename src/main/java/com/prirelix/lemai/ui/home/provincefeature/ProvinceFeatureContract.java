/*
 * Declares the view and presenter roles for the province goods screen: the presenter fetches areas
 * and paged goods and pushes them to the view, which shows categories, goods adapters, loading and
 * refresh states.
 */
package com.prirelix.lemai.ui.home.provincefeature;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.adapter.delegateadapter.CategoryLeftAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.entry.CategoryItem;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface ProvinceFeatureContract {

    interface View extends BaseView<Presenter>,OnSwitchListener,Selectable,Refreshable{

        Activity provideActivity();

        void showCategories(List<CategoryItem> categories);

        void showProvinceGoods(List<DelegateAdapter.Adapter> goods);

        void showLoading();

        void hideLoading();

    }

    interface Presenter extends BasePresenter{

        /**
         * The left adapter is passed in so the presenter can notify the two rows whose selection
         * it toggles.
         */
        void onCategorySelected(int position,CategoryLeftAdapter leftAdapter);

        void onProvinceChanged();

        /**
         * @param isRefresh true 时清空并从第一页重新加载
         */
        void loadData(boolean isRefresh);

    }
}
