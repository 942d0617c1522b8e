/*
 * Shows the QR code screen. It either reuses the fragment already in the container, as happens
 * when the activity is recreated, or adds a new one, and then attaches a presenter to it. initData
 * reads the lateinit mFragment, so it depends on initView having set it first.
 */
package com.prirelix.lemai.ui.setting.qrcode

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class QrCodeActivity : BaseActivity() {

    private lateinit var mFragment: QrCodeFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_qrcode
    }

    override fun useStatusBar(): Boolean {
        return false
    }

    override fun initView() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container_qrcode)
        // With no fragment in container_qrcode, a new one is added; otherwise the existing one is
        // cast and kept.
        if (null == fragment) {
            this.mFragment = QrCodeFragment.newInstance()
            AppManager.getInstance().addFragment(supportFragmentManager, this.mFragment, R.id.container_qrcode)
        } else {
            this.mFragment = fragment as QrCodeFragment
        }
    }

    override fun initData() {
        // The presenter's constructor registers itself with the fragment through setPresenter, so
        // this reference is not stored.
        QrCodePresenter(this.mFragment)
    }

    companion object {

        fun start(activity: Activity) {
            val intent = Intent(activity, QrCodeActivity::class.java)
            activity.startActivity(intent)
        }
    }


}
