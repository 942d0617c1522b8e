/*
 * Shows a dialog describing one nearby-shop coupon product and opens that product's coupon detail
 * screen when its panel is tapped. bindTicket fills the views from a product entry. It needs the
 * layout from onCreate, so call it after the dialog is shown.
 */
package com.prirelix.lemai.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.data.entry.NearbyShopEntry
import com.prirelix.lemai.ui.coupon.CouponDetailActivity
import com.prirelix.lemai.utils.ImageLoader2

class TicketInfoDialog(context: Context): Dialog(context, R.style.ThemeActivityDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ticket_info)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    fun bindTicket(productsListBean: NearbyShopEntry.ProductsListBean){
        // couponType picks the tip text, the sign icon and the button text. "1" and "2" share tip2
        // but differ in icon and button text, and any other value leaves these three views as the
        // layout defines them.
        when(productsListBean.couponType){
            "0" -> {
                findViewById<TextView>(R.id.tv_tip).setText(R.string.nearby_ticket_tip1)
                ImageLoader2.loadResourceImage(context,findViewById(R.id.iv_sign),R.mipmap.icon_common_ticket_tip)
                findViewById<TextView>(R.id.tv_commit).setText(R.string.nearby_ticket_tip3)
            }
            "2" -> {
                findViewById<TextView>(R.id.tv_tip).setText(R.string.nearby_ticket_tip2)
                ImageLoader2.loadResourceImage(context,findViewById(R.id.iv_sign),R.mipmap.icon_hot_sale_ticket_tip)
                findViewById<TextView>(R.id.tv_commit).setText(R.string.nearby_ticket_tip3)
            }
            "1" -> {
                findViewById<TextView>(R.id.tv_tip).setText(R.string.nearby_ticket_tip2)
                ImageLoader2.loadResourceImage(context,findViewById(R.id.iv_sign),R.mipmap.icon_ping_ticket_tip)
                findViewById<TextView>(R.id.tv_commit).setText(R.string.nearby_ticket_tip4)
            }
        }
        findViewById<TextView>(R.id.tv_content).setText(productsListBean.productName)
        ImageLoader2.loadImage(context,findViewById(R.id.iv_pic),productsListBean.productImage)
        findViewById<ConstraintLayout>(R.id.cons_layout).setOnClickListener {
            // Closes the dialog before calling startInNewTask with the product id.
            dismiss()
            CouponDetailActivity.startInNewTask(context,productsListBean.productId)
        }
    }
}
