/*
 * Pairs the coupon screen's presenter and view: the presenter fetches overview, usage and detail
 * data, and the view supplies the coupon key and renders each reply.
 */
package com.prirelix.lemai.ui.coupon

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.CouponInfoResponse
import com.prirelix.lemai.data.response.GroupInfoListResponse
import com.prirelix.lemai.data.response.ProductDetailResponse
import com.prirelix.lemai.interfaces.Selectable

interface CouponContract {

    interface Presenter : BasePresenter {

        fun loadCoupon(id: String)

        fun setLoadingVisible(visible: Boolean)

        fun loadUsage(id: String)

        fun loadDetail()
    }

    interface View : BaseView<Presenter>, Selectable {

        /**
         * Returns the key the presenter sends with overview and group requests; it may be null.
         */
        fun loadDetail(): String?

        fun refresh()

        fun showCouponOverview(response: ProductDetailResponse)

        fun showCouponUsage(response: CouponInfoResponse)

        fun showCouponDetail(response: GroupInfoListResponse)

        fun hideLoading()
    }
}
