/*
 * Displays a read-only list of picture strings, one row each, loading every string through
 * ImageLoader2 and logging it. Layouts inflate from the parent's context, while images load with
 * UiUtils.getContext(), so the adapter needs no Activity reference.
 */
package com.prirelix.lemai.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prirelix.lemai.R
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.UiUtils

class RefundDetailPicAdapter(private val pics: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    inner class PicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_refund_detail_pic, parent, false)
        return PicViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // No view type is checked here, so every position is a picture row that indexes straight
        // into pics.
        ImageLoader2.loadImage(UiUtils.getContext(), holder.itemView.findViewById(R.id.iv_pic), pics[position])
                Logger.logMessage(pics[position])
    }

    override fun getItemCount(): Int {
        return pics.size
    }
}
