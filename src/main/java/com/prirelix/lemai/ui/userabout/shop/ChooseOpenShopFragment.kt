/*
 * Shows two entry points for opening a shop and uses fetched data to decide whether the offline
 * one is usable. Loading is lazy: loadData asks the presenter to fetch, the presenter reports
 * loading state through select, and it passes the result to showInfo, which enables or disables
 * the offline entry.
 */
package com.prirelix.lemai.ui.userabout.shop

import android.text.TextUtils
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.response.ShopAuthResponse
import com.prirelix.lemai.ui.url.UrlActivity
import com.prirelix.lemai.ui.userabout.iwanttoshop.WantShopActivity
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import kotlinx.android.synthetic.main.fragment_chooseopenshop.view.*

class ChooseOpenShopFragment : SuperBaseFragment<ShopContract.Presenter>(), ShopContract.View {

    companion object {
        fun newInstance(): ChooseOpenShopFragment {
            return ChooseOpenShopFragment()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_chooseopenshop
    }

    override fun initView() {
        super.initView()

        mRootView.toolbar.setNavigationOnClickListener { mActivity.finish() }


        // Opens a web page that carries the stored uid and token as query parameters; a disabled
        // view ignores clicks, so this runs only after setOfflineEnabled(true).
        mRootView.rl_offline_shop.setOnClickListener {
            UrlActivity.start(mActivity, "https://www.mall.example/entry?userid=" + PrefsUtils.getUid(UiUtils.getContext()) + "&token=" + PrefsUtils.getToken(UiUtils.getContext()))
        }

        mRootView.ll_online_shop.setOnClickListener {
            WantShopActivity.start(mActivity)
        }

    }

     override fun select(state: Int) {
        setLoadingState(state)
    }
     override fun indexOf(resultObject: Any): Int {
        return getStateForData(resultObject)
    }

    // Does nothing when no presenter is attached.
    override fun loadData() {
        presenter?.initView()
    }



    override fun isLazyLoad(): Boolean = true

    // The offline entry is enabled only with non-null info, a non-empty mobile and isVarify 1. For
    // example, a mobile with isVarify 2 disables it, while an isVarify outside 0 to 2 leaves the
    // current state unchanged.
    override fun showInfo(response: ShopAuthResponse) {
        if(response.info != null && !TextUtils.isEmpty(response.info?.mobile)){
            when(response.info!!.isVarify){
                0->setOfflineEnabled(false)
                1->setOfflineEnabled(true)
                2->setOfflineEnabled(false)
            }
        }else{
            setOfflineEnabled(false)
        }
    }

    // The pressed icon marks the enabled state and the normal icon marks the disabled one.
    private fun setOfflineEnabled(b: Boolean) {
        mRootView.rl_offline_shop.isEnabled = b
        mRootView.rl_offline_shop.setBackgroundResource(if(b) R.mipmap.icon_xianxia_pressed else R.mipmap.icon_xianxia_normal)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
