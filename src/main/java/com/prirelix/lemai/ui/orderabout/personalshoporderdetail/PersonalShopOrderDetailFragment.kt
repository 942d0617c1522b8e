/*
 * Shows one personal shop order. loadData starts the presenter, which fetches the order for
 * orderId and hands the result to setData. setData fills in the status, address, goods list,
 * amounts, order number and times. The order id and ticket type both come from the arguments
 * bundle, which the hosting activity fills from its intent extras. The toolbar's navigation button
 * closes the host activity.
 */
package com.prirelix.lemai.ui.orderabout.personalshoporderdetail

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.response.FlagResult
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.TimeUtils
import com.prirelix.lemai.utils.UiUtils
import kotlinx.android.synthetic.main.fragment_personalshoporderdetail.view.*

class PersonalShopOrderDetailFragment : SuperBaseFragment<PersonalShopOrderDetailContract.Presenter>(),
        PersonalShopOrderDetailContract.View{


    override fun initView() {
        initViews()
        initToolbar()
    }

    private fun initToolbar() {
        mRootView.toolbar.setNavigationOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                mActivity.finish()
            }

        })
    }

    override fun select(state: Int) {
        setLoadingState(state)
    }

    override fun indexOf(resultObject: Any): Int {
        return getStateForData(resultObject)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personalshoporderdetail
    }

    override fun loadData() {
        presenter.initView()
    }



    override fun setData(response: FlagResult) {
        var orderInfo=response.orderInfo
        // The status view gets the raw ticket type and order status, and the same ticket type
        // chooses the layout below.
        mRootView.status_view.setOrderType(arguments?.getString("ticket_type"),orderInfo?.status)

        // Only ticket type "0" shows a shipping address; any other value, including a missing one,
        // hides both the address and carriage rows.
        when(arguments?.getString("ticket_type")){
            "0"->{
                val address = response.address
                // String.format prints a null address, or a null field in it, as the text null.
                mRootView.tv_order_people.text = String.format("%s %s", address?.name, address?.phone)
                mRootView.tv_order_address.text = String.format("%s %s %s %s", address?.province,address?.city,address?.district,address?.detail)
            }
            else->{
                mRootView.rl_address.visibility = View.GONE
                mRootView.ll_carriage.visibility = View.GONE
            }
        }

        mRootView.layout_goods.setDataList(response.goodsList)
        // Each amount goes through formatMoney and then the price template; carriage and red
        // packet follow the same pattern.
        mRootView.tv_total_goods_price.text = UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(orderInfo?.goodsPrice))
        mRootView.tv_carriage.text = UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(orderInfo?.carriage))
        mRootView.tv_red_packet .text = UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(orderInfo?.redPacket))
        // The flags are OR-ed into the existing paint flags so earlier ones stay set; the next
        // line adds strike-through to the red packet amount.
        mRootView.tv_red_packet.paint.flags = mRootView.tv_red_packet.paint.flags or Paint.ANTI_ALIAS_FLAG
        mRootView.tv_red_packet.paint.flags = mRootView.tv_red_packet.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // Both the total and the paid amount show orderPrice.
        mRootView.tv_total_order_price.text = UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(orderInfo?.orderPrice))
        mRootView.tv_pay_price.text = UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(orderInfo?.orderPrice))
        mRootView.tv_order_num.text = UiUtils.getFormattedString(R.string.order_num, orderInfo?.orderNum)
        // An empty or missing time hides its row. Otherwise the value must be a numeric string,
        // because toLong parses it before it is formatted as yyyy-MM-dd HH:mm:ss; the pay time
        // works the same way.
        if (TextUtils.isEmpty(orderInfo?.createTime)){
            mRootView.tv_order_time.visibility = View.GONE
        }else{
            mRootView.tv_order_time.text = UiUtils.getFormattedString(R.string.order_create_time, TimeUtils.formatTime((orderInfo?.createTime?:"0").toLong(), "yyyy-MM-dd HH:mm:ss"))
        }
        if (TextUtils.isEmpty(orderInfo?.payTime)){
            mRootView.tv_pay_time.visibility = View.GONE
        }else{
            mRootView.tv_pay_time.text = UiUtils.getFormattedString(R.string.pay_time,TimeUtils.formatTime((orderInfo?.payTime?:"0").toLong(), "yyyy-MM-dd HH:mm:ss"))
        }
    }

    // Comes from the id extra set by PersonalShopOrderDetailActivity.start, and is null when that
    // extra is missing.
    override val orderId: String?
        get() = arguments?.getString("id")

    private fun initViews() {
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The bundle may be null; then arguments stay null, and both orderId and the ticket type
         * read as null.
         */
        fun newInstance(bundle: Bundle?): PersonalShopOrderDetailFragment {
            val f = PersonalShopOrderDetailFragment()
            f.arguments = bundle
            return f
        }
    }

}
