/*
 * Shows goods as linear rows in a vlayout DelegateAdapter. Each row binds an image, a title, a
 * current and original price, a sold count and a sold-to-stock progress value. A tap opens
 * OnlineGoodsDetailActivity for that item through a listener bound to the item. A null items list
 * yields zero rows.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.data.entry.GoodsItem
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.StringFormatUtils
import kotlinx.android.synthetic.main.item_happy_299.view.*

class HappyAdapter(private val mLinearLayoutHelper: LinearLayoutHelper, private var items: MutableList<GoodsItem>?, var mActivity: Activity) :
    DelegateAdapter.Adapter<HappyAdapter.HappyViewHolder>() {

    override fun onCreateLayoutHelper(): LayoutHelper = mLinearLayoutHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HappyViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_happy_299, parent, false)
        return HappyViewHolder(inflate)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: HappyViewHolder, position: Int) {
        // Any exception thrown during binding is caught and printed, so the row can stay partly
        // filled.
        try {
            val goods = items?.get(position)
            goods?.let {
                ImageLoader2.loadImage(mActivity, holder.itemView.iv_pic, it.image)
                // The exact string "0" selects the shipping span; every other value, null
                // included, shows the plain title.
                if (it.shopType == "0") {
                    holder.itemView.tv_name.text = StringFormatUtils.buildShippingSpan(it.title)
                } else {
                    holder.itemView.tv_name.text = it.title
                }
                holder.itemView.tv_price.text = StringFormatUtils.buildPriceSpan(
                    StringFormatUtils.formatMoney(it.price),
                    StringFormatUtils.formatMoney(it.originalPrice)
                )
                holder.itemView.tv_sales.text = "已售" + it.sold + "件"
                // Integer division truncates the result: sold 37 with stock 50 gives 3700 / 50 =
                // 74. A stock of 0 shows 100 instead of dividing by zero.
                var percentage = if (it.stock != 0) (it.sold * 100) / it.stock else 100// 进度
                // Selling more than the stock, such as 60 of 50, gives 120, which is clamped to
                // 100 here.
                if (percentage > 100) {
                    percentage = 100
                }
                holder.itemView.tv_progress.text = "$percentage%"
                holder.itemView.progress.progress = percentage

                // A new listener is set on each bind, capturing the current goods item, so a
                // reused view opens the item it now shows.
                holder.itemView.setOnClickListener(HappyClickListener(it, this, holder))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    inner class HappyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // The listener keeps the adapter so that it can reach mActivity when the row is clicked.
    private class HappyClickListener(
        private val goods: GoodsItem,
        private val adapter: HappyAdapter,
        private val holder: HappyViewHolder
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The goods id is passed along with the fixed values "", false and 1.
            OnlineGoodsDetailActivity.startFromActivity(adapter.mActivity, goods.id, "", false, 1)
        }
    }
}
