/*
 * Vertical category menu that draws one row per CategoryItem and highlights one row at a time.
 * setData rebuilds all rows and highlights the first. Tapping a row restyles every row so that
 * only the tapped one stands out, then passes its shopKind to the listener set by
 * setOnItemClickListener.
 */
package com.prirelix.lemai.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.ShopDetailResponse
import com.prirelix.lemai.utils.UiUtils

class PersonalShopDetailType1LeftLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Holds what inflate returns; with attachToRoot true that is this layout itself, so later
     * lookups search its inflated children.
     */
    private lateinit var root: View
    private var listener: OnItemClickListener? = null

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        root = LayoutInflater.from(context).inflate(R.layout.item_personal_detail_type1_left, this, true)
    }

    fun setData(list: List<ShopDetailResponse.CategoryItem>) {
        val llLayout = root.findViewById<LinearLayoutCompat>(R.id.ll_layout)
        // Clearing first keeps each child index equal to its list index, which the click handler
        // relies on to find each row.
        llLayout.removeAllViews()

        for (i in list.indices) {
            val categorListBean: ShopDetailResponse.CategoryItem = list[i]

            // Passing this with attachToRoot false only supplies layout params; the row is
            // attached to llLayout below.
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_personal_detail_type1_left_item, this, false)

            val name = categorListBean.name
            val shopKind = categorListBean.shopKind

            view.findViewById<TextView>(R.id.tv_name).text = name
            view.findViewById<ImageView>(R.id.iv_pic).visibility = if (i == 0) View.VISIBLE else View.GONE
            view.findViewById<ImageView>(R.id.iv_pic1).visibility = if (i == 0) View.VISIBLE else View.GONE
            view.findViewById<ConstraintLayout>(R.id.rl_bg).setBackgroundColor(UiUtils.getColor(if (i == 0) R.color.bg_page else R.color.white))
            view.findViewById<TextView>(R.id.tv_name).setTextColor(UiUtils.getColor(if (i == 0) R.color.text_color2 else R.color.text_color6C))

            view.setOnClickListener {
                // Highlight only the tapped item
                for (j in list.indices) {
                    // Example: with three rows and the third tapped, rows 0 and 1 turn white with
                    // text_color6C and hidden icons, while row 2 gets bg_page, text_color2 and
                    // both icons.
                    val itemView = root.findViewById<LinearLayoutCompat>(R.id.ll_layout).getChildAt(j)
                    itemView.findViewById<ImageView>(R.id.iv_pic).visibility = if (i == j) View.VISIBLE else View.GONE
                    itemView.findViewById<ImageView>(R.id.iv_pic1).visibility = if (i == j) View.VISIBLE else View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.rl_bg).setBackgroundColor(UiUtils.getColor(if (i == j) R.color.bg_page else R.color.white))
                    itemView.findViewById<TextView>(R.id.tv_name).setTextColor(UiUtils.getColor(if (i == j) R.color.text_color2 else R.color.text_color6C))
                }

                // Without a listener, a tap only changes the highlight.
                listener?.onItemClick(shopKind)
            }

            llLayout.addView(view)
        }
    }


    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(shopKind: String)
    }
}
