/*
 * Hosts the gift-receiving screen: start passes the chosen ListBean as the "entry" extra, initView
 * places a VipMallGiftGetFragment carrying those extras into the container, and initData builds
 * the presenter that binds itself to that fragment. Results delivered to this activity are handed
 * on to the fragment.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.vipmallgiftget

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.data.response.GetLiBaoProductListResponse
import com.prirelix.lemai.utils.AppManager

class VipMallGiftGetActivity : BaseActivity() {

    private lateinit var fragment: VipMallGiftGetFragment

    override fun initView() {
        // A fragment already in the container, such as after recreation, is reused so that a
        // second copy is not added; otherwise the intent extras become the new fragment's
        // arguments.
        val found = supportFragmentManager.findFragmentById(R.id.container_vipmallgiftget)
        if (found == null) {
            val intent = intent.extras
            fragment = VipMallGiftGetFragment.newInstance(intent)
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_vipmallgiftget)
        } else {
            fragment = found as VipMallGiftGetFragment
        }
    }

    /**
     * 初始化数据

     */
    override fun initData() {
        // The instance is not kept here because its constructor registers it with the fragment
        // through setPresenter.
        VipMallGiftGetPresenter(fragment); // 创建 VipMallGiftGetPresenter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vipmallgiftget
    }

    companion object {

        fun start(activity: Activity, listBean: GetLiBaoProductListResponse.ListBean) {
            val intent = Intent(activity, VipMallGiftGetActivity::class.java)
            intent.putExtra("entry", listBean)
            activity.startActivity(intent)
        }
    }
}
