/*
 * Shows wallet records as linear rows inside a vlayout DelegateAdapter. Each row is inflated from
 * item_balance_detail and bound from the record at the same index. The row shows the reason, the
 * formatted time and the formatted amount. No state or colour depends on the record, so every row
 * is bound the same way.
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
import com.prirelix.lemai.data.response.WalletRecordResponse
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.TimeUtils
import kotlinx.android.synthetic.main.item_balance_detail.view.*

class BalanceDetailAdapter(private val mLinearLayoutHelper: LinearLayoutHelper, private var list: List<WalletRecordResponse.WalletRecord>) :
        DelegateAdapter.Adapter<BalanceDetailAdapter.BalanceDetailViewHolder>() {
    override fun onCreateLayoutHelper(): LayoutHelper = mLinearLayoutHelper

    // A fresh row view is inflated for each holder without attaching it to the parent. The
    // RecyclerView attaches it later.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceDetailViewHolder =
            BalanceDetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_balance_detail, parent, false))

    override fun onBindViewHolder(holder: BalanceDetailViewHolder, position: Int) {
        val walletRecord = list[position]
        // The reason text is shown exactly as received, with no formatting.
        holder.itemView.tv_name.text = walletRecord.reason
        holder.itemView.tv_time.text = TimeUtils.formatTime(walletRecord.recTime, "yyyy-M-dd kk:mm")
        // Only formatMoney is applied here, and no sign or prefix is added.
        holder.itemView.tv_money.text = StringFormatUtils.formatMoney(walletRecord.payMoney)
    }

    override fun getItemCount(): Int = list.size

    inner class BalanceDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
