/*
 * Gson model of an order list reply. Each order carries its number, type, state and payment
 * amounts, plus a nullable list of products with image, name and count. Type and state arrive as
 * strings and default to "-1" and "0" when missing, while money values stay strings that default
 * to "0.00".
 */
package com.prirelix.lemai.data.response

import com.google.gson.annotations.SerializedName
import com.prirelix.lemai.network.BaseResponse

class MkOrderListResponse : BaseResponse() {

    @SerializedName("list")
    val records: List<OrderItem>? = null

    class OrderItem {

        @SerializedName("OrderNum")
        val orderNum: String? = null

        @SerializedName("Id")
        val id: String = ""

        @SerializedName("OrderType")
        val orderType: String = "-1"

        @SerializedName("State")
        val state: String = "0"

        /**
         * Null when the order has no product key, so item views must guard before reading
         * products.
         */
        @SerializedName("prodList")
        val prodList: List<OrderProduct>? = null

        @SerializedName("SuppId")
        private val suppId: String = ""

        @SerializedName("OrderMoney")
        private val orderMoney: String = "0.00"

        @SerializedName("PayMoney")
        val payMoney: String = "0.00"

        @SerializedName("consume")
        val consume: String = "0.00"

        class OrderProduct {

            @SerializedName("ProductImage")
            val productImage: String? = null

            @SerializedName("ProductName")
            val productName: String? = null

            @SerializedName("ProdCount")
            val prodCount: Int = 0

            @SerializedName("Id")
            private val id: String = ""
        }
    }
}
