/*
 * Shows the order's goods and two options that each open ApplyRefundActivity with order data from
 * the arguments, passing 1 for ll_refund_money and 2 for ll_refund_money_goods. initView loads the
 * goods and then wires the listeners. The fragment registers with EventBus while loading goods and
 * unregisters in onDestroy. A PlaceholderRecord, such as the one ApplyRefundPresenter posts after
 * a successful submission, finishes the hosting activity.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.online.chooseaftersaletype

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.LinearLayout
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.data.entry.GoodsEntry
import com.prirelix.lemai.data.event.PlaceholderRecord
import com.prirelix.lemai.ui.orderabout.aftersale.online.applyrefund.ApplyRefundActivity
import com.prirelix.lemai.view.OrderGoodsInfoLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChooseAfterSaleTypeFragment : BaseMvpFragment<ChooseAfterSaleTypeContract.Presenter>(), ChooseAfterSaleTypeContract.View {

    /**
     * A copy of the parceled goods that is passed on to ApplyRefundActivity. It stays empty when
     * no LIST_ARRAY was supplied.
     */
    private var goodsList: ArrayList<GoodsEntry> = arrayListOf()

    companion object {
        fun createInstance(bundle: Bundle?): ChooseAfterSaleTypeFragment {
            val fragment = ChooseAfterSaleTypeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_chooseaftersaletype

    override fun initView() {
        super.initView()
        loadGoodsFromArguments()
        initListeners()
    }

    private fun initListeners() {
        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mActivity.finish()
        }
        mRootView.findViewById<LinearLayout>(R.id.ll_refund_money).setOnClickListener {
            // A missing money or cash_red falls back to "0.00", while order_id and order_status
            // may be passed as null.
            val money = arguments?.getString("money")?:"0.00"
            val cashRed = arguments?.getString("cash_red")?:"0.00"
            ApplyRefundActivity.start(
                mActivity,
                1,
                goodsList,
                arguments?.getString("order_id"),
                money,
                cashRed,
                arguments?.getString("order_status")
            )
        }
        mRootView.findViewById<LinearLayout>(R.id.ll_refund_money_goods).setOnClickListener {
            val money = arguments?.getString("money")?:"0.00"
            val cashRed = arguments?.getString("cash_red")?:"0.00"
            ApplyRefundActivity.start(
                mActivity,
                2,
                goodsList,
                arguments?.getString("order_id"),
                money,
                cashRed,
                arguments?.getString("order_status")
            )
        }
    }

    private fun loadGoodsFromArguments() {
        val parcelableArrayList: java.util.ArrayList<GoodsEntry>? =
            arguments?.getParcelableArrayList("LIST_ARRAY")
        // Without the list, neither goodsList nor the goods layout is filled.
        if(parcelableArrayList!=null){
            goodsList.clear()
            goodsList.addAll(parcelableArrayList)
            mRootView.findViewById<OrderGoodsInfoLayout>(R.id.layout_goods)
                .setData(parcelableArrayList,true,false)
        }
        // Registration happens here during initView and is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread and finishes the activity, so the user does not come back to this
     * chooser after a refund is submitted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handler(event: PlaceholderRecord) {
        mActivity.finish()
    }
}
