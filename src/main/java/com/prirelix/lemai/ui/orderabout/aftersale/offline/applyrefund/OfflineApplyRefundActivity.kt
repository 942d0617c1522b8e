/*
 * Shows the offline refund application screen by hosting one fragment and attaching a presenter to
 * it. initData reads the lateinit mFragment, so it must run after initView has assigned it.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.offline.applyrefund

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class OfflineApplyRefundActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_offlineapplyrefund

    private lateinit var mFragment: OfflineApplyRefundFragment
    override fun initView() {
        // A fragment already in the container, as after the activity is recreated, is reused so
        // that no second copy is added.
        supportFragmentManager.findFragmentById(R.id.container_offlineapplyrefund)?.let {
            mFragment = it as OfflineApplyRefundFragment
        } ?: run {
            mFragment = OfflineApplyRefundFragment.create()
            AppManager.getInstance().addFragment(supportFragmentManager, mFragment, R.id.container_offlineapplyrefund)
        }
    }

   override fun initData() {
        OfflineApplyRefundPresenterImpl(mFragment)
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, OfflineApplyRefundActivity::class.java))
        }
    }
}
