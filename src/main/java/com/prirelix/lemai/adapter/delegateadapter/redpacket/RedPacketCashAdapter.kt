/*
 * Shows red-packet cash records as one vertical list section inside a vlayout DelegateAdapter. The
 * outer DelegateAdapter takes the layout helper, reads the item count, then creates and binds
 * rows. Each bind reads one HbRecord by position and fills its amount, time and reason.
 */
package com.prirelix.lemai.adapter.delegateadapter.redpacket

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.HbBalanceResponse
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.TimeUtils

/**
 * 红包现金记录列表
 */
class RedPacketCashAdapter(
    private val list: List<HbBalanceResponse.HbRecord>,
    private var linearLayoutHelper: LinearLayoutHelper)
    : DelegateAdapter.Adapter<RedPacketCashAdapter.CashViewHolder>() {


    override fun onCreateLayoutHelper(): LayoutHelper {
        // Returns the helper passed to the constructor, so how that helper is configured decides
        // how this section is laid out.
        return linearLayoutHelper
    }

    /**
     * In RecyclerView's contract the second argument is the view type. Every row uses the same
     * layout, so it is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): CashViewHolder {
        return CashViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_redpacket_cash, parent, false))
    }

    override fun getItemCount(): Int {
        // The list is held by reference and the count is read straight from it, so changes to it
        // must be followed by a notify call on this adapter.
        return list.size
    }

    override fun onBindViewHolder(holder: CashViewHolder, position: Int) {
        // Each bind looks the views up by id because the holder keeps no references to them.
        val item = list[position]
        holder.itemView.findViewById<TextView>(R.id.tv_money).text = StringFormatUtils.formatMoney(item.payMoney)
        holder.itemView.findViewById<TextView>(R.id.tv_date).text = TimeUtils.formatTime(item.recTime, "MM-dd kk:mm")
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.reason
    }

    inner class CashViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
