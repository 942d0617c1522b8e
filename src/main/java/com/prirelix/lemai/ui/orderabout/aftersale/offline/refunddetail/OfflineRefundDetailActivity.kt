/*
 * Hosts the refund detail screen, opened from the refund form's submit button, by placing one
 * fragment in its container and attaching a presenter. initData relies on initView having assigned
 * the lateinit mFragment first.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.offline.refunddetail

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class OfflineRefundDetailActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_offlinerefunddetail

    private lateinit var mFragment: OfflineRefundDetailFragment
    override fun initView() {
        // Reusing a fragment already in the container, such as after recreation, keeps a second
        // copy from being added.
        supportFragmentManager.findFragmentById(R.id.container_offlinerefunddetail)?.let {
            mFragment = it as OfflineRefundDetailFragment
        } ?: run {
            mFragment = OfflineRefundDetailFragment.create()
            AppManager.getInstance().addFragment(supportFragmentManager, mFragment, R.id.container_offlinerefunddetail)
        }
    }

   override fun initData() {
        OfflineRefundDetailPresenterImpl(mFragment)
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, OfflineRefundDetailActivity::class.java))
        }
    }
}
