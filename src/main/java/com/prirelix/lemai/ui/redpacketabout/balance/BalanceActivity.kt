/*
 * Hosts the balance screen: it puts one BalanceFragment into R.id.container_balance with the
 * launch extras as its arguments, then builds the presenter that binds itself to that fragment.
 * initView must run before initData, since mFragment is lateinit.
 */
package com.prirelix.lemai.ui.redpacketabout.balance

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class BalanceActivity : BaseActivity() {
    private lateinit var mFragment: BalanceFragment;

    override fun initView() {
        // A fragment already in the container is reused, so a restored fragment is not joined by a
        // second copy.
        var fragment = supportFragmentManager.findFragmentById(R.id.container_balance)
        if (null == fragment) {
            fragment = BalanceFragment.newInstance(intent.extras)
            AppManager.getInstance().addFragment(supportFragmentManager, fragment, R.id.container_balance)
        }
        mFragment = fragment as BalanceFragment
    }

    override fun initData() {
        // The presenter is not stored here; its constructor registers itself with the fragment
        // through setPresenter.
        BalancePresenterImpl(mFragment)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_balance
    }

    companion object {
        fun start(activity: Activity, isVerify: Boolean) {
            val intent = Intent(activity, BalanceActivity::class.java)
            // The key must match the one BalanceFragment.isVerified reads from its arguments.
            intent.putExtra("is_verity", isVerify)
            activity.startActivity(intent)
        }
    }
}
