/*
 * Defines the category screen's contract. The presenter also handles taps on left-hand categories.
 * The view shows category names on the left and adapters for the right-hand goods, and shows
 * loading states through Selectable.
 */
package com.prirelix.lemai.ui.category;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.adapter.delegateadapter.CategoryLeftAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.entry.CategoryItem;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface CategoryContract {
    interface Presenter extends BasePresenter {
        /**
         * The left adapter is passed in so the presenter can redraw the old and new selected rows
         * itself.
         */
        void onCategorySelected(CategoryLeftAdapter leftAdapter, int position);
    }

    interface View extends BaseView<Presenter>, Selectable {

        Activity hostActivity();

        void showCategories(List<CategoryItem> items);

        void showRightGoods(List<DelegateAdapter.Adapter> items);

    }
}
