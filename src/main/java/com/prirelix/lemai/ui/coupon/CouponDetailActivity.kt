/*
 * Hosts the coupon detail fragment and attaches a presenter to it. initView creates the fragment
 * from the intent's extras or reuses the one already in the container. initData then builds a
 * CouponPresenter, which registers itself with the fragment.
 */
package com.prirelix.lemai.ui.coupon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager
import com.prirelix.lemai.utils.UiUtils

/**
 * 卡券详情
 */
class CouponDetailActivity : BaseActivity() {

    private lateinit var mFragment: CouponDetailFragment

    override fun useStatusBar() = false

    override fun initParams() {
        super.initParams()
        // Alpha 0 gives a fully transparent status bar colour.
        UiUtils.setLightStatusBarColor(this, Color.argb(0, 255, 255, 255))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coupondetail
    }

    override fun initView() {
        val purchaseFragment: Fragment? =
                supportFragmentManager.findFragmentById(R.id.container_coupondetail)
        // A fragment already in the container, such as one restored after recreation, is reused
        // instead of adding a second copy.
        if (purchaseFragment == null) {
            mFragment = CouponDetailFragment.newInstance(intent.extras)
            AppManager.getInstance().addFragment(
                    supportFragmentManager, mFragment, R.id.container_coupondetail)
        } else {
            mFragment = purchaseFragment as CouponDetailFragment
        }
    }

    override fun initData() {
        // mFragment is lateinit, so this needs initView to have run first.
        CouponPresenter(mFragment)
    }

    companion object {

        fun start(activity: Activity, id: String) {
            val intent = Intent(activity, CouponDetailActivity::class.java)
            intent.putExtra("id", id)
            activity.startActivity(intent)
        }

        fun startInNewTask(activity: Context, id: String) {
            val intent = Intent(activity, CouponDetailActivity::class.java)
            // Android requires this flag when starting an activity from a non-Activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("id", id)
            activity.startActivity(intent)
        }
    }
}
