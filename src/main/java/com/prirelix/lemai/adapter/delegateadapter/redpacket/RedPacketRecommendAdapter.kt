/*
 * Shows red-packet recommendation records as one vertical list section for a vlayout
 * DelegateAdapter. The layout comes from the helper passed in, and every row is inflated from a
 * single layout. Each bind reads one RangeItem by position and fills a combined name-and-phone
 * line, the amount, the time and the description.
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
import com.prirelix.lemai.data.response.RangeListResult
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.TimeUtils
import com.prirelix.lemai.utils.ValidateUtils

/**
 * 红包推荐记录列表
 */
class RedPacketRecommendAdapter(
    private val list: List<RangeListResult.RangeItem>,
    private var linearLayoutHelper: LinearLayoutHelper)
    : DelegateAdapter.Adapter<RedPacketRecommendAdapter.RecommendViewHolder>() {

    override fun onCreateLayoutHelper(): LayoutHelper {
        return linearLayoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecommendViewHolder {
        // Inflates against the parent so the row gets its layout params, but does not attach it,
        // because RecyclerView adds the view itself.
        return RecommendViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_redpacket_recommend, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        val item = list[position]
        val phone = item.phone
        val name = item.name
        // Joins the ellipsized name and the masked phone with two spaces. For a name A and a phone
        // P, the text is "A  P".
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = String.format("%s  %s",
            StringFormatUtils.ellipsize(name), ValidateUtils.maskPhone(phone))
        holder.itemView.findViewById<TextView>(R.id.tv_money).text = StringFormatUtils.formatMoney(item.money)
        // Unlike the cash list, this date pattern includes the year.
        holder.itemView.findViewById<TextView>(R.id.tv_date).text = TimeUtils.formatTime(item.time, "yyyy-M-dd kk:mm")
        // The description is shown as stored, with no formatting.
        holder.itemView.findViewById<TextView>(R.id.tv_desc).text = item.desc
    }

    inner class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
