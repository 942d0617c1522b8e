/*
 * Shows one withdrawal record: the activity puts a WithDrawDetailFragment in its container, or
 * reuses a restored one, and then builds the presenter. The presenter attaches itself to that
 * fragment. start packs the record into the intent extras, which become the fragment's arguments.
 */
package com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawdetail

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.data.response.GetPayOutDetailResponse
import com.prirelix.lemai.utils.AppManager

class WithDrawDetailActivity : BaseActivity() {

    private lateinit var mFragment: WithDrawDetailFragment

    override fun getLayoutId() = R.layout.activity_personalshopwithdrawdetail

    override fun initView() {
        // A null result means no fragment was restored into the container, so one is created;
        // reusing a restored fragment avoids stacking a second one.
        supportFragmentManager.findFragmentById(R.id.container_personalshopwithdrawdetail).run{
            if (this == null) {
                mFragment = WithDrawDetailFragment.newInstance(intent.extras)
                AppManager.getInstance().addFragment(supportFragmentManager,
                        mFragment, R.id.container_personalshopwithdrawdetail)
            } else {
                mFragment = this as WithDrawDetailFragment
            }
        }
    }

    override fun initData() {
        // This relies on initView having set mFragment, because reading the lateinit field before
        // that throws.
        WithDrawDetailPresenterImpl(mFragment)
    }

    companion object WithDrawDetailNavigator {
        fun start(activity: Activity, bean : GetPayOutDetailResponse.ListBean){
            val intent = Intent(activity,WithDrawDetailActivity::class.java)
            intent.putExtra("entry",bean)
            activity.startActivity(intent)
        }
    }
}
