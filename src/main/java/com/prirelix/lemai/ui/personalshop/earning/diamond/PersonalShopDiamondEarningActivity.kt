/*
 * Hosts the diamond earnings fragment and attaches an EarningPresenter to it; the static start
 * helper opens the screen from any activity.
 */
package com.prirelix.lemai.ui.personalshop.earning.diamond

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class PersonalShopDiamondEarningActivity : BaseActivity() {
    private lateinit var fragment: PersonalShopDiamondEarningFragment

    override fun getLayoutId(): Int = R.layout.activity_personalshopdiamond

    override fun initView() {
        // Reuses a fragment the manager already holds, such as after recreation, instead of adding
        // a second one.
        val fragment = supportFragmentManager.findFragmentById(R.id.container_personalshopdiamond)
        if (fragment == null) {
            this.fragment = PersonalShopDiamondEarningFragment.create()
            AppManager.getInstance()
                    .addFragment(supportFragmentManager, this.fragment, R.id.container_personalshopdiamond)
        } else {
            this.fragment = fragment as PersonalShopDiamondEarningFragment
        }
    }

    override fun initData() {
        // The presenter registers itself with the fragment in its constructor, so no reference is
        // kept here; fragment must already be set by initView, or the lateinit access throws.
        EarningPresenter(fragment as EarningContract.View)
    }

    companion object Starter {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PersonalShopDiamondEarningActivity::class.java))
        }
    }
}
