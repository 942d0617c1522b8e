/*
 * Hosts the order detail screen. It places one detail fragment in its container, passes its intent
 * extras on as the fragment's arguments, and then creates the presenter for that fragment. start
 * launches it and sets the id and ticket_type extras that the fragment reads.
 */
package com.prirelix.lemai.ui.orderabout.personalshoporderdetail

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class PersonalShopOrderDetailActivity : BaseActivity() {

    private lateinit var mFragment: PersonalShopOrderDetailFragment

    override fun initView() {
        // Reuses a fragment that is already in the container, such as one restored after
        // recreation, instead of adding a second one.
        val fragment = supportFragmentManager.findFragmentById(R.id.container_personalshoporderdetail)
        if (fragment == null) {
            mFragment = PersonalShopOrderDetailFragment.newInstance(intent.extras)
            AppManager.getInstance().addFragment(supportFragmentManager, mFragment, R.id.container_personalshoporderdetail)
        } else {
            mFragment = fragment as PersonalShopOrderDetailFragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personalshoporderdetail
    }

    override fun initData() {
        // Relies on mFragment being set by initView; reading the lateinit property before that
        // throws.
        PersonalShopOrderDetailPresenter(mFragment)
    }

    companion object {

        fun start(activity: Activity, id: String, orderType:String) {
            val intent = Intent(activity, PersonalShopOrderDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("ticket_type",orderType)
            activity.startActivity(intent)
        }
    }
}
