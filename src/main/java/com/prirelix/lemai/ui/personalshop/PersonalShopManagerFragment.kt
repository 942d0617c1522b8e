/*
 * Shows the shop manager menu: a toolbar whose back arrow closes the host activity, and five
 * entries that each open one shop screen. initView wires all five entries to this fragment, and
 * onClick picks the activity to start from the tapped view's id.
 */
package com.prirelix.lemai.ui.personalshop

import android.support.v7.widget.Toolbar
import android.view.View
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.ui.personalshop.earning.diamond.PersonalShopDiamondEarningActivity
import com.prirelix.lemai.ui.personalshop.earning.shop.PersonalShopEarningActivity
import com.prirelix.lemai.ui.personalshop.member.PersonalShopMemberActivity
import com.prirelix.lemai.ui.personalshop.sales.PersonalShopSalesActivity
import com.prirelix.lemai.ui.personalshop.visitor.PersonalShopVisitorActivity

/**
 * 店铺管理：进入店铺收益、钻石收益、访客、会员和本月销售。
 */
class PersonalShopManagerFragment : BaseMvpFragment<PersonalShopManagerContract.Presenter>(),
    PersonalShopManagerContract.PersonalShopView, View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.fragment_personalshopmanager

    override fun initView() {
        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { mActivity.finish() }
        // A new entry needs its id both in this array and in onClick, or its taps never arrive or
        // are ignored.
        for (id in intArrayOf(R.id.tv_earning, R.id.tv_diamond_earning, R.id.tv_visitor, R.id.tv_member, R.id.tv_sales)) {
            mRootView.findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_earning -> PersonalShopEarningActivity.start(mActivity)
            R.id.tv_diamond_earning -> PersonalShopDiamondEarningActivity.start(mActivity)
            R.id.tv_visitor -> PersonalShopVisitorActivity.start(mActivity)
            R.id.tv_member -> PersonalShopMemberActivity.start(mActivity)
            R.id.tv_sales -> PersonalShopSalesActivity.start(mActivity)
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment needs nothing beyond its layout.
         */
        fun newInstance(): PersonalShopManagerFragment = PersonalShopManagerFragment()
    }
}
