/*
 * Hosts the Noopsyche goods screen the same way as the tip screen. initView finds the fragment
 * already in its container or adds a new one with the launch extras, and initData wires a
 * NoopsychePresenter to it.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.noopsyche

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class NoopsycheChooseGoodsActivity : BaseActivity() {
    companion object Starter {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NoopsycheChooseGoodsActivity::class.java))
        }
    }

    private lateinit var mFragment: NoopsycheChooseGoodsFragment

    override fun getLayoutId(): Int = R.layout.activity_noopsychechoosegoods

    override fun initView() {
        val manager = supportFragmentManager

        mFragment = manager.findFragmentById(R.id.container_noopsychechoosegoods) as NoopsycheChooseGoodsFragment?
                ?: NoopsycheChooseGoodsFragment.newInstance(intent.extras)
                .apply { AppManager.getInstance().addFragment(manager, this, R.id.container_noopsychechoosegoods) }
    }

    override fun initData() {
        // Depends on initView having set mFragment. The presenter registers itself through
        // setPresenter, so nothing keeps a reference here.
        NoopsychePresenter(mFragment)
    }

}
