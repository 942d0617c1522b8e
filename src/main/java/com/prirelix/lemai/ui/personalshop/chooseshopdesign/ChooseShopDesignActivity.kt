/*
 * Lets the user pick a shop decoration picture from a list fetched from the server. A caller opens
 * it through start, which passes the current choice as the "data" extra and waits for a result
 * under the given request code. initData reads that extra back, loads the picture list on an IO
 * thread and, on the main thread, hands the items and the current choice to DesignChooseAdapter.
 */
package com.prirelix.lemai.ui.personalshop.chooseshopdesign

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.DesignChooseAdapter
import com.prirelix.lemai.base.BaseActivity
import com.prirelix.lemai.data.response.ShopPicListResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 选择店铺装修：列出可选的装修图，点选一张后带 "data"（图片地址）和 "fit" 返回。
 */
class ChooseShopDesignActivity : BaseActivity() {
    /**
     * Holds the picture-list request so onDestroy can dispose it.
     */
    private val disposables = CompositeDisposable()

    override fun getLayoutId(): Int = R.layout.activity_choosepersonaldesign

    override fun initView() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        // 当前已选的装修图，列表里对应的一项打勾
        val selected = intent.getStringExtra("data") ?: ""
        disposables.add(AccountApi2().getShopGoodsPics()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<ShopPicListResponse>() {
                override fun onNext(response: ShopPicListResponse) {
                    // A null list from the server becomes an empty list, and the items are copied
                    // into a fresh ArrayList for the adapter.
                    val items = ArrayList<ShopPicListResponse.Goods>(response.list ?: emptyList())
                    findViewById<RecyclerView>(R.id.recycle_view).adapter =
                        DesignChooseAdapter(this@ChooseShopDesignActivity, items, selected)
                }
            }))
    }

    override fun onDestroy() {
        // Disposes the request before the activity is torn down, so a late response does not set
        // an adapter on a destroyed screen.
        disposables.clear()
        super.onDestroy()
    }

    companion object Starter {
        fun start(activity: Activity, requestCode: Int, selected: String) {
            val intent = Intent(activity, ChooseShopDesignActivity::class.java)
            intent.putExtra("data", selected)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
