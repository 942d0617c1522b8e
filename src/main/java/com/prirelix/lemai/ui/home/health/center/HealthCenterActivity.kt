/*
 * Hosts one HealthCenterFragment in the container view and hands it to a new
 * HealthCenterPresenter, reusing any fragment the fragment manager already holds there instead of
 * adding another.
 */
package com.prirelix.lemai.ui.home.health.center

import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class HealthCenterActivity : BaseActivity() {
    companion object {

    }

    private lateinit var mFragment: HealthCenterFragment

    override fun initView() {
        var fragment = supportFragmentManager.findFragmentById(R.id.container_healthcenter)
        // A null result means nothing was restored into the container, so a fresh fragment is
        // added; otherwise the existing instance is kept so recreation does not stack duplicates.
        if (fragment == null) {
            mFragment = HealthCenterFragment.create()
            AppManager.getInstance().addFragment(supportFragmentManager, mFragment, R.id.container_healthcenter)
        } else {
            mFragment = fragment as HealthCenterFragment
        }
    }

    override fun initData() {
        // Needs initView to have set mFragment first; the cast throws if the fragment does not
        // implement View.
        HealthCenterPresenter(mFragment as HealthCenterContract.View)
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_healthcenter
    }
}
