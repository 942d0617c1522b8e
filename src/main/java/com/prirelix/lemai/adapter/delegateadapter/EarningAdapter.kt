/*
 * Shows earning records as a vertically stacked list inside a vlayout DelegateAdapter, using the
 * linear layout helper it is given. Each bound row shows the record's title, masked phone,
 * formatted money and formatted time. When the adapter is enabled, tapping a row opens the order
 * detail screen for that record's order number and apply id.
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
import com.prirelix.lemai.data.response.EarningResponse
import com.prirelix.lemai.ui.orderabout.personalshoporderdetail.PersonalShopOrderDetailActivity
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.TimeUtils
import com.prirelix.lemai.utils.ValidateUtils

/**
 * Holds the records by reference, so rows reflect the list's contents at bind time; enabled is
 * fixed by the constructor because nothing reassigns it.
 */
class EarningAdapter
(private val mLinearLayoutHelper: LinearLayoutHelper,
 private var list: MutableList<EarningResponse.EarningRecord>, private var activity: Activity, private var enabled: Boolean) : DelegateAdapter.Adapter<EarningAdapter.EarningViewHolder>() {

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mLinearLayoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarningViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_personal_shop_earning, parent, false)
        return EarningViewHolder(view)
    }

    // Looks up all four text views by id on every bind, because the view holder caches no
    // references.
    override fun onBindViewHolder(holder: EarningViewHolder, position: Int) {
        val item = list[position]
        val tv_desc=holder.itemView.findViewById<TextView>(R.id.tv_desc)
        tv_desc.text = item.title
        val tv_phone =  holder.itemView.findViewById<TextView>(R.id.tv_phone)
        tv_phone.text = ValidateUtils.maskPhone(item.phone)
        val tv_money =holder.itemView.findViewById<TextView>(R.id.tv_money)
        tv_money.text = StringFormatUtils.formatMoney(item.money)
        val  tv_time=holder.itemView.findViewById<TextView>(R.id.tv_time)
        tv_time.text = TimeUtils.formatTime(item.time, "yyyy-M-dd kk:mm")

        val applyId = item.applyId
        val orderNumber = item.orderNumber
        // The listener is replaced on each bind, so a recycled row always opens its current
        // record; the enabled check runs on tap, not on bind.
        holder.itemView.setOnClickListener { if (enabled) {
            PersonalShopOrderDetailActivity.Companion.start(activity, orderNumber.toString(), applyId.toString())
        }}
    }

    override fun getItemCount(): Int = list.size
    inner class EarningViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
