/*
 * Shows a horizontally scrolling strip of goods while cycling tip text, then opens the shop detail
 * when the presenter decides. loadData asks the presenter to fetch, and the presenter calls back
 * showGoods, navigateToDetail, refresh or select. The fragment passes its views back for the
 * presenter to animate.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.noopsyche

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.GoodsChooseAdapter
import com.prirelix.lemai.data.event.SelectionState
import com.prirelix.lemai.data.response.ShopPicListResponse
import com.prirelix.lemai.ui.personalshop.shopdetail.type0.PersonalShopDetailActivity
import kotlinx.android.synthetic.main.fragment_noopsychechoosegoods.view.*
import org.greenrobot.eventbus.EventBus

class NoopsycheChooseGoodsFragment : com.prirelix.lemai.base.SuperBaseFragment<NoopsycheContract.Presenter>(), NoopsycheContract.View {
    companion object Factory {
        fun newInstance(bundle: Bundle?): NoopsycheChooseGoodsFragment {
            return NoopsycheChooseGoodsFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_noopsychechoosegoods

    override fun initView() {
        mRootView.toolbar.setNavigationOnClickListener { mActivity.finish() }
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Horizontal orientation is required because the presenter scrolls the list with scrollBy
        // along x only.
        mRootView.recycle_view.layoutManager = layoutManager
    }

    override fun loadData() {
        presenter.initView()
    }

    override fun showGoods(response: ShopPicListResponse?) {
        // Started before the empty check, so the tip keeps cycling even when no goods come back.
        presenter.startTipAnimation(mRootView.tv_tip)
        if (response == null || response.list == null || response.list.size == 0) {
            return
        }
        // Repeat the items so the horizontal auto-scroll has enough content
        while (response.list.size < 20) {
            // Doubling repeats until there are at least 20 items: 3 items become 6, 12, then 24.
            // The empty check above guarantees a non-empty list, without which the loop would not
            // end.
            response.list.addAll(response.list)
        }
        val mAdapter = GoodsChooseAdapter(mActivity, response.list)
        mRootView.recycle_view.adapter = mAdapter

        // Passes the padded size, which the presenter halves into its shared tipStep; 24 items
        // give 12.
        presenter.scrollList(mRootView.recycle_view, response.list.size)
    }

    override fun navigateToDetail() {
        PersonalShopDetailActivity.Launcher.start(mActivity, false)
        // Posting SelectionState makes ChooseGoodsTipFragment finish the tip screen too, so both
        // choose screens close.
        EventBus.getDefault().post(SelectionState())
        mActivity.finish()
    }

    override fun refresh() {
        mActivity.finish()
    }

    override fun select(state: Int) {
        setLoadingState(state)
    }

    override fun indexOf(resultObject: Any?): Int {
        return getStateForData(resultObject)
    }
}
