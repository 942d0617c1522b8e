/*
 * Hosts the account-detail fragment and binds a presenter to it. The launching intent's extras,
 * including the ticket type set by start, become the fragment's arguments.
 */
package com.prirelix.lemai.ui.personalshop.account.detail

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class AccountDetailActivity : BaseActivity() {

    private lateinit var mFragment: AccountDetailFragment

    override fun initView() {

        // Reuses a fragment already in the container, as after recreation, so a second copy is not
        // added on top.
        val first = supportFragmentManager.findFragmentById(R.id.container_acccountdetail)
        if (first == null) {
            mFragment = AccountDetailFragment.newInstance(intent.extras)
            AppManager.getInstance().addFragment(supportFragmentManager, mFragment, R.id.container_acccountdetail)
        } else {
            mFragment = first as AccountDetailFragment
        }
    }

    override fun initData() {
        // Relies on initView having set mFragment first, or the lateinit read throws; the
        // presenter attaches itself to the fragment when constructed.
        AccountDetailPresenter(mFragment)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_acccountdetail
    }

    companion object Launcher {
        fun start(activity: Activity,ticketType:Int) {
            val intent = Intent(activity, AccountDetailActivity::class.java)
            intent.putExtra("ticket_type",ticketType)
            activity.startActivity(intent)
        }
    }
}
