/*
 * Shows the chosen refund pictures as local file thumbnails, followed by an add slot while fewer
 * than six are chosen. getItemCount and getItemViewType decide which positions hold pictures.
 * Binding then wires each picture's close button to a PicRemoveListener and the add slot to
 * AddPicClickListener. Both of these only post SelectionState events, so this adapter never
 * changes pics itself.
 */
package com.prirelix.lemai.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.UiUtils
import java.io.File

class RefundPicAdapter(private val activity: Activity, private val pics: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val picViewType = 0

    private val addViewType = 1

    inner class RefundPicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): RefundPicViewHolder {
        // The literals 0 and 1 match picViewType and addViewType, and any other type falls back to
        // the picture layout.
        when (viewType) {
            0 -> {
                val itemView = LayoutInflater.from(activity)
                        .inflate(R.layout.item_apply_refund_item, parent, false)
                return RefundPicViewHolder(itemView)
            }

            1 -> {
                val itemView = LayoutInflater.from(activity)
                        .inflate(R.layout.item_apply_refund_choose, parent, false)
                return RefundPicViewHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(activity)
                        .inflate(R.layout.item_apply_refund_item, parent, false)
                return RefundPicViewHolder(itemView)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(holder.adapterPosition)
        if (viewType == picViewType) {
            // Picture rows treat each string in pics as a path to a local file.
            ImageLoader2.loadImageFile(activity, holder.itemView.findViewById(R.id.iv_pic), File(pics[position]))
            holder.itemView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(PicRemoveListener(holder))
        } else if (viewType == addViewType) {
            // The hint counts the remaining slots: with 2 pictures it formats 6 - 2 = 4.
            holder.itemView.findViewById<TextView>(R.id.tv_pics).text = UiUtils.getFormattedString(R.string.send_pics1, 6 - pics.size)
            holder.itemView.setOnClickListener(AddPicClickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 pictures, positions 0 to 2 are pictures and position 3 is the add slot.
        return if (position < pics.size) {
            picViewType
        } else {
            addViewType
        }
    }

    // At most six slots; the add slot is shown while fewer than six pictures are chosen
    override fun getItemCount(): Int {
        // Beyond six pictures the count stays at 6, so only the first six are shown.
        return if (pics.size > 5) {
            6
        } else {
            pics.size + 1
        }
    }
}
