/*
 * Hosts the shop form fragment in one container, builds its presenter and relays activity results
 * to it; start sets the from_user_center flag that the fragment reads from its arguments.
 */
package com.prirelix.lemai.ui.personalshop.open

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class PersonalShopActivity : BaseActivity() {

    private lateinit var fragment: PersonalShopFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_personalshop
    }

    override fun initView() {
        // Reuses a fragment already in the container, as after recreation, and only otherwise
        // creates one from the intent extras.
        fragment = supportFragmentManager.findFragmentById(R.id.container_personalshop) as PersonalShopFragment?
                ?: PersonalShopFragment.newInstance(intent.extras).also {
                    AppManager.getInstance().addFragment(supportFragmentManager, it, R.id.container_personalshop)
                }
    }

    override fun initData() {
        PersonalShopPresenterImpl(fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The fragment starts its picker, crop and design screens from this activity, so their
        // results arrive here.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    companion object Starter {
        fun start(activity: Activity, fromUserCenter: Boolean) {
            val intent = Intent(activity, PersonalShopActivity::class.java)
            intent.putExtra("from_user_center", fromUserCenter)
            activity.startActivity(intent)
        }
    }

}
