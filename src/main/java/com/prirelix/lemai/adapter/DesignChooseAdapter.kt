/*
 * Lists the given goods as picture rows numbered from one, and checks each row whose pic appears
 * inside selectedId. When a row is tapped, it returns that row's pic and fit to the caller as a
 * RESULT_OK result and closes the activity. The adapter keeps no selection state of its own, so
 * the checkmarks stay fixed by the selectedId passed in.
 */
package com.prirelix.lemai.adapter

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.ShopPicListResponse
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils

class DesignChooseAdapter (val activity: Activity, private val items: ArrayList<ShopPicListResponse.Goods>
, private val selectedId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class DesignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): DesignViewHolder {
        val itemView = LayoutInflater.from(activity)
                .inflate(R.layout.item_choose_personal_design, parent, false)
        return DesignViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = items[position]
        // Rows are labelled from one: position 0 passes "1" to toChineseNumeral, and the result
        // fills the personal_shop_index string.
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = UiUtils.getFormattedString(R.string.personal_shop_index, (StringFormatUtils.toChineseNumeral(1.plus(position).toString())))
        Logger.logMessage(selectedId )
        ImageLoader2.loadImage(activity, holder.itemView.findViewById(R.id.iv_pic), bean.pic)
        // This is a substring test, so selectedId may hold several pics joined together, and any
        // row whose pic occurs in it shows the check.
        holder.itemView.findViewById<ImageView>(R.id.iv_check).visibility = if(selectedId.contains(bean.pic)){
             View.VISIBLE
        }else{
            View.GONE
        }

        holder.itemView.setOnClickListener {
            val intent = Intent()
            intent.putExtra("data", bean.pic)
            intent.putExtra("fit", bean.fit)
            // The result reaches only a caller that started this activity for a result, and
            // finish() then returns control to it.
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }
}
