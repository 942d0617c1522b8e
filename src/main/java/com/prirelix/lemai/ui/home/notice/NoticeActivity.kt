/*
 * Shows the notice screen by placing a NoticeFragment in its container and attaching a
 * NoticePresenterImpl to it. initData reads the fragment field that initContentView sets, so it
 * must be called after initContentView.
 */
package com.prirelix.lemai.ui.home.notice

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class NoticeActivity : BaseActivity() {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NoticeActivity::class.java))
        }
    }

    private lateinit var fragment: NoticeFragment

    override fun getLayoutId(): Int = R.layout.activity_notice

    override fun initContentView() {
        // Reuses the fragment that the fragment manager restores into the container after
        // recreation, so a second copy is not added on top of it.
        val fragment = supportFragmentManager.findFragmentById(R.id.container_notice)
        if (fragment == null) {
            this.fragment = NoticeFragment.newInstance()
            AppManager.getInstance().addFragment(supportFragmentManager, this.fragment, R.id.container_notice)
        } else {
            this.fragment = fragment as NoticeFragment
        }
    }

    override fun initData() {
        // 构造时会把自身设置为 fragment 的 presenter
        NoticePresenterImpl(fragment)
    }

}
