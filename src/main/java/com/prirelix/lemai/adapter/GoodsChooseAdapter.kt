/*
 * Shows the pic of each goods entry in its own RecyclerView row, with no click handling or
 * selection. Creation and binding ignore the view type, so every row uses the same layout.
 */
package com.prirelix.lemai.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.ShopPicListResponse
import com.prirelix.lemai.utils.ImageLoader2

class GoodsChooseAdapter (private val activity: Activity, private val goods: List<ShopPicListResponse.Goods>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent,viewType)
    }

    fun createItemViewHolder(parent : ViewGroup, viewType : Int) : GoodsViewHolder{
        val itemView = LayoutInflater.from(activity).inflate(R.layout.item_noopsyche_choose_goods, parent, false)
        return GoodsViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This local val shadows the goods list, so from here on goods means the single entry at
        // this position.
        val goods = goods[position]
        ImageLoader2.loadImage(activity, holder.itemView.findViewById(R.id.iv_pic), goods.pic)

    }

    /**
     * The count follows the list size, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return goods.size
    }
}
