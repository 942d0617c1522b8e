/*
 * Shows a shop's orders as rows in one vlayout DelegateAdapter section. Each bind writes the order
 * number and a status label, hands the order's product list to the layout_goods view, sums product
 * counts into a total quantity, and shows the paid amount together with the consume value as a
 * span. Tapping a row opens the order detail screen with the order's id and orderType.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.MkOrderListResponse
import com.prirelix.lemai.ui.orderabout.personalshoporderdetail.PersonalShopOrderDetailActivity
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import kotlinx.android.synthetic.main.item_personal_shop_order_manager.view.*

/**
 * Desc 个人主页--我的订单页的适配器
 */
class PersonalShopOrderAdapter(
        private val activity: Activity,
        private val linearLayoutHelper: LinearLayoutHelper,
        private var orderList: List<MkOrderListResponse.OrderItem>
) : DelegateAdapter.Adapter<PersonalShopOrderAdapter.OrderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_personal_shop_order_manager, parent,
                false))
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return linearLayoutHelper
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val bean = orderList[position]
        // Every row binds its order number, status, totals and click listener, also when prodList
        // is null or empty.
            holder.itemView.tv_order_num.text = UiUtils.getFormattedString(R.string.order_num, bean.orderNum)
            // A state outside "0", "1" and "2" shows no status text.
            when (bean.state) {
                "0" -> holder.itemView.tv_status.text = "待付款"
                "1" -> holder.itemView.tv_status.text = "已付款"
                "2" -> holder.itemView.tv_status.text = "已完成"
                else -> holder.itemView.tv_status.text = ""
            }
            // The running total of units in the order. For example, products with prodCount 2 and
            // 3 give 5. A null or empty prodList leaves it at 0.
            var tvNum = 0
            //商品信息 (a null or empty list clears the rows of the order bound before)
            holder.itemView.layout_goods.setData(bean.prodList)
            if (bean.prodList != null && !bean.prodList!!.isEmpty()) {
                //商品总量
                for (entity in bean.prodList!!) {
                    tvNum += entity.prodCount
                }
            }
            holder.itemView.tv_num.text = UiUtils.getFormattedString(R.string.personal_goods_count_total1, tvNum)
            //商品总价
            holder.itemView.tv_money_total.text = StringFormatUtils.buildRedEnvelopePriceSpan(bean.payMoney, bean.consume)
            // The lambda captures this bind's bean, so each rebind replaces it and a recycled row
            // opens the order it is currently showing.
            holder.itemView.setOnClickListener { PersonalShopOrderDetailActivity.start(activity, bean.id, bean.orderType) }
    }

    override fun getItemCount(): Int {
        // Binding indexes this list directly, so the row count must match its size.
        return orderList.size
    }

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
