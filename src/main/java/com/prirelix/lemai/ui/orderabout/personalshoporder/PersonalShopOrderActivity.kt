/*
 * Hosts the personal shop order list. initView reuses the PersonalShopOrderFragment already in the
 * container or creates and adds a new one. initData then attaches a PersonalShopOrderPresenterImpl
 * to it. initData relies on initView having assigned the lateinit fragment. start() opens the
 * screen with no extras.
 */
package com.prirelix.lemai.ui.orderabout.personalshoporder

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

/**
 *个人appShop 全部订单
 */
class PersonalShopOrderActivity: BaseActivity() {
    private lateinit var fragment: PersonalShopOrderFragment
    override fun getLayoutId(): Int =R.layout.activity_personalshoporder

    override fun initView() {
        fragment = supportFragmentManager.findFragmentById(R.id.container_personalshoporder) as PersonalShopOrderFragment?
                ?: PersonalShopOrderFragment.newInstance().also {
                    AppManager.getInstance().addFragment(supportFragmentManager,it,R.id.container_personalshoporder)
                }
    }

    override fun initData() {
        // The presenter registers itself with the fragment when it is constructed.
        PersonalShopOrderPresenterImpl(fragment)
    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, PersonalShopOrderActivity::class.java);
            activity.startActivity(intent)
        }
    }

}
