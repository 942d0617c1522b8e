/*
 * Shows goods as a staggered grid inside a vlayout DelegateAdapter, one card per item in a
 * nullable list. Each bound card shows an image, a name with an optional tag span, a price span, a
 * sales count, a putaway icon and a share icon. A type of "0" hides both icons. Tapping the
 * putaway icon posts a SelectionState on the default EventBus. Tapping the share icon opens a
 * share dialog, and tapping the card opens the offline or online goods detail screen depending on
 * the offline flag.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.data.entry.ShareEntry
import com.prirelix.lemai.data.event.SelectionState
import com.prirelix.lemai.data.response.GoodsListResponse
import com.prirelix.lemai.ui.personalshop.offlinegoods.PersonalShopOfflineGoodsDetailActivity
import com.prirelix.lemai.ui.personalshop.onlinegoods.PersonalShopOnlineGoodsDetailActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.dialog.ShareDialog
import com.prirelix.lemai.view.imageview.RoundedImageView
import org.greenrobot.eventbus.EventBus

/**
 * A null data list is treated as empty by getItemCount, so no card is ever bound in that case.
 */
class GoodsChooseAdapter(private val data: List<GoodsListResponse.GoodsItem>?,
                         private val mActivity: Activity,
                         private val mStaggeredGridLayoutHelper: StaggeredGridLayoutHelper,
                         private var showCompleted: Boolean,
                         private var offline: Boolean,
                         private val type: String
                         ) : DelegateAdapter.Adapter<GoodsChooseAdapter.GoodsViewHolder>() {
    override fun onCreateLayoutHelper(): LayoutHelper {
        return mStaggeredGridLayoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
        return GoodsViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_personal_choose_goods, parent, false))
    }

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        try {
            // The non-null assertion holds whenever binding happens, since getItemCount returns 0
            // for a null list.
            val goodsItem = data!![position]
            ImageLoader2.loadImage(mActivity, holder.itemView.findViewById<RoundedImageView>(R.id.iv_pic), goodsItem.imageUrl)
            // Only a non-empty tagType is worked into the title through buildTicketTipSpan; a null
            // or empty tagType shows the bare name.
            if (!TextUtils.isEmpty(goodsItem.tagType)) {
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = StringFormatUtils.buildTicketTipSpan(goodsItem.name, goodsItem.tagType)
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = goodsItem.name
            }

            // Price and red packet values both pass through encodeUrl before buildPriceSpan
            // combines them into one styled text.
            holder.itemView.findViewById<TextView>(R.id.tv_price).text = StringFormatUtils.buildPriceSpan(StringFormatUtils.encodeUrl(goodsItem.price), StringFormatUtils.encodeUrl(goodsItem.redPacket))
            holder.itemView.findViewById<TextView>(R.id.tv_sales_num).text = UiUtils.getFormattedString(R.string.sale_count, goodsItem.salesCount)
            // This visibility is overridden a few lines below by the type check, so only that
            // later rule decides whether the share icon shows.
            holder.itemView.findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
            val genuineView = holder.itemView.findViewById<ImageView>(R.id.iv_putaway)
            // With type "0", both the putaway and the share icons are hidden; any other type shows
            // them.
            genuineView.visibility = if ("0" == type) View.GONE else View.VISIBLE
            val iv_share = holder.itemView.findViewById<ImageView>(R.id.iv_share)
            iv_share.visibility = if ("0" == type) View.GONE else View.VISIBLE
            // With status "0", the complete icon shows when showCompleted is false and the down icon
            // when it is true. Any other status shows the plain putaway icon.
            if (goodsItem.status == "0") {
                if (!showCompleted) {
                    genuineView.setImageResource(R.mipmap.icon_personal_shop_putaway_complete)
                } else
                    genuineView.setImageResource(R.mipmap.icon_personal_shop_putaway_down)
            } else
                genuineView.setImageResource(R.mipmap.icon_personal_shop_putaway)
            // Reads adapterPosition when the tap happens, not at bind time, so the event carries
            // the card's current position, which RecyclerView reports as NO_POSITION once the card
            // has been removed.
            genuineView.setOnClickListener { EventBus.getDefault().post(SelectionState(holder.adapterPosition, isOffline())) }
            // Builds a fresh ShareEntry on each tap, shows the dialog first and then passes it the
            // entry.
            iv_share.setOnClickListener {

                var shareEntry = ShareEntry()
                shareEntry.setUrl("11")
                shareEntry.setImageUrl("11")
                shareEntry.setContent("11")
                shareEntry.setTitle("hahdahf")
                var shareDialog = ShareDialog(mActivity)
                shareDialog.show()
                shareDialog.showWithEntry(shareEntry)

            }
            // Uses the offline flag to choose between the offline and online detail screen; both
            // receive the goods id and this adapter's type.
            holder.itemView.setOnClickListener { if (isOffline()) {
                PersonalShopOfflineGoodsDetailActivity.start(mActivity, goodsItem.id,getType())
            } else {
               PersonalShopOnlineGoodsDetailActivity.start(mActivity, goodsItem.id, getType())
            } }

        } catch (e: Exception) {
            // Any exception during binding is logged by its message only, and the card keeps
            // whatever the bind had set before the failure.
            Logger.logDebug(e.message)
        }

    }

    fun isOffline(): Boolean {
        return offline
    }
    fun getType(): String {
        return type
    }

    override fun getItemCount(): Int = data?.size ?: 0

    inner class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
