/*
 * Links the membership-opening view and presenter. The presenter sends adapters to showItems and
 * uses the host activity to build them, while the state, refresh and more-data calls come from the
 * mixed-in interfaces. The presenter adds nothing beyond the base contract.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.openmember;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

/**
 * 说明：   会员开通
 */

interface OpenMemberContract {
    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {
        /**
         * 显示列表
         *
         * @param tips 列表
         */
        void showItems(List<DelegateAdapter.Adapter> tips);

        /**
         * 获取当前的Activity
         *
         * @return Activity
         */
        Activity getHostActivity();

    }

    interface Presenter extends BasePresenter {
    }
}
