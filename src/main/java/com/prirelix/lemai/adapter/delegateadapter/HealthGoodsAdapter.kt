/*
 * Binds a nullable list of goods into rows for a vlayout DelegateAdapter, each showing image,
 * name, price, sold count and a sold-to-stock progress bar, and opening the goods detail screen on
 * tap. The DelegateAdapter asks onCreateLayoutHelper for the linear helper passed in, then creates
 * rows from item_health and binds them by position; a null list simply yields no rows.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.data.entry.GoodsItem
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.view.imageview.CustomRoundAngleImageView

/**
 * The activity is used both as the context for image loading and as the origin for starting the
 * detail screen.
 */
class HealthGoodsAdapter(
    private val layoutHelper: LinearLayoutHelper,
    private val goods: List<GoodsItem>?,
    val activity: Activity
) : DelegateAdapter.Adapter<HealthGoodsAdapter.GoodsViewHolder>() {
    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_health, parent, false)
        val goodsViewHolder = GoodsViewHolder(view)
        return goodsViewHolder
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position in
        // it.
        return goods?.size ?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        // Any exception while binding is only printed, so the row keeps whatever views had been
        // set before it was thrown.
        try {
            goods?.get(position)?.let { item ->
                ImageLoader2.loadImage(
                    activity,
                    holder.itemView.findViewById(R.id.iv_pic) as CustomRoundAngleImageView,
                    item.image
                )
                // Only the exact type string "0" gets the name passed through buildShippingSpan;
                // any other value shows the plain name.
                if (item.type == "0") {
                    holder.itemView.findViewById<TextView>(R.id.tv_name).text = StringFormatUtils.buildShippingSpan(item.name);
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name;
                }
                holder.itemView.findViewById<TextView>(R.id.tv_price).text =
                    StringFormatUtils.buildPriceSpan("0.00", StringFormatUtils.formatMoney(item.price));

                holder.itemView.findViewById<TextView>(R.id.tv_sales).text = "已售${item.sold}件"
                // Sold share of the stock in percent, capped at 100
                var progress = 100
                // Integer division truncates: sold 1 of stock 3 gives 33; sold 150 of stock 100
                // gives 150, which is cut to 100 below; stock 0 skips the division and keeps 100.
                if (item.stock != 0) progress = item.sold * 100 / item.stock
                if (progress > 100) progress = 100
                holder.itemView.findViewById<TextView>(R.id.tv_progress).text = "$progress%"
                holder.itemView.findViewById<ProgressBar>(R.id.progress).progress = progress;
                holder.itemView.setOnClickListener {
                    OnlineGoodsDetailActivity.startFromActivity(activity, item.id, "", false, 1);
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
