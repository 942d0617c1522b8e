/*
 * Hosts ChooseAfterSaleTypeFragment in container_chooseaftersaletype and binds it to a new
 * ChooseAfterSaleTypePresenter. start packs the order data into the launch intent, and that
 * intent's extras become the fragment's arguments.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.online.chooseaftersaletype

import android.app.Activity
import android.content.Intent
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.data.entry.GoodsEntry
import com.prirelix.lemai.utils.AppManager

class ChooseAfterSaleTypeActivity : BaseActivity() {
    private lateinit var mFragment: ChooseAfterSaleTypeFragment

    override fun getLayoutId() = R.layout.activity_chooseaftersaletype

    override fun initView() {
        // Reuses a fragment already in the container, for example after the activity is recreated,
        // instead of adding a second one.
        val fragment = supportFragmentManager.findFragmentById(R.id.container_chooseaftersaletype)
        if (fragment == null) {
            mFragment = ChooseAfterSaleTypeFragment.createInstance(intent.extras)
            AppManager.getInstance().addFragment(supportFragmentManager,mFragment,R.id.container_chooseaftersaletype)
        } else {
            mFragment = fragment as ChooseAfterSaleTypeFragment
        }
    }

    override fun initData() {
        // The presenter's init calls setPresenter on the fragment, so constructing it is enough.
        // initView must assign mFragment first, otherwise lateinit access throws.
        ChooseAfterSaleTypePresenter(mFragment)
    }

    companion object {
        fun start(
            activity: Activity,
            prodList: java.util.ArrayList<GoodsEntry>,
            orderNum: String,
            payMoney: String,
            consume: String,
            state: String,
        ) {
            val intent = Intent(activity, ChooseAfterSaleTypeActivity::class.java)
            // These keys must match the ones the fragment reads: LIST_ARRAY, order_id, money,
            // cash_red, order_status.
            intent.putParcelableArrayListExtra("LIST_ARRAY", prodList)
            intent.putExtra("order_id", orderNum)
            intent.putExtra("money", payMoney)
            intent.putExtra("cash_red", consume)
            intent.putExtra("order_status", state)
            activity.startActivity(intent)
        }
    }
}
