/*
 * Hosts the personal shop detail page by putting PersonalShopDetail1Fragment into the container
 * and handing that fragment to a new ShopDetailPresenterImpl. Callers open it through start, which
 * stores whether the bottom bar was the entry point under "from_bottom_bar". The fragment reads
 * that flag from the activity's extras.
 */
package com.prirelix.lemai.ui.personalshop.shopdetail.type1

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.utils.AppManager

/**
 * @ClassName:      PersonalShopDetail1Activity
 * @PackageName:    com.prirelix.lemai.ui.personalshop.shopdetail.type1
 * @Description:    个人店铺详情1样式
 */
class PersonalShopDetail1Activity : BaseActivity() {

    private lateinit var mFragment:PersonalShopDetail1Fragment


    /**
     * Puts the entry flag into the intent; the fragment reads the same "from_bottom_bar" key from
     * its arguments.
     */
    companion object Launcher {
        fun start(activity: Activity, fromBottomBar:Boolean) {
            val intent = Intent(activity,PersonalShopDetail1Activity::class.java)
            intent.putExtra("from_bottom_bar",fromBottomBar)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personalshopdetail1
    }

    override fun initView() {
        // After recreation the manager already holds the fragment, so it is reused; adding it
        // again would stack a second copy in the same container.
        val fragment = supportFragmentManager.findFragmentById(R.id.container_personalshopdetail1)
        if(fragment == null){
            mFragment = PersonalShopDetail1Fragment.newInstance(intent.extras)
            AppManager.getInstance().addFragment(supportFragmentManager,mFragment,R.id.container_personalshopdetail1)
        }else mFragment = fragment as PersonalShopDetail1Fragment
    }

    override fun initData() {
        // Relies on initView having set mFragment, since reading an unset lateinit throws; the
        // presenter object is not kept in this class.
        ShopDetailPresenterImpl(mFragment)
    }
}
