/*
 * Hosts the donation screen: after recreation it reuses the fragment already in the container,
 * otherwise it builds one from the launch extras, and then it wires a new presenter to that
 * fragment. start puts the usable balance under "money", and the fragment reads it back from its
 * arguments.
 */
package com.prirelix.lemai.ui.redpacketabout.common.donation

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class DonationCommonRedPacketActivity : BaseActivity() {
    private lateinit var donationFragment: DonationCommonRedPacketFragment
    override fun initView() {
        // After recreation the FragmentManager has already restored the fragment, so looking it up
        // first keeps a second copy from being added.
        val fragment = supportFragmentManager.findFragmentById(R.id.container_donationcommonredpacket)
        if (fragment == null) {
            donationFragment = DonationCommonRedPacketFragment.newInstance(intent.extras)
            AppManager.getInstance().addFragment(supportFragmentManager, donationFragment, R.id.container_donationcommonredpacket)
        } else {
            donationFragment = fragment as DonationCommonRedPacketFragment
        }
    }

    override fun initData() {
        // Building the presenter is enough, because its init calls setPresenter on the fragment;
        // this relies on donationFragment having been set in initView.
        DonationCommonRedPacketPresenter(donationFragment)
    }

    override fun getLayoutId(): Int = R.layout.activity_donationcommonredpacket

    companion object Launcher {
        /**
         * The money string is shown as the usable balance and is the upper limit a donation is
         * checked against.
         */
        fun start(activity: Activity, money: String) {
            val intent = Intent(activity, DonationCommonRedPacketActivity::class.java)
            intent.putExtra("money", money)
            activity.startActivity(intent)
        }
    }

}
