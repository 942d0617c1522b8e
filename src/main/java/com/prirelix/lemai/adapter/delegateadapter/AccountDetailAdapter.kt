/*
 * Shows pay records as rows under a vlayout DelegateAdapter, which takes its placement from the
 * LinearLayoutHelper passed in. Each row is inflated from item_account_detail and filled from the
 * record at the same index. The row shows the formatted amount, the record time and a status
 * label. The list is only read here and is never reassigned.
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
import com.prirelix.lemai.data.response.PayRecordResponse
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.TimeUtils
import com.prirelix.lemai.utils.UiUtils
import kotlinx.android.synthetic.main.item_account_detail.view.*

class AccountDetailAdapter(private val mLinearLayoutHelper: LinearLayoutHelper, private var list: List<PayRecordResponse.PayRecord>) : DelegateAdapter.Adapter<AccountDetailAdapter.AccountDetailViewHolder>() {
    // Returns the helper that was passed in, not a new one, so the caller decides how the rows are
    // laid out.
    override fun onCreateLayoutHelper(): LayoutHelper = mLinearLayoutHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_account_detail, parent, false)
        return AccountDetailViewHolder(view)
    }

    override fun onBindViewHolder(holder: AccountDetailViewHolder, position: Int) {
        val record = list[position]
        // The amount goes through formatMoney first, and that text is then inserted into the
        // account2 format string.
        holder.itemView.tv_name.text = UiUtils.getFormattedString(R.string.account2, StringFormatUtils.formatMoney(record.payMoney))
        holder.itemView.tv_date.text = TimeUtils.formatTime(record.recTime, "yyyy-M-dd kk:mm")
        // Each state of 0, 1 or 2 sets both the text and the colour of tv_status. Any other state
        // changes neither, so a reused holder keeps whatever the last bound row set.
        when (record.state) {
            0 -> {
                holder.itemView.tv_status.text = UiUtils.getString(R.string.account_status1)
                holder.itemView.tv_status.setTextColor(UiUtils.getColor(R.color.text_color33))
            }
            1 -> {
                holder.itemView.tv_status.text = UiUtils.getString(R.string.account_status2)
                holder.itemView.tv_status.setTextColor(UiUtils.getColor(R.color.text_color2))
            }
            2 -> {
                holder.itemView.tv_status.text = UiUtils.getString(R.string.account_status3)
                holder.itemView.tv_status.setTextColor(UiUtils.getColor(R.color.colorAccent))
            }
        }
    }

    // The count always follows the size of the list held here, so the list and this count cannot
    // disagree.
    override fun getItemCount(): Int = list.size

    inner class AccountDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
