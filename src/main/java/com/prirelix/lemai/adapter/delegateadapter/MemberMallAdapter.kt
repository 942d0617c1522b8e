/*
 * Fills a grid section of a vlayout DelegateAdapter with products from a nullable list, each cell
 * showing image, name, price, an optional struck-through market price and a source label. The
 * GridLayoutHelper passed in is what the DelegateAdapter uses to place the cells, and getItemCount
 * guards the null list that onBindViewHolder later assumes is present. Tapping a cell opens the
 * goods detail screen with the constructor's showFlag.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.app.Activity
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.ProductListResponse
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils

class MemberMallAdapter(
    private val activity: Activity,
    private val mallItems: List<ProductListResponse.ProductItem>?,
    private val gridLayoutHelper: GridLayoutHelper,
    private val showFlag: Boolean
) : DelegateAdapter.Adapter<MemberMallAdapter.MallViewHolder>() {

    override fun onCreateLayoutHelper(): LayoutHelper = gridLayoutHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MallViewHolder {
        // Inflated with no parent view, unlike the other section adapters, which inflate against
        // the parent with attachToRoot false.
        return MallViewHolder(
            View.inflate(
                parent.context,
                R.layout.item_member_mall,
                null
            )
        )
    }

    override fun onBindViewHolder(
        holder: MallViewHolder,
        position: Int
    ) {
        val itemView = holder.itemView
        // The !! holds because a null list reports zero rows, so binding is never requested for
        // it.
        val item = mallItems!![position];
        // Inside apply, bare names such as productImage, productName, money and marketMoney read
        // the item's own properties.
        item.apply {
            ImageLoader2.loadImage(
                activity,
                itemView.findViewById(R.id.iv_pic) as ImageView,
                productImage
            );
            itemView.findViewById<TextView>(R.id.tv_name).text = productName;

            itemView.findViewById<TextView>(R.id.tv_money).text =
                StringFormatUtils.buildPriceSpan("0.00", money);

            // The struck-through market price is only shown when it is set and not zero
            var marketMoney = marketMoney
            // Blank, null and the exact string "0.00" all collapse to null and hide the market
            // price; "129.00" stays and is shown; "0" is not caught and is shown.
            when {
                marketMoney.isNullOrBlank() -> null
                marketMoney == "0.00" -> null
                else -> marketMoney
            }.also {
                // Visibility is set in both branches because holders are recycled: a cell hidden
                // for one product must be shown again for the next.
                if (it == null) {
                    itemView.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_market_money).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_source).text =
                        StringFormatUtils.getGoodsSourceText(item.sourceType)
                } else {
                    itemView.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_market_money).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_market_money).text =
                        UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(it));
                    // Assigning flags replaces the paint's existing flags with just strike-through
                    // and anti-aliasing.
                    itemView.findViewById<TextView>(R.id.tv_market_money).paint.flags = (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                    itemView.findViewById<TextView>(R.id.tv_source).text =
                        StringFormatUtils.getGoodsSourceText(item.sourceType)
                }
            }

            itemView.setOnClickListener {
                OnlineGoodsDetailActivity.startFromActivity(
                    activity,
                    item.id,
                    "",
                    showFlag,
                    0
                )
            }
        }
    }


    override fun getItemCount(): Int {
        return mallItems?.size ?: 0
    }

    inner class MallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
