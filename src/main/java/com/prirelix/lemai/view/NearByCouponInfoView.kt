/*
 * Card view for one nearby coupon. It inflates its layout into itself, and setCouponData fills in
 * the image, a tip chosen by coupon type and the product name.
 */
package com.prirelix.lemai.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.ProductCouponResponse
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.UiUtils
import kotlinx.android.synthetic.main.item_offline_shop_detail_coupon.view.*

class NearByCouponInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        // Attaching to this makes the inflated children reachable through the synthetic iv_pic,
        // tv_tip and tv_content lookups.
        LayoutInflater.from(context).inflate(R.layout.item_offline_shop_detail_coupon, this, true)
    }

    fun setCouponData(productsListBean: ProductCouponResponse.Coupon) {
        ImageLoader2.loadImage(UiUtils.getContext(), iv_pic, productsListBean.productImage)

        // Types 1 and 2 share the second tip; any other type leaves the earlier tip text
        // unchanged.
        when (productsListBean.couponType) {
            "0" -> tv_tip.setText(R.string.nearby_ticket_tip1)
            "1" -> tv_tip.setText(R.string.nearby_ticket_tip2)
            "2" -> tv_tip.setText(R.string.nearby_ticket_tip2)
        }

        tv_content.text = productsListBean.productName
    }


}
