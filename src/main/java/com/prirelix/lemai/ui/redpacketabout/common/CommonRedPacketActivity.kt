/*
 * Hosts the red-packet list screen. initView reuses the fragment already in the container or
 * creates and adds a new one. initData then builds the presenter around that fragment, and the
 * presenter registers itself with it. initData reads the lateinit fragment, so it relies on
 * initView having run first.
 */
package com.prirelix.lemai.ui.redpacketabout.common

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class CommonRedPacketActivity : BaseActivity() {

    companion object {
        /**
         * Opens this screen from any activity, with no extras.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, CommonRedPacketActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private lateinit var fragment: CommonRedPacketFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_commonredpacket
    }

    override fun initView() {
        // Looking up by container id first means a fragment the system has restored is reused
        // instead of a second one being added.
        fragment = supportFragmentManager.findFragmentById(R.id.container_commonredpacket) as CommonRedPacketFragment?
                ?: run {
                    CommonRedPacketFragment.newInstance().also {
                        AppManager.getInstance().addFragment(supportFragmentManager, it, R.id.container_commonredpacket)
                    }
                }
    }

    override fun initData() {
        CommonRedPacketPresenter(fragment)
    }

}
