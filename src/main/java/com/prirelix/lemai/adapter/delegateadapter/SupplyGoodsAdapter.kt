/*
 * Renders a grid of supply goods cards for a vlayout DelegateAdapter section, laying them out with
 * the GridLayoutHelper passed in. Each bind reads one GoodsEntry from goodsList by position and
 * fills the image, name, price, sales and progress views. Goods whose suppType is "2" get a
 * different price layout with a struck-through market price and a source label; other goods hide
 * those views. Tapping a card opens OnlineGoodsDetailActivity.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.data.entry.GoodsEntry
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.imageview.RoundedImageView

/**
 * 供货商品列表
 * @param  singleLayoutHelper 单布局
 */
class SupplyGoodsAdapter(private val singleLayoutHelper: GridLayoutHelper, private var goodsList: MutableList<GoodsEntry>, val activity: Activity) : DelegateAdapter.Adapter<SupplyGoodsAdapter.SupplyGoodsViewHolder>() {

    /**
     * vlayout asks for this helper to place the section, so every item is laid out by the same
     * grid helper given to the constructor.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return singleLayoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupplyGoodsViewHolder {
        // Inflates from the activity without attaching to parent, because RecyclerView attaches
        // the view itself.
        return SupplyGoodsViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_supply_goods, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SupplyGoodsViewHolder, position: Int) {
        val goods=goodsList[position]
        ImageLoader2.loadImage(activity, holder.itemView.findViewById<RoundedImageView>(R.id.iv_pic), goods.productImage)
        // The shipping span is used only when transMethod is "0" and suppType is not "2"; all
        // other goods show the plain product name.
        if (goods.transMethod=="0"&&goods.suppType!="2"){
            holder.itemView.findViewById<TextView>(R.id.tv_name).text=StringFormatUtils.buildShippingSpan(goods.productName)
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_name).text=goods.productName
        }
        // Recycled holders may still show views from a suppType "2" item, so this branch hides the
        // tip, market money and source views explicitly.
        if (goods.suppType!="2") {
            holder.itemView.findViewById<TextView>(R.id.tv_price).text = StringFormatUtils.buildPriceSpan(StringFormatUtils.formatMoney(goods.price), StringFormatUtils.formatMoney(goods.consume))
            holder.itemView.findViewById<TextView>(R.id.tv_tip).visibility=View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_market_money).visibility=View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_source).visibility=View.GONE
        }else{
            // For suppType "2" the first span argument is the fixed "0.00", and price goes in
            // unformatted.
            holder.itemView.findViewById<TextView>(R.id.tv_price).text = StringFormatUtils.buildPriceSpan("0.00", goods.price)
            // The three views are shown only when the marketMoney string is not exactly "0.00".
            holder.itemView.findViewById<TextView>(R.id.tv_tip).visibility =if (goods.marketMoney!="0.00") View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_market_money).visibility =if (goods.marketMoney!="0.00") View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_market_money).text = UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(goods.marketMoney))
            holder.itemView.findViewById<TextView>(R.id.tv_source).visibility =if (goods.marketMoney!="0.00") View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_source).text=StringFormatUtils.getGoodsSourceText(goods.sourceType)
            val paint = holder.itemView.findViewById<TextView>(R.id.tv_market_money).paint

            // setFlags replaces the paint's whole flag set, leaving just strike-through and
            // anti-aliasing.
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_sales).text="已售${goods.monthSaleCount}件"
        try {
            // Integer percent of monthly sales over stock. For example, 37 sold with stock 120
            // gives 3700 / 120 = 30; stock 0 gives 100.
            var rate =if (goods.stock==0) 100 else (goods.monthSaleCount * 100 / goods.stock)
            // Caps the value so the label and bar never exceed 100. For example, 250 sold with
            // stock 100 gives 250, which becomes 100.
            if (rate>100){
                rate=100
            }
            holder.itemView.findViewById<TextView>(R.id.tv_progress).text="$rate%"
            holder.itemView.findViewById<ProgressBar>(R.id.progress).progress = rate
        }catch (e:Exception){

        }
        holder.itemView.setOnClickListener {
            // The goods id is passed with an empty string, a flag that is true only for suppType
            // "2", and 0.
            OnlineGoodsDetailActivity.startFromActivity(activity,goods.goodsId,"",goods.suppType=="2",0)
        }

    }

    override fun getItemCount(): Int {
        return goodsList.size
    }

    inner class SupplyGoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
