/*
 * Defines the two halves of the city picker: the presenter builds lists of vlayout adapters, and
 * the view shows them as the grouped city list, the search results or the side letters.
 */
package com.prirelix.lemai.ui.choosecity;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface ChooseCityContract {

    /**
     * Selectable supplies select and indexOf, which the fragment maps to its page states.
     */
    interface View extends BaseView<Presenter>, Selectable {

        // 展示分组城市及推荐城市
        void showCities(List<DelegateAdapter.Adapter> items);

        // 展示搜索结果
        void showSearchResult(List<DelegateAdapter.Adapter> items);

        // 展示字母列表
        void showLetters(String[] letters, List<Integer> letterPositions);

        /**
         * The presenter uses this activity as the context for the city and hot-city adapters it
         * creates.
         */
        Activity getHostActivity();
    }

    interface Presenter extends BasePresenter {

        /**
         * Returns the presenter's grouped list, which the view shows again when the search box is
         * cleared.
         */
        List<DelegateAdapter.Adapter> getCityItems();

        // 搜索城市
        void search(String keyword);
    }
}
