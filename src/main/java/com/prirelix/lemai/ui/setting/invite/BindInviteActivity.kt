/*
 * Hosts the invite-binding screen the same way: one BindInviteFragment is placed in the container,
 * or reused after a restore, and then a BindInvitePresenter is built with it. start carries the
 * ticket type as an Int extra under "ticket_type", which reaches the fragment as part of its
 * arguments.
 */
package com.prirelix.lemai.ui.setting.invite

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class BindInviteActivity : BaseActivity() {

    private lateinit var mFragment: BindInviteFragment

    override fun getLayoutId() = R.layout.activity_bindinvite

    override fun initView() {
        supportFragmentManager.findFragmentById(R.id.container_bindinvite).run {
            if (this == null) {
                mFragment = BindInviteFragment.newInstance(intent.extras)
                AppManager.getInstance().addFragment(supportFragmentManager, mFragment, R.id.container_bindinvite)
            } else {
                mFragment = this as BindInviteFragment
            }
        }
    }

    override fun initData() {
        // This needs mFragment already set by initView, because reading the lateinit field earlier
        // throws.
        BindInvitePresenter(mFragment)
    }

    companion object BindInviteNavigator {
        fun start(activity: Activity, ticketType : Int) {
            val intent = Intent(activity, BindInviteActivity::class.java)
            intent.putExtra("ticket_type",ticketType)
            activity.startActivity(intent)
        }
    }
}
