/*
 * Supplies one fixed header row for a vlayout DelegateAdapter, laid out by the single-item helper
 * passed in, whose two cards each open a ComingSoonDialog on tap.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.app.Activity
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.view.dialog.ComingSoonDialog

class HealthTopAdapter(
    private val layoutHelper: SingleLayoutHelper,
    private val activity: Activity
) : DelegateAdapter.Adapter<HealthTopAdapter.TopViewHolder>() {
    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_health_top, parent, false)
        val topViewHolder = TopViewHolder(view)
        return topViewHolder
    }

    override fun getItemCount(): Int {
        // Always one row, matching the SingleLayoutHelper it hands to the DelegateAdapter;
        // position is never read in onBindViewHolder.
        return 1
    }

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        // Listeners are set again on every bind, and each tap builds a new dialog from the stored
        // activity.
        holder.itemView.findViewById<CardView>(R.id.card_location).setOnClickListener() {
            ComingSoonDialog(activity).show();
        }
        holder.itemView.findViewById<CardView>(R.id.card_log).setOnClickListener() {
            ComingSoonDialog(activity).show();
        }
    }

    inner class TopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
