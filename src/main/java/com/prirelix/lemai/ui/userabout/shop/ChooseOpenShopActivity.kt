/*
 * Hosts the choose-open-shop screen: initView puts a ChooseOpenShopFragment into its container or
 * reuses one already there, and initData then binds a new ShopPresenter to that fragment.
 */
package com.prirelix.lemai.ui.userabout.shop

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class ChooseOpenShopActivity : BaseActivity() {

    private lateinit var fragment: ChooseOpenShopFragment

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, ChooseOpenShopActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initView() {
        // After recreation the fragment manager restores the old fragment, so reusing it avoids
        // adding a second one to the container.
        val existingFragment = supportFragmentManager.findFragmentById(R.id.container_chooseopenshop)

        if (existingFragment == null) {
            fragment = ChooseOpenShopFragment.newInstance()
            AppManager.getInstance().addFragment(supportFragmentManager, fragment, R.id.container_chooseopenshop)
        } else {
            fragment = existingFragment as ChooseOpenShopFragment
        }

    }

    /**
     * Reads the lateinit fragment, so initView must already have run or the access throws.
     */
    override fun initData() {
        ShopPresenter(fragment)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_chooseopenshop
    }

}
