/*
 * Hosts the shop detail screen. When no fragment is already in the container, it creates one from
 * the launch intent's extras. initData binds a ShopDetailPresenter to that fragment, so initView
 * must run first for the lateinit field to be set. Launcher always puts the boolean
 * "from_bottom_bar" into the intent.
 */
package com.prirelix.lemai.ui.personalshop.shopdetail.type0

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class PersonalShopDetailActivity: BaseActivity(){

    private lateinit var fragment: PersonalShopDetailFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_personalshopdetail
    }

    override fun initView() {
        fragment = supportFragmentManager.findFragmentById(R.id.container_personalshopdetail) as PersonalShopDetailFragment?
                ?: run{
            // intent.extras is passed as it is, and it is null if the activity was started without
            // extras.
            PersonalShopDetailFragment.newInstance(intent.extras)
                    .also {
                        AppManager.getInstance().addFragment(
                                supportFragmentManager,
                                it,
                                R.id.container_personalshopdetail
                        )
                    }
        }
    }

    override fun initData() {
        // The constructor registers the presenter with the fragment through setPresenter, so
        // nothing is stored here.
        ShopDetailPresenter(fragment)
    }

    companion object Launcher{
        fun start(activity: Activity, isFromBottomBar: Boolean){
            val intent = Intent(activity, PersonalShopDetailActivity::class.java)
            intent.putExtra("from_bottom_bar", isFromBottomBar)
            activity.startActivity(intent)
        }
    }
}
