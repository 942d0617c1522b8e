/*
 * Hosts the refund detail screen. initView reuses the RefundDetailFragment already in the
 * container, as after recreation, or creates one from the intent extras and adds it. initData then
 * builds a RefundDetailPresenterImpl around that fragment. initData depends on initView having
 * assigned the lateinit fragment first, or the access throws. start() builds the launching intent.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.online.refunddetail

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

/**
 * 退款详情主界面，负责持有presenter和fragment的实例化
 */
class RefundDetailActivity: BaseActivity() {
    /**
     * Assigned only in initView, from either the restored fragment or a new one.
     */
    private lateinit var fragment: RefundDetailFragment
    override fun getLayoutId(): Int = R.layout.activity_refunddetail

    override fun initView() {
        // The safe cast turns an empty container into null, so the elvis branch creates and adds a
        // fragment only when none exists.
        fragment = supportFragmentManager.findFragmentById(R.id.container_refunddetail) as RefundDetailFragment?
                ?: RefundDetailFragment.newInstance(intent.extras).also {
                    AppManager.getInstance().addFragment(supportFragmentManager,it,R.id.container_refunddetail)
                }

    }

    override fun initData() {
        // The presenter registers itself with the fragment in its own init, so the instance needs
        // no reference kept here.
        RefundDetailPresenterImpl(fragment)
    }

    companion object {
        fun start(activity: Activity, orderNum: String, ticketType: Int) {
            val intent = Intent(activity, RefundDetailActivity::class.java);
            // The whole extras bundle, including these two entries, reaches the fragment through
            // newInstance(intent.extras).
            intent.putExtra("order_id", orderNum)
            intent.putExtra("ticket_type", ticketType)
            activity.startActivity(intent)
        }
    }

}
