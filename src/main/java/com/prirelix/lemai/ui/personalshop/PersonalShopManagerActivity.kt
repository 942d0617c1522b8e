/*
 * Hosts the personal shop manager screen: initView reuses the fragment already in the container or
 * adds a new one, and initData connects an OfflineShopDetailPresenter to that fragment.
 */
package com.prirelix.lemai.ui.personalshop

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

class PersonalShopManagerActivity : BaseActivity() {
    private lateinit var fragment: PersonalShopManagerFragment
    override fun getLayoutId(): Int = R.layout.activity_personalshopmanager

    override fun initView() {
        var fragment = supportFragmentManager.findFragmentById(R.id.container_personalshopmanager)

        if (null == fragment) {
            fragment = PersonalShopManagerFragment.newInstance()
            AppManager.getInstance().addFragment(supportFragmentManager, fragment, R.id.container_personalshopmanager)
        }
        // The cast assumes the container holds a PersonalShopManagerFragment; any other fragment
        // found there makes this line throw.
        this.fragment = fragment as PersonalShopManagerFragment
    }
    override fun initData() {
        // Relies on initView having run first, because fragment is lateinit; the presenter
        // instance is not kept by this activity.
        OfflineShopDetailPresenter(fragment as PersonalShopManagerContract.PersonalShopView)
    }
    companion object Launcher {
        fun start(activity: Activity) {
            val intent = Intent(activity, PersonalShopManagerActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
