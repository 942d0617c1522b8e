/*
 * Shows settlement rows in one vlayout DelegateAdapter section: the payment date formatted as
 * yyyy-MM-dd, the sales amount and the profit. Both amounts go through formatMoney and are then
 * placed into the R.string.price template.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.ProfitResponse
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.TimeUtils
import com.prirelix.lemai.utils.UiUtils
import kotlinx.android.synthetic.main.item_personal_shop_sales_manager.view.*

/**
 * Desc 个人主页--结算收益页--商品销售列表适配器
 */
class PersonalShopSalesAdapter(
    private val linearLayoutHelper: LinearLayoutHelper,
    private var salesList: List<ProfitResponse.ProfitItem>
) : DelegateAdapter.Adapter<PersonalShopSalesAdapter.SalesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SalesViewHolder {
        return SalesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_personal_shop_sales_manager, parent, false))
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return linearLayoutHelper
    }

    override fun onBindViewHolder(holder: SalesViewHolder, position: Int) {
        val bean = salesList[position]

        //绑定时间
        holder.itemView.tv_time.text = TimeUtils.formatTime((bean.payTime ?: "0").toLong(), "yyyy-MM-dd")
        //绑定销售额
        holder.itemView.tv_sales.text = UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(bean.orderMoney))
        //绑定收益
        holder.itemView.tv_profit.text = UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(bean.mkProfit))
    }

    override fun getItemCount(): Int {
        // One row per ProfitItem; an empty list shows an empty section.
        return salesList.size
    }

    inner class SalesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
