/*
 * Lists invited users for a vlayout DelegateAdapter, one item_member_equity row per entry with
 * avatar, name and formatted time; the linear layout helper given to the constructor is returned
 * unchanged to the DelegateAdapter.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.InviteStatsResponse
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.TimeUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.imageview.CircleImageView

class MemberEquityAdapter(
    private val layoutHelper: LinearLayoutHelper,
    private val equities: List<InviteStatsResponse.InvitedUser>
) : DelegateAdapter.Adapter<MemberEquityAdapter.EquityViewHolder>() {

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquityViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_member_equity, parent, false)
        return EquityViewHolder(view)
    }

    override fun onBindViewHolder(holder: EquityViewHolder, position: Int) {
        // The list is non-null and indexed directly, so the row count from getItemCount keeps
        // every position in range.
        val equity = equities[position]
        // The avatar goes through loadAvatar with the context from UiUtils.getContext(), as no
        // activity is held by this adapter.
        ImageLoader2.loadAvatar(
            UiUtils.getContext(),
            holder.itemView.findViewById<CircleImageView>(R.id.iv_avatar),
            equity.userImage
        )

        holder.itemView.findViewById<TextView>(R.id.tv_name).text = equity.userName
        // recTime is rendered through TimeUtils with a pattern giving year, month and day followed
        // by hours, minutes and seconds.
        holder.itemView.findViewById<TextView>(R.id.tv_date).text = TimeUtils.formatTime(equity.recTime, "yyyy-MM-dd HH:mm:ss")
    }

    override fun getItemCount(): Int {
        return equities.size
    }

    inner class EquityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
