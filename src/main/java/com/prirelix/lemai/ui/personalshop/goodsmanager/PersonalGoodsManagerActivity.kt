/*
 * Hosts the goods-management screen. start() launches it with a shop "id" extra. initView() puts a
 * PersonalGoodsManagerFragment in the container, or reuses one the fragment manager has already
 * restored. initData() then attaches a PersonalGoodsManagerPresenter to that fragment.
 */
package com.prirelix.lemai.ui.personalshop.goodsmanager

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

/**
 * file describle:  商品管理的activity
 */
class PersonalGoodsManagerActivity : BaseActivity() {

    private lateinit var fragment: PersonalGoodsManagerFragment

    companion object LaunchHelper {
        fun start(activity: Activity, id: String?) {
            val intent = Intent(activity, PersonalGoodsManagerActivity::class.java)
            intent.putExtra("id", id)
            activity.startActivity(intent)
        }
    }

    override fun initView() {
        val findFragmentById = supportFragmentManager.findFragmentById(R.id.container_personalgoodsmanager)
        if (findFragmentById == null) {
            val arguments = intent.extras
            fragment = PersonalGoodsManagerFragment.newInstance(arguments)
            AppManager.getInstance().addFragment(supportFragmentManager, fragment, R.id.container_personalgoodsmanager)
        }else{
            fragment = findFragmentById as PersonalGoodsManagerFragment
        }
    }


    /**
     * Must run after initView(), because fragment is lateinit. The presenter is not kept here,
     * since its init block hands itself to the fragment through setPresenter().
     */
    override fun initData() {
        PersonalGoodsManagerPresenter(fragment)
    }

    override fun getLayoutId(): Int  = R.layout.activity_personalgoodsmanager


}
