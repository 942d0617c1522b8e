/*
 * Declares the presenter and view pair for a location screen: the presenter builds location
 * options and starts locating, and the view shows the location and its refresh state.
 */
package com.prirelix.lemai.ui.home.health.center

import com.baidu.location.LocationClientOption
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.Selectable

interface HealthCenterContract {

    /**
     * 由View调用
     * 提供业务逻辑；调用view的方法更新ui
     * */

    interface Presenter : BasePresenter{

        fun createLocationOption(): LocationClientOption

        fun locate(refreshing: Boolean)
    }

    /**
     * 即调用Presenter的中方法提供数据
     * */
    interface View : BaseView<Presenter>, Selectable{

        fun showLocation()

        fun setRefreshing(refreshing: Boolean)
    }
}
