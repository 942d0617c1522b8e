/*
 * Hosts PersonalShopVisitorFragment in a container and wires a presenter to it. initView reuses a
 * fragment already in the container, such as one restored by the FragmentManager, or creates one
 * and adds it through AppManager. initData then builds the presenter, which registers itself on
 * the view.
 */
package com.prirelix.lemai.ui.personalshop.visitor

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class PersonalShopVisitorActivity : BaseActivity() {
    private lateinit var fragment: PersonalShopVisitorFragment


    override fun getLayoutId(): Int {
        return R.layout.activity_personalshopvisitor
    }

    override fun initView() {
        fragment = supportFragmentManager.findFragmentById(R.id.container_personalshopvisitor) as PersonalShopVisitorFragment?
                ?: PersonalShopVisitorFragment.newInstance()
                    .also {
                        AppManager.getInstance().addFragment(
                            supportFragmentManager,
                            it, R.id.container_personalshopvisitor
                        )
                    }
    }

    override fun initData() {
        // Needs fragment to have been set by initView first, or the lateinit access throws. The
        // presenter is not stored here and is reachable only through the view.
        PersonalShopVisitorPresenterImpl(fragment as PersonalShopVisitorContract.PersonalShopVisitorView)
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PersonalShopVisitorActivity::class.java))
        }
    }
}
