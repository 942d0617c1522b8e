/*
 * Hosts the online goods detail fragment and binds an OnlineGoodsDetailPresenter to it. initView
 * takes the fragment already in the container if one exists, as after recreation, and otherwise
 * builds one from the launch extras. initData then creates the presenter on that fragment, so it
 * depends on initView having run. The start helpers pass the goods "id" and "ticket_type" extras
 * that the fragment is created with.
 */
package com.prirelix.lemai.ui.personalshop.onlinegoods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager
import com.prirelix.lemai.utils.UiUtils

class PersonalShopOnlineGoodsDetailActivity : BaseActivity() {

    private lateinit var mFragment: PersonalShopOnlineGoodsDetailFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_personalshoponlinegoodsdetail
    }

    override fun useStatusBar(): Boolean {
        return false
    }

    override fun initView() {
        val mContentFragment = supportFragmentManager.findFragmentById(R.id.container_personalshoponlinegoodsdetail)
        // Looking up the fragment first keeps a recreated Activity from stacking a second copy on
        // the restored one.
        if (mContentFragment == null) {
            mFragment = PersonalShopOnlineGoodsDetailFragment.newInstance(intent.extras)
            AppManager.getInstance().addFragment(supportFragmentManager, mFragment, R.id.container_personalshoponlinegoodsdetail)
        }else{ mFragment = mContentFragment as PersonalShopOnlineGoodsDetailFragment }
    }

    override fun initData() {
        // The lateinit mFragment must already be assigned by initView, or this read throws. The
        // presenter's init block registers it with the fragment.
        OnlineGoodsDetailPresenter(mFragment)
    }

    override fun initParams() {
        super.initParams()
        // With an alpha of 0, this colour is fully transparent.
        UiUtils.setLightStatusBarColor(this, Color.argb(0, 255, 255, 255))
    }

    companion object {
        /**
         * When the argument is an Activity, this overload wins over the Context one and adds no
         * flags.
         */
        fun start(activity: Activity, id : String, type : String) {
            val intent = Intent(activity, PersonalShopOnlineGoodsDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("ticket_type", type)
            activity.startActivity(intent)
        }

        fun start(activity: Context, id : String, type : String) {
            val intent = Intent(activity, PersonalShopOnlineGoodsDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("ticket_type", type)
            // Adds the flag Android requires when starting from a non-Activity context, keeping
            // any flags already on the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}
