/*
 * Hosts the withdrawal record fragment and attaches a presenter to it. initView finds or adds the
 * fragment and stores it. initData then builds the presenter from that stored fragment, so it
 * relies on initView having run first.
 */
package com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawRecord

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class WithDrawRecordActivity : BaseActivity() {

    private lateinit var fragment: WithDrawRecordFragment

    override fun getLayoutId() =
            R.layout.activity_balancewithdraw

    override fun initView() {
        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than added a second time.
        var fragment =
                supportFragmentManager.findFragmentById(R.id.container_balancewithdraw)
        if (fragment == null) {
            fragment = WithDrawRecordFragment.newInstance()
            AppManager.getInstance().addFragment(
                    supportFragmentManager, fragment,
                    R.id.container_balancewithdraw
            )
        }
        this.fragment = fragment as WithDrawRecordFragment
    }

    override fun initData() {
        WithDrawRecordPresenter(fragment)
    }


    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, WithDrawRecordActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
