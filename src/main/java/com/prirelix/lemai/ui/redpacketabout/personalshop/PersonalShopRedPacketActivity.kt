/*
 * Hosts the personal shop red packet list. initView reuses the fragment already in
 * container_personalshopredpacket, as happens when the activity is recreated, or creates and adds
 * a new one. initData then wraps that fragment in a PersonalShopRedPacketPresenter. mFragment is
 * lateinit, so initView must run before initData.
 */
package com.prirelix.lemai.ui.redpacketabout.personalshop

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class PersonalShopRedPacketActivity : BaseActivity() {

    private lateinit var mFragment:PersonalShopRedPacketFragment

    override fun initView() {
        //创建Fragment
        val fragment = supportFragmentManager.findFragmentById(R.id
                .container_personalshopredpacket)
        if (fragment == null) {
            mFragment = PersonalShopRedPacketFragment.newInstance()
            AppManager.getInstance().addFragment(supportFragmentManager, mFragment, R.id
                    .container_personalshopredpacket)
        } else mFragment = fragment as PersonalShopRedPacketFragment
    }

    override fun initData() {
        // Constructing the presenter is enough, because it attaches itself to the fragment through
        // setPresenter.
        PersonalShopRedPacketPresenter(mFragment)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personalshopredpacket
    }

    companion object{
        /**
         * Launches the screen with a plain intent that carries no extras.
         */
        fun start(activity: Activity){
            val intent = Intent(activity,PersonalShopRedPacketActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
