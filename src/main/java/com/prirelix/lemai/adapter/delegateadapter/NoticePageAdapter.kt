/*
 * Shows home-page notices in a vlayout DelegateAdapter section laid out by the given
 * LinearLayoutHelper, one item_notice_page row per notice with image, title and content. Tapping a
 * row opens the notice's url in UrlActivity when it has one.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.HomeDataResponse
import com.prirelix.lemai.ui.url.UrlActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.view.imageview.RoundedImageView

class NoticePageAdapter(
    private val activity: Activity,
    private val layoutHelper: LinearLayoutHelper,
    private val notices: List<HomeDataResponse.Notice>
) : DelegateAdapter.Adapter<NoticePageAdapter.NoticeViewHolder>() {

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notice_page, parent, false)
        return NoticeViewHolder(view)
    }

    override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) {
        // notices is non-null and sized by getItemCount, so the direct index stays in range.
        val notice = notices[position]
        ImageLoader2.loadImage(
            activity,
            holder.itemView.findViewById<RoundedImageView>(R.id.iv_pic),
            notice.image
        )

        holder.itemView.findViewById<TextView>(R.id.tv_title).text = notice.title
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = notice.content

        // The url is read once at bind time and captured by the listener, so a tap uses the value
        // of the notice bound to this holder.
        val url = notice.url
        holder.itemView.setOnClickListener {
            // TextUtils.isEmpty is true for both null and empty strings, so such a row stays
            // clickable but the tap does nothing.
            if (!TextUtils.isEmpty(url)) {
                UrlActivity.start(activity, url)
            }
        }
    }

    override fun getItemCount(): Int {
        return notices.size
    }

    inner class NoticeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
