/*
 * Hosts the member list screen. It places one PersonalShopMemberFragment in its container and then
 * builds the presenter, which wires itself to that fragment.
 */
package com.prirelix.lemai.ui.personalshop.member

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class PersonalShopMemberActivity : BaseActivity() {
    private lateinit var fragment: PersonalShopMemberFragment


    override fun getLayoutId(): Int {
        return R.layout.activity_personalshopmember
    }

    override fun initView() {
        // Reuses a fragment already in the container, as after recreation, and creates and adds a
        // new one only when none is found.
        fragment = supportFragmentManager.findFragmentById(R.id.container_personalshopmember) as PersonalShopMemberFragment?
                ?: PersonalShopMemberFragment.newInstance().also {
                    AppManager.getInstance().addFragment(supportFragmentManager, it, R.id.container_personalshopmember)
                }
    }

    override fun initData() {
        // 创建presenter
        PersonalShopMemberPresenter(fragment)
    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, PersonalShopMemberActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
