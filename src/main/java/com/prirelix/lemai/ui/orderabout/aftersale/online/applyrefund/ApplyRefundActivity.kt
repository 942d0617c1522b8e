/*
 * Hosts the apply-refund screen around a single fragment in R.id.container_applyrefund. On a fresh
 * start it builds the fragment from the launching intent's extras and adds it; if the container
 * already holds one, that instance is reused. A presenter is then built with the fragment as its
 * view. Results of activities started through this host are handed on to the fragment.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.online.applyrefund

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.data.entry.GoodsEntry
import com.prirelix.lemai.utils.AppManager

class ApplyRefundActivity : BaseActivity() {
    private lateinit var mFragment: ApplyRefundFragment

    override fun initView() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container_applyrefund)
        if (fragment == null) {
            // The whole extras bundle becomes the fragment's arguments, so every key written by
            // start() is read back there under the same name.
            mFragment = ApplyRefundFragment.create(intent.extras)
            AppManager.getInstance().addFragment(supportFragmentManager, mFragment, R.id.container_applyrefund)
        } else {
            // A fragment is already in the container, so another one is not added on top of it.
            mFragment = fragment as ApplyRefundFragment
        }
    }

    /**
     * mFragment is lateinit, so initView must have assigned it before this runs or the access
     * throws. The presenter is not kept in a field here.
     */
    override fun initData() {
        ApplyRefundPresenter(mFragment as ApplyRefundContract.ApplyRefundView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The fragment starts the image picker with mActivity.startActivityForResult, so its
        // results arrive here first.
        mFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_applyrefund
    }

    companion object Launcher {
        /**
         * Ticket type 1 means refund only and 2 means return and refund. The key strings must
         * match the ones the fragment reads.
         */
        fun start(activity: Activity, ticketType: Int, mProdList: ArrayList<GoodsEntry>, orderId: String?, payMoney: String, consume: String, orderStatus: String?) {
            val intent = Intent(activity, ApplyRefundActivity::class.java)
            intent.putExtra("ticket_type", ticketType)
            intent.putParcelableArrayListExtra("LIST_ARRAY", mProdList)
            intent.putExtra("order_id", orderId)
            intent.putExtra("money", payMoney)
            intent.putExtra("cash_red", consume)
            intent.putExtra("order_status", orderStatus)
            activity.startActivity(intent)
        }
    }
}
