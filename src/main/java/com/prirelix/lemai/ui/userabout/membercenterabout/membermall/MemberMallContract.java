/*
 * Defines how the member mall's view and presenter talk. The presenter pages product data and
 * pushes vlayout adapters to the view. The view supplies its host activity and ticket type, and it
 * takes loading, refresh and more-data signals through the mixed-in interfaces.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.membermall;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

/**
 * 说明：   会员商城
 */

interface MemberMallContract {

    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {
        /**
         * 显示商品列表
         *
         * @param list 商品列表
         */
        void showItems(List<DelegateAdapter.Adapter> list);

        /**
         * 获取当前Activity
         *
         * @return Activity
         */
        Activity getHostActivity();


        /**
         * 获取Fragment的红包类型
         *
         * @return 红包类型
         */
        int getTicketType();

    }

    /**
     * loadPage(true) restarts from the first page, while false asks for the next one.
     */
    interface Presenter extends BasePresenter {
        /**
         * 加载分页
         *
         * @param refresh true:刷新分页
         *                false:加载更多分页
         */
        void loadPage(boolean refresh);
    }
}
