/*
 * Shows fans as linear rows in a vlayout DelegateAdapter. Each row binds an avatar, a nickname, a
 * join date, an optional masked phone number and a level tag from the FanEntry at that index. The
 * tag list is rebuilt on every bind, so tags from an earlier row do not carry over when a holder
 * is reused.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.data.entry.FanEntry
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.TimeUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.ValidateUtils
import kotlinx.android.synthetic.main.item_fans.view.*

class FansAdapter(private val mLinearLayoutHelper: LinearLayoutHelper, private var list: List<FanEntry>) : DelegateAdapter.Adapter<FansAdapter.FansViewHolder>() {

    override fun onCreateLayoutHelper(): LayoutHelper = mLinearLayoutHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FansViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fans, parent, false)
        return FansViewHolder(view)
    }

    override fun onBindViewHolder(holder: FansViewHolder, position: Int) {
        val fansEntry = list[position]
        // The avatar is loaded with the context from UiUtils rather than the row view's own
        // context.
        val context = UiUtils.getContext()
        ImageLoader2.loadAvatar(context, holder.itemView.iv_avatar, fansEntry.avatar)
        holder.itemView.tv_name.text = fansEntry.nickname
        holder.itemView.tv_time.text = TimeUtils.formatTime(fansEntry.time, "yyyy-MM-dd")
        // TextUtils.isEmpty treats null and "" alike, so either one hides the phone view. The text
        // is still set on the next line in every case.
        holder.itemView.tv_phone.visibility = if (!TextUtils.isEmpty(fansEntry.phone)) View.VISIBLE else View.GONE
        holder.itemView.tv_phone.text = ValidateUtils.maskPhone(fansEntry.phone)
        val level = fansEntry.level
        // Levels 1 to 3 each add one tag; level 2, for example, gives the list ["白金"]. Zero,
        // negative values and levels above 3 pass an empty list, which replaces any earlier tags.
        val levelData = mutableListOf<String>()
        // 用户等级标签
        if (level > 0) {
            when (level) {
                1 -> levelData.add("麦店")
                2 -> levelData.add("白金")
                3 -> levelData.add("钻石")
            }
        }
        holder.itemView.layout_marks.setData(levelData)
    }

    override fun getItemCount(): Int = list.size

    inner class FansViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
