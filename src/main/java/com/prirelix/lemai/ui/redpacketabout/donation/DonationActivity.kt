/*
 * Hosts the donation screen. initView reuses the fragment already in container_donation or creates
 * one from the intent extras and adds it, and initData then wraps that fragment in a
 * DonationPresenter. mFragment is lateinit, so initData needs initView to have run first.
 */
package com.prirelix.lemai.ui.redpacketabout.donation

import android.support.v4.app.Fragment
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class DonationActivity : BaseActivity() {

    private lateinit var mFragment:DonationFragment

    override fun initView() {
        //创建Fragment
        var fragment: Fragment? = supportFragmentManager.findFragmentById(R.id
                .container_donation)
        if (fragment == null) {
            fragment = DonationFragment.newInstance(intent.extras)
            mFragment = fragment
            AppManager.getInstance().addFragment(supportFragmentManager, fragment, R.id
                    .container_donation)
        }else mFragment = fragment as DonationFragment
    }

    override fun initData() {
        // The presenter is not kept here; its constructor hands itself to the fragment through
        // setPresenter.
        DonationPresenter(mFragment)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_donation
    }

    companion object{

    }
}
