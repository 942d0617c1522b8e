/*
 * Hosts the self-selection goods screen. initView reuses the fragment already in the container, as
 * after recreation, or else builds one from the launch extras and adds it. initData then attaches
 * a new ChooseGoodsPresenterImpl to that fragment. initData depends on initView having set the
 * lateinit mFragment first.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.autonomously

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class AutonomouslyChooseGoodsActivity : BaseActivity() {
    override fun initView() {
        mFragment = supportFragmentManager.findFragmentById(R.id.container_autonomouslychoosegoods)
                as AutonomouslyChooseGoodsFragment?
                ?: AutonomouslyChooseGoodsFragment.newInstance(intent.extras)
                        .also { mFragment = it }
                        .also {
                            AppManager.getInstance().addFragment(
                                    supportFragmentManager, it,
                                    R.id.container_autonomouslychoosegoods
                            )
                        }
    }

    override fun initData() {
        ChooseGoodsPresenterImpl(mFragment)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_autonomouslychoosegoods
    }

    private lateinit var mFragment: AutonomouslyChooseGoodsFragment

    companion object Starter{
        /**
         * The extra ends up in the fragment's arguments, and the fragment's onDestroy reads it to
         * decide whether to open the shop detail screen.
         */
        fun start(activity: Activity,from_tip:Boolean){
            val intent=Intent(activity,AutonomouslyChooseGoodsActivity::class.java)
                    .apply {
                        putExtra("from_choose_tip",from_tip)
                    }
            activity.startActivity(intent)
        }
    }
}
