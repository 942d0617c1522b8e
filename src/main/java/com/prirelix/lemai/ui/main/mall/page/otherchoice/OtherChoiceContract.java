/*
 * Declares the two roles of the category goods page. The view shows a list of layout adapters,
 * exposes its host activity and category id, and takes switch, selection and refresh callbacks.
 * The presenter adds paging through loadMore.
 */
package com.prirelix.lemai.ui.main.mall.page.otherchoice;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

public interface OtherChoiceContract {
    interface OtherChoiceView extends BaseView<Presenter>,OnSwitchListener,Selectable,Refreshable {
        void showGoodsList(List<DelegateAdapter.Adapter> goodsList);

        Activity getHostActivity();

        String getCategoryId();
    }

    interface Presenter extends BasePresenter{
        void loadMore();
    }

}
