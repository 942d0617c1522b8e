/*
 * Donation screen fragment that only supplies its layout. Its initView and onDestroyView add no
 * behaviour of their own.
 */
package com.prirelix.lemai.ui.redpacketabout.donation

import android.os.Bundle
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseMvpFragment

class DonationFragment:BaseMvpFragment<DonationContract.Presenter>(),DonationContract.View {



    override fun initView() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_donation
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        fun newInstance(bundle: Bundle?):DonationFragment{
            val fragment = DonationFragment()
            // The bundle is passed through unchanged, so a null bundle leaves the fragment with no
            // arguments.
            fragment.arguments = bundle
            return fragment
        }
    }
}
