/*
 * Hosts a single LimitBuyFragment in container_limitbuy under a translucent status bar, and
 * attaches a new LimitBuyPresenter to it in initData. initView must run first, because it sets the
 * lateinit fragment that initData uses.
 */
package com.prirelix.lemai.ui.home.limit_buy

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager
import com.prirelix.lemai.utils.UiUtils

class LimitBuyActivity : BaseActivity() {

    companion object {

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LimitBuyActivity::class.java))
        }
    }

    private lateinit var fragment: LimitBuyFragment

    override fun initParams() {
        super.initParams()
        UiUtils.setTranslucentStatusBar(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_limitbuy
    }

    override fun initView() {
        // Reusing a fragment that is already in the container, for example after the activity is
        // recreated, avoids adding a duplicate on top of it.
        val find = supportFragmentManager.findFragmentById(R.id.container_limitbuy)
        if (find == null) {
            fragment = LimitBuyFragment.newInstance()
            AppManager.getInstance().addFragment(supportFragmentManager, fragment, R.id.container_limitbuy)
        } else{
            fragment = find as LimitBuyFragment
        }

    }

    override fun initData() {
        LimitBuyPresenter(fragment)
    }

    override fun useStatusBar(): Boolean = false


}
