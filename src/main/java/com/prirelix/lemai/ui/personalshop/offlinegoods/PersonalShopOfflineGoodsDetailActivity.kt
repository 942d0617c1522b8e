/*
 * Hosts the offline goods detail fragment and wires it to an OfflineGoodsDetailPresenter. initView
 * reuses a fragment already in the container, as after recreation, or else creates one from the
 * launch extras. initData then builds the presenter on that fragment, which is why initView has to
 * come first. The start helpers put in the "id" and "ticket_type" extras that the fragment
 * receives.
 */
package com.prirelix.lemai.ui.personalshop.offlinegoods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager
import com.prirelix.lemai.utils.UiUtils

class PersonalShopOfflineGoodsDetailActivity : BaseActivity() {
    private lateinit var mFragment: PersonalShopOfflineGoodsDetailFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_personalshopofflinegoodsdetail
    }

    override fun useStatusBar(): Boolean {
        return false
    }

    override fun initView() {
        val mContentFragment = supportFragmentManager.findFragmentById(R.id.container_personalshopofflinegoodsdetail)
        // If the fragment were not looked up first, a recreated Activity would add a second
        // fragment on top of the restored one.
        if (mContentFragment == null) {
            mFragment = PersonalShopOfflineGoodsDetailFragment.newInstance(intent.extras)
            AppManager.getInstance().addFragment(supportFragmentManager, mFragment, R.id.container_personalshopofflinegoodsdetail)
        }else{ mFragment = mContentFragment as PersonalShopOfflineGoodsDetailFragment }
    }

    override fun initParams() {
        super.initParams()
        // An alpha of 0 makes this status bar colour fully transparent.
        UiUtils.setLightStatusBarColor(this, Color.argb(0,255,255,255))
    }

    override fun initData() {
        // mFragment must already be set by initView, or reading the lateinit field throws. The
        // presenter binds itself to the fragment through setPresenter.
        OfflineGoodsDetailPresenter(mFragment)
    }

    companion object {
        /**
         * When the argument is an Activity, this more specific overload is chosen, and it adds no
         * flags.
         */
        fun start(activity: Activity, id : String, type : String) {
            val intent = Intent(activity, PersonalShopOfflineGoodsDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("ticket_type", type)
            activity.startActivity(intent)
        }

        fun start(activity: Context, id : String, type : String) {
            val intent = Intent(activity, PersonalShopOfflineGoodsDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("ticket_type", type)
            // Android requires this flag when starting from a non-Activity context. Assigning
            // flags replaces any flags already on the intent.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }
}
