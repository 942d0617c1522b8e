/*
 * Shows the health screen. It reuses the HealthFragment already in the container, or creates and
 * adds a new one, and then attaches a HealthPresenter to it.
 */
package com.prirelix.lemai.ui.home.health

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager
import com.prirelix.lemai.utils.UiUtils

class HealthActivity:BaseActivity(){


    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, HealthActivity::class.java))
        }
    }

    private lateinit var fragment: HealthFragment

    override fun initView() {
        // Looking up the existing fragment first means a recreated activity keeps the restored
        // fragment instead of adding a second one.
        fragment =
            supportFragmentManager.findFragmentById(R.id.container_health) as HealthFragment?
                ?: HealthFragment.newInstance().also {
                    AppManager.getInstance().addFragment(supportFragmentManager, it, R.id.container_health)
                }
    }

    override fun initData() {
        // The presenter registers itself with the fragment in its own init block, so the instance
        // is not kept here. Fragment is lateinit, so initView must have run before this.
        HealthPresenter(fragment)
    }

    override fun initParams() {
        super.initParams()
        UiUtils.setLightStatusBarColor(this, UiUtils.getColor(R.color.transparent))
    }

    override fun useStatusBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_health
    }
}
