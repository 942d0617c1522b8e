/*
 * Hosts the fans list: a FansFragment sits in container_fans, and a FansPresenter built around it
 * hooks itself to the fragment. Launcher.start opens the screen from any activity.
 */
package com.prirelix.lemai.ui.userabout.fans

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

/**
 * function : 我的粉丝
 */

class FansActivity : BaseActivity() {
    private lateinit var mFragment: FansFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_fans
    }

    override fun initView() {
        mFragment = supportFragmentManager.findFragmentById(R.id.container_fans) as FansFragment?
            ?: FansFragment.newInstance().also { AppManager.getInstance().addFragment(
                supportFragmentManager, it, R.id.container_fans) }
    }

    override fun initData() {
        // Needs mFragment already assigned by initView, otherwise the lateinit read throws.
        FansPresenter(mFragment)
    }

    companion object Launcher {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FansActivity::class.java))
        }
    }
}
