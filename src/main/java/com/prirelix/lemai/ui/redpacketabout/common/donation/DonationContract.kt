/*
 * Defines the link between the donation fragment and its presenter: the presenter pulls the phone
 * through getPhone, pushes results through showUserInfo or onLoadFailed, and wraps each request in
 * showLoading and hideLoading.
 */
package com.prirelix.lemai.ui.redpacketabout.common.donation

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.FavorResponse

interface DonationContract {
    interface View : BaseView<Presenter> {
        fun showUserInfo(user: FavorResponse.FavorUserData)
        fun onLoadFailed()
        fun getPhone(): String
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter {
        fun loadUserInfo()
    }
}
