/*
 * Declares the view and presenter pair for goods management. The view supplies the shop id through
 * refresh(), shows counts, and through Selectable also takes loading-state indices.
 */
package com.prirelix.lemai.ui.personalshop.goodsmanager

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.GoodsCountResponse
import com.prirelix.lemai.interfaces.Selectable

/**
 * file describle:  物品管理的contract
 */
interface PersonalGoodsManagerContract {


    interface GoodsManagerView : BaseView<GoodsManagerPresenter>, Selectable{


        fun refresh(): String?

        fun showCounts(counts: GoodsCountResponse?)


    }

    interface GoodsManagerPresenter: BasePresenter {


    }


}
