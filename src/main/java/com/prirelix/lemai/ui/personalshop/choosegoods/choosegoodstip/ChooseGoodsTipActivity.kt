/*
 * Hosts the goods-choosing tip screen. It reuses the fragment already in its container, for
 * example after recreation, or else adds a new one carrying the launch extras, then builds the
 * presenter for it.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.choosegoodstip

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class ChooseGoodsTipActivity : BaseActivity() {
    companion object Starter {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ChooseGoodsTipActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_choosegoodstip

    private lateinit var mFragment: ChooseGoodsTipFragment

    override fun initView() {
        val manager = supportFragmentManager

        mFragment = manager.findFragmentById(R.id.container_choosegoodstip) as ChooseGoodsTipFragment?
                ?: ChooseGoodsTipFragment.newInstance(intent.extras)
                        .apply { AppManager.getInstance().addFragment(manager, this, R.id.container_choosegoodstip) }
    }

    override fun initData() {
        // Reads the lateinit mFragment, so initView must have run first. The presenter is not
        // stored because its constructor hands itself to the view.
        ChooseGoodsTipPresenter(mFragment)
    }
}
