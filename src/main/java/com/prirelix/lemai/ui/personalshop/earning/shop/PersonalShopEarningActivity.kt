/*
 * Hosts the personal shop earnings fragment in its container and creates the presenter for it.
 * initView reuses the fragment already in the container, or creates and adds a new one, and stores
 * it in mFragment. initData then builds EarningPresenter around that fragment, so mFragment must
 * be assigned before initData runs.
 */
package com.prirelix.lemai.ui.personalshop.earning.shop

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class PersonalShopEarningActivity : BaseActivity() {
    companion object Launcher {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity,PersonalShopEarningActivity::class.java))
        }
    }
    private lateinit var mFragment: PersonalShopEarningFragment
    override fun getLayoutId(): Int = R.layout.activity_personalshopearning

    override fun initView() {
        // Looking in the container first reuses a fragment the fragment manager already holds, for
        // example after recreation, instead of adding a second one.
        var fragment2 = supportFragmentManager.findFragmentById(R.id.container_personalshopearning)
        if (null == fragment2) {
            fragment2 = PersonalShopEarningFragment.create()
            mFragment = fragment2
            AppManager.getInstance().addFragment(supportFragmentManager,mFragment,R.id.container_personalshopearning)
        }else{
            mFragment = fragment2 as PersonalShopEarningFragment
        }
    }

    /**
     * The presenter is not kept here; its constructor calls setPresenter on the fragment, which
     * holds it from then on.
     */
    override fun initData() {
        // Create the presenter
        EarningPresenter(mFragment)
    }

}
