/*
 * Hosts the supply screen: it reuses a SupplyFragment restored by the fragment manager or adds a
 * new one, then builds a SupplyPresenterImpl around it.
 */
package com.prirelix.lemai.ui.home.supply

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager
import com.prirelix.lemai.utils.UiUtils

class SupplyActivity:BaseActivity() {

    companion object{

        fun start(activity: Activity){
            activity.startActivity(Intent(activity,SupplyActivity::class.java))
        }
    }

    private lateinit var fragment:SupplyFragment
    override fun getLayoutId(): Int {
        return  R.layout.activity_supply
    }

    override fun useStatusBar(): Boolean {
        return false
    }

    override fun initView() {
        // Looking the fragment up first avoids adding a second copy over one restored after
        // recreation.
        val existing = supportFragmentManager.findFragmentById(R.id.container_supply)
        if (existing == null){
            fragment = SupplyFragment.create()
            AppManager.getInstance().addFragment(supportFragmentManager,fragment,R.id.container_supply)
        } else {
            fragment = existing as SupplyFragment
        }
    }

    override fun initParams() {
        super.initParams()
        UiUtils.setTranslucentStatusBar(this)

    }

    override fun initData() {
        // Needs initView to have set the lateinit fragment; the presenter attaches itself to it in
        // its constructor.
        SupplyPresenterImpl(fragment)
    }
}
