/*
 * Lists withdrawal records as a linear vlayout section, one row per
 * GetPayOutDetailResponse.ListBean. Each bind formats the amount and time, then maps the numeric
 * status to a label and a text colour. Tapping a row passes that whole item to
 * WithDrawDetailActivity.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.GetPayOutDetailResponse
import com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawdetail.WithDrawDetailActivity
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.TimeUtils
import com.prirelix.lemai.utils.UiUtils

/**
 * 提现明细
 */
class WithdrawDetailAdapter(private val activity: Activity, private val linearLayoutHelper: LinearLayoutHelper, private var items: List<GetPayOutDetailResponse.ListBean>) : DelegateAdapter.Adapter<WithdrawDetailAdapter.WithdrawDetailViewHolder>() {

    /**
     * Supplies the LinearLayoutHelper from the constructor, so vlayout stacks the rows vertically.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return linearLayoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithdrawDetailViewHolder {
        // Uses the parent's context for inflation and does not attach the view, since RecyclerView
        // adds it.
        return WithdrawDetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_withdraw_detail, parent, false))
    }

    override fun onBindViewHolder(holder: WithdrawDetailViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = UiUtils.getFormattedString(R.string.withdraw_money1, StringFormatUtils.formatMoney(item.outMoney))
        // The time is formatted with the pattern "yyyy-M-dd kk:mm" through TimeUtils.
        holder.itemView.findViewById<TextView>(R.id.tv_date).text = TimeUtils.formatTime(item.time, "yyyy-M-dd kk:mm")
        // A null status is treated as 0, pending. -1, 3 and 4 share colorAccent, while 0 and 2
        // share text_color33. A value outside -1..4 matches no branch and leaves tv_status as it
        // was.
        when (item.status?.toInt() ?: 0) {
            -1 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_status).text = UiUtils.getString(R.string.withdraw_status4)
                holder.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(UiUtils.getColor(R.color.colorAccent))
            }
            0 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_status).text = UiUtils.getString(R.string.withdraw_status1)
                holder.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(UiUtils.getColor(R.color.text_color33))
            }
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_status).text = UiUtils.getString(R.string.withdraw_status2)
                holder.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(UiUtils.getColor(R.color.text_color2))
            }
            2 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_status).text = UiUtils.getString(R.string.withdraw_status5)
                holder.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(UiUtils.getColor(R.color.text_color33))
            }
            // Statuses 3 and 4 show the same label and colour.
            3,4 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_status).text = UiUtils.getString(R.string.withdraw_status3)
                holder.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(UiUtils.getColor(R.color.colorAccent))
            }
        }
        holder.itemView.setOnClickListener {
            // The clicked ListBean is handed over whole, so the detail screen needs no second
            // lookup by id.
            WithDrawDetailActivity.start(activity,item)
        }
    }

    override fun getItemCount(): Int {
        // Row count is the size of the list given at construction. The adapter has no method that
        // replaces it.
        return items.size
    }

    inner class WithdrawDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
