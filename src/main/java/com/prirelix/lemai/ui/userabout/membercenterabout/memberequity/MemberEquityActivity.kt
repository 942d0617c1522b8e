/*
 * Hosts the member equity screen. start() opens it with the ticket type as an extra. initView
 * attaches a MemberEquityFragment to the container, or reuses one already there. initData then
 * builds the presenter, which binds itself to that fragment.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.memberequity

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class MemberEquityActivity: BaseActivity() {

    private lateinit var mFragment: MemberEquityFragment

    companion object {

        fun start(activity: Activity, ticketType:Int) {
            val bundle = Intent(activity, MemberEquityActivity::class.java)
            bundle.putExtra("ticket_type", ticketType)
            activity.startActivity(bundle)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_memberequity

    override fun initView() {

        // A fragment already in the container, as after the activity is recreated, is reused so
        // that no second copy is added.
        val fragment = supportFragmentManager.findFragmentById(R.id.container_memberequity)
        if (fragment == null) {
            mFragment = MemberEquityFragment.newInstance(intent.extras)
            AppManager.getInstance().addFragment(supportFragmentManager, mFragment, R.id.container_memberequity)
        } else {
            mFragment = fragment as MemberEquityFragment
        }

    }

    override fun initData() {
        // Relies on initView having set mFragment first, because the presenter's constructor calls
        // setPresenter on it.
        MemberEquityPresenter(mFragment)
    }
}
