/*
 * Hosts the withdrawal screen. It is launched with a ticket type extra, attaches a new
 * AccountFragment to container_account or reuses the restored one, and then builds the presenter
 * that wires itself to that fragment.
 */
package com.prirelix.lemai.ui.personalshop.account

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class AccountActivity:BaseActivity() {
    
    private lateinit var fragment: AccountFragment
    
    override fun getLayoutId(): Int = R.layout.activity_account

    companion object Launcher {
        /**
         * The ticket type is stored under "ticket_type", the key AccountFragment.getTicketType
         * reads back from its arguments.
         */
        fun start(activity: Activity, ticketType: Int) {
            activity.startActivity(Intent(activity, AccountActivity::class.java).apply {
                putExtra("ticket_type", ticketType)
            })
        }
    }

    override fun initView() {
        // After recreation the fragment manager restores the fragment, so it is reused and not
        // added a second time.
        val frg = supportFragmentManager.findFragmentById(R.id.container_account)
        if (frg == null) {
            fragment = intent.let {
                // The whole extras bundle becomes the fragment's arguments.
                AccountFragment.newInstance(it.extras)
            }
            AppManager.getInstance()
                .addFragment(supportFragmentManager, fragment, R.id.container_account)
        } else {
            fragment = frg as AccountFragment
        }
    }

    override fun initData() {
        // The fragment must already be assigned by initView, or this lateinit access throws; the
        // presenter's init hands itself to the fragment, so no reference is kept here.
        AccountPresenterImpl(fragment)
    }
}
