/*
 * Builds a goods column by inflating item_personal_detail_type1_right into this LinearLayout and
 * adding one row per GoodsItem to its ll_layout container. Each row uses the offline or online row
 * layout. setData is called once with isHead true to start a fresh list or show an empty page, and
 * again with isHead false to append further rows. Each row shows the image, name, price, red
 * packet and sales count. Its share button checks login before sharing a mini program, a tap on
 * the row opens the matching detail activity, and its put-away button posts a SelectionState
 * through EventBus for whichever subscriber handles shelving.
 */
package com.prirelix.lemai.view

import android.content.Context
import android.support.v7.widget.LinearLayoutCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.data.event.SelectionState
import com.prirelix.lemai.data.response.GoodsListResponse.GoodsItem
import com.prirelix.lemai.ui.login_register.login.LoginActivity
import com.prirelix.lemai.ui.personalshop.offlinegoods.PersonalShopOfflineGoodsDetailActivity
import com.prirelix.lemai.ui.personalshop.onlinegoods.PersonalShopOnlineGoodsDetailActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.ShareUtils
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.imageview.RoundedImageView

class PersonalShopDetailType1RightLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null)
    : LinearLayout(context, attrs) {

    /**
     * inflate with attachToRoot true returns the root it attached to, so this holds this layout
     * itself; all rows are looked up under it in ll_layout.
     */
    private lateinit var rootView: View

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_personal_detail_type1_right, this, true)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    /**
     * isHead decides between replacing and appending rows. offLine chooses the row layout and
     * detail activity for the whole call. type is passed to the detail activity and also controls
     * the put-away button.
     */
    fun setData(isHead: Boolean, offLine: Boolean, mLists: List<GoodsItem>, type: String) {
        // Only a head call clears old rows; a non-head call adds its rows after whatever is
        // already in ll_layout.
        if (isHead) {
            rootView!!.findViewById<LinearLayoutCompat>(R.id.ll_layout).removeAllViews()
        }
        // The empty page appears only for an empty head call; an empty non-head call leaves
        // existing rows unchanged because the loop below runs zero times.
        if (mLists.isEmpty() && isHead) {//空白页
            val emptyView = View.inflate(context, R.layout.pager_empty, null)
            rootView!!.findViewById<LinearLayoutCompat>(R.id.ll_layout).addView(emptyView)
            return
        }

        // position is the index within this call's mLists, not within ll_layout. After a second
        // page is appended, its first row posts position 0, the same as the first row of page one.
        for ((position, foodItem) in mLists.withIndex()) {
            if (offLine) {//线下
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_personal_detail_type1_right_item_offline, this, false)
                val ivChoose = itemView.findViewById<RoundedImageView>(R.id.iv_pic_off)
                ImageLoader2.loadImage(context, ivChoose, foodItem.imageUrl)
                if (!TextUtils.isEmpty(foodItem.tagType)) {
                    // With a tagType, the name comes from buildTicketTipSpan, icon span included.
                    itemView.findViewById<TextView>(R.id.tv_name_off).text = StringFormatUtils.buildTicketTipSpan(foodItem.name, foodItem.tagType)
                } else {
                    itemView.findViewById<TextView>(R.id.tv_name_off).text = foodItem.name
                }
                itemView.findViewById<TextView>(R.id.tv_price_off).text = UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(foodItem.price))
                itemView.findViewById<TextView>(R.id.tv_red_packet_off).text = StringFormatUtils.formatMoney(foodItem.redPacket)
                itemView.findViewById<TextView>(R.id.tv_sales_off).text = UiUtils.getFormattedString(R.string.sale_count, foodItem.salesCount)
                // The comparison is exact: type "0" hides the put-away button, and any other
                // value, including an empty string, shows it.
                itemView.findViewById<TextView>(R.id.tv_putaway_off).visibility = if (type != "0") VISIBLE else GONE

                //商品类型 0 普通优惠券 1 拼团 2 爆款风暴礼包
                when (foodItem.tagType) {
                    "0" -> itemView.findViewById<ImageView>(R.id.iv_type_off).setImageResource(R.mipmap.icon_general_coupon)
                    "1" -> itemView.findViewById<ImageView>(R.id.iv_type_off).setImageResource(R.mipmap.icon_group_coupon)
                    "2" -> itemView.findViewById<ImageView>(R.id.iv_type_off).setImageResource(R.mipmap.icon_explosion)
                }

                // A user who is not logged in is sent to LoginActivity and nothing is shared. The
                // share image is read from the ImageView when clicked, so it is whatever
                // ImageLoader2 has placed there by then.
                itemView.findViewById<TextView>(R.id.tv_share_off).setOnClickListener {
                    if (!PrefsUtils.isLogin(context)) {
                        LoginActivity.start(context)
                        return@setOnClickListener
                    }
                    ShareUtils.shareMiniProgram(foodItem.shareUrl, foodItem.name, itemView.findViewById<RoundedImageView>(R.id.iv_pic_off).drawable)
                }
                // Opening the detail page has no login check, unlike sharing.
                itemView.setOnClickListener {
                    PersonalShopOfflineGoodsDetailActivity.start(context, foodItem.id, type)
                }
                //上下架
                itemView.findViewById<TextView>(R.id.tv_putaway_off).setOnClickListener(PutawayOfflineClickListener(position, offLine))

                // Rows go into ll_layout, not into this layout directly, so a head call's
                // removeAllViews on ll_layout clears them.
                rootView!!.findViewById<LinearLayoutCompat>(R.id.ll_layout).addView(itemView)
            } else {//线上
                // This branch binds the same fields as the offline branch, but it uses the online
                // view ids, sets no tag-type icon and opens the online detail activity.
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_personal_detail_type1_right_item_online, this, false)
                val ivChoose = itemView.findViewById<RoundedImageView>(R.id.iv_pic)
                ImageLoader2.loadImage(context, ivChoose, foodItem.imageUrl)

                if (!TextUtils.isEmpty(foodItem.tagType)) {
                    itemView.findViewById<TextView>(R.id.tv_name).text = StringFormatUtils.buildTicketTipSpan(foodItem.name, foodItem.tagType)
                } else {
                    itemView.findViewById<TextView>(R.id.tv_name).text = foodItem.name
                }
                itemView.findViewById<TextView>(R.id.tv_price).text = UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(foodItem.price))
                itemView.findViewById<TextView>(R.id.tv_red_packet).text = StringFormatUtils.formatMoney(foodItem.redPacket)
                itemView.findViewById<TextView>(R.id.tv_sales).text = UiUtils.getFormattedString(R.string.sale_count, foodItem.salesCount)
                itemView.findViewById<TextView>(R.id.tv_putaway).visibility = if (type != "0") VISIBLE else GONE
                itemView.findViewById<TextView>(R.id.tv_share).setOnClickListener {
                    if (!PrefsUtils.isLogin(context)) {
                        LoginActivity.start(context)
                        return@setOnClickListener
                    }
                    ShareUtils.shareMiniProgram(foodItem.shareUrl, foodItem.name, itemView.findViewById<RoundedImageView>(R.id.iv_pic).drawable)
                }
                itemView.setOnClickListener {
                    PersonalShopOnlineGoodsDetailActivity.start(context, foodItem.id, type)
                }
                // The event carries offLine as false here, which lets the subscriber tell online
                // positions from offline ones.
                itemView.findViewById<TextView>(R.id.tv_putaway).setOnClickListener(PutawayOnlineClickListener(position, offLine))
                rootView!!.findViewById<LinearLayoutCompat>(R.id.ll_layout).addView(itemView)
            }
        }
    }

    /**
     * Posts SelectionState(position, offLine) on the default EventBus. The row itself is not
     * changed; any change to the row depends on the subscriber.
     */
    private class PutawayOnlineClickListener(private val position: Int, private val offLine: Boolean) : View.OnClickListener {
        override fun onClick(view: View) {
            org.greenrobot.eventbus.EventBus.getDefault().post(SelectionState(position, offLine))
        }
    }

    /**
     * Has the same body as the online listener; the event differs only through the offLine value
     * it was built with.
     */
    private class PutawayOfflineClickListener(private val position: Int, private val offLine: Boolean) : View.OnClickListener {
        override fun onClick(view: View) {
            org.greenrobot.eventbus.EventBus.getDefault().post(SelectionState(position, offLine))
        }
    }

    interface OnItemClickListener {

    }
}
