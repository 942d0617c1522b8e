/*
 * Hosts HappyFragment in R.id.container_happy and connects it to a new HappyPresenter; the static
 * start method opens this screen from any Activity.
 */
package com.prirelix.lemai.ui.home.happy299

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class HappyActivity : BaseActivity() {
    private lateinit var fragment: HappyFragment

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, HappyActivity::class.java))
        }
    }

    override fun initView() {
        // Reuses a fragment already in the container, as after the Activity is recreated, so a
        // second copy is not added.
        val obj = supportFragmentManager.findFragmentById(R.id.container_happy)
        if (obj == null) {
            fragment = HappyFragment.newInstance()
            AppManager.getInstance().addFragment(supportFragmentManager, fragment, R.id.container_happy)
        } else {
            fragment = obj as HappyFragment
        }
    }

    override fun initData() {
        // Needs initView to have set the lateinit fragment first; the presenter registers itself
        // on the view in its constructor.
        HappyPresenter(fragment as HappyContract.View)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_happy
    }
}
