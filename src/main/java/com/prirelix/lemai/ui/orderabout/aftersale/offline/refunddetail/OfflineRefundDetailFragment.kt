/*
 * Shows the refund detail layout and adds no behaviour beyond BaseMvpFragment; create is how the
 * hosting activity builds a new instance.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.offline.refunddetail

import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseMvpFragment

class OfflineRefundDetailFragment : BaseMvpFragment<OfflineRefundDetailContract.OfflineRefundDetailPresenter>(), OfflineRefundDetailContract.OfflineRefundDetailView {

    override fun getLayoutId() = R.layout.fragment_offlinerefunddetail

    override fun initView() {
        super.initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create() = OfflineRefundDetailFragment()
    }

}
