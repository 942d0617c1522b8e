/*
 * Pairs a view that holds the shop form, its loading dialog and navigation with a presenter that
 * uploads the logo and submits the shop. The presenter reads the form back through the view's
 * getters at submit time.
 */
package com.prirelix.lemai.ui.personalshop.open

import android.widget.ImageView
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.MkShopStatsResponse
import com.prirelix.lemai.interfaces.Selectable

interface PersonalShopContract {
    interface PersonalShopView : BaseView<PersonalShopPresenter>, Selectable {
        open fun setLogoUrl(url: String)

        fun showShopInfo(response: MkShopStatsResponse)

        fun showLoading()

        fun refresh()

        fun getLogoUrl(): String
        val designUrl: String

        val shopName: String

        val shopIntroduce: String

        val shopId: String

        val fit: String

        fun closePage()

        fun openGoodsTipPage()
    }

    interface PersonalShopPresenter : BasePresenter {
        fun uploadImage(path: String?, imageView: ImageView?)

        fun submitShop(fromUserCenter: Boolean)
    }
}
