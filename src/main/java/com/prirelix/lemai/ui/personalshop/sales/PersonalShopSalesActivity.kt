/*
 * Hosts the sales list screen. initView reuses the fragment already in the container or creates
 * and adds a new one, and initData then binds a SalesListPresenter to it. initView must run before
 * initData, because the fragment field is lateinit. Launcher starts the screen with no extras.
 */
package com.prirelix.lemai.ui.personalshop.sales

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class PersonalShopSalesActivity: BaseActivity(){

    private lateinit var fragment: PersonalShopSalesFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_personalshopsales
    }

    override fun initView() {
        // After the activity is recreated, the fragment manager may already hold the fragment, so
        // it is looked up first and only created when absent; this keeps a second copy out of the
        // container.
        fragment = supportFragmentManager.findFragmentById(R.id.container_personalshopsales) as PersonalShopSalesFragment?
                ?: run{
            PersonalShopSalesFragment.newInstance()
                    .also {
                        AppManager.getInstance().addFragment(
                                supportFragmentManager,
                                it,
                                R.id.container_personalshopsales
                        )
                    }
        }
    }

    override fun initData() {
        // The presenter is not stored here; its constructor calls setPresenter on the fragment,
        // which keeps it alive.
        SalesListPresenter(fragment)
    }

    companion object Launcher{
        fun start(activity: Activity){
            activity.startActivity(Intent(activity, PersonalShopSalesActivity::class.java))
        }
    }
}
