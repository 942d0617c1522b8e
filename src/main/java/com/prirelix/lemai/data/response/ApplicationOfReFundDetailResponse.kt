/*
 * Describes the JSON body of a refund-application detail reply, which Gson maps into one object
 * holding the order, the supplier, the ordered products and the refund record. Each JSON key is
 * bound to a Kotlin property by @SerializedName, so a property name can differ from the server's
 * key, as orderInfo becoming orderData. Every parameter has a default, so Kotlin generates a
 * no-argument constructor that Gson can use, and a key missing from the reply leaves an empty
 * string, empty list or empty nested object. All scalar values, amounts and flags included, are
 * kept as strings, so callers must parse them before doing arithmetic or tests.
 */
package com.prirelix.lemai.data.response

import com.google.gson.annotations.SerializedName
import com.prirelix.lemai.data.entry.GoodsEntry
import com.prirelix.lemai.network.BaseResponse

/**
 * Binds the four top-level keys orderInfo, suppInfo, prodList and refundData; each prodList
 * element is parsed as a GoodsEntry, and the class also carries whatever BaseResponse declares.
 */
data class ApplicationOfReFundDetailResponse(
    @SerializedName("orderInfo")
    val orderData:OrderData = OrderData(),
    @SerializedName("suppInfo")
    val suppInfo:SuppInfo = SuppInfo(),
    @SerializedName("prodList")
    val orderProductList: List<GoodsEntry> = listOf(),
    @SerializedName("refundData")
    val refundData: RefundData = RefundData()
):BaseResponse(){
    /**
     * Order record whose keys are matched in their capitalised server form; money fields such as
     * OrderMoney, PayMoney and TransMoney and flags such as IsCoupon or IsDelete arrive as text,
     * so an empty string means the key was absent rather than zero or false.
     */
    data class OrderData(
        @SerializedName("BRatioMoney")
        val bRatioMoney:String = "",
        @SerializedName("CRatioMoney")
        val cRatioMoney:String = "",
        @SerializedName("DisRate")
        val disRate:String = "",
        @SerializedName("DisRateLevel")
        val disRateLevel:String = "",
        @SerializedName("Discounts")
        val discounts:String = "",
        @SerializedName("FinishType")
        val finishType:String = "",
        @SerializedName("FromShopCart")
        val fromShopCart:String = "",
        @SerializedName("Id")
        val id:String = "",
        @SerializedName("IsCoupon")
        val isCoupon:String = "",
        @SerializedName("IsDelete")
        val isDelete:String = "",
        @SerializedName("IsFapiao")
        val isFapiao:String = "",
        @SerializedName("IsMkOrder")
        val isMkOrder:String = "",
        @SerializedName("KuaidiCompany")
        val kuaidiCompany:String = "",
        @SerializedName("KuaidiNum")
        val kuaidiNum:String = "",
        @SerializedName("MkProfit")
        val mkProfit:String = "",
        @SerializedName("MkUserId")
        val mkUserId:String = "",
        @SerializedName("NMaiHongBao")
        val nMaiHongBao:String = "",
        @SerializedName("NTongHongBao")
        val nTongHongBao:String = "",
        @SerializedName("OrderMoney")
        val orderMoney:String = "",
        @SerializedName("OrderNum")
        val orderNum:String = "",
        @SerializedName("OrderType")
        val orderType:String = "",
        @SerializedName("PaiduiMoney")
        val paiduiMoney:String = "",
        @SerializedName("PayMethod")
        val payMethod:String = "",
        @SerializedName("PayMoney")
        val payMoney:String = "",
        @SerializedName("PayOrderSrl")
        val payOrderSrl:String = "",
        @SerializedName("PayTime")
        val payTime:String = "",
        @SerializedName("RcvAddrId")
        val rcvAddrId:String = "",
        @SerializedName("RcvUserId")
        val rcvUserId:String = "",
        @SerializedName("RecTime")
        val recTime:String = "",
        @SerializedName("RedBagRate")
        val redBagRate:String = "",
        @SerializedName("RefundState")
        val refundState:String = "",
        @SerializedName("SPaiduiMoney")
        val sPaiduiMoney:String = "",
        @SerializedName("SRatioMoney")
        val sRatioMoney:String = "",
        @SerializedName("ServiceCharge")
        val serviceCharge:String = "",
        @SerializedName("State")
        val state:String = "",
        @SerializedName("SubsidyMethod")
        val subsidyMethod:String = "",
        @SerializedName("Supp7DisRate")
        val supp7DisRate:String = "",
        @SerializedName("SuppId")
        val suppId:String = "",
        @SerializedName("SuppKind")
        val suppKind:String = "",
        @SerializedName("SuppType")
        val suppType:String = "",
        @SerializedName("TransMoney")
        val transMoney:String = "",
        @SerializedName("UserId")
        val userId:String = "",
        @SerializedName("UserRemark")
        val userRemark:String = ""
    )
    /**
     * Refund record, linked to the order through its own OrderNum; all its keys are capitalised
     * except updateTime, which must stay lower-case here because Gson matches serialized names
     * case-sensitively.
     */
    data class RefundData(
        @SerializedName("AuditState")
        val auditState:String = "",
        @SerializedName("AuditTime")
        val auditTime:String = "",
        @SerializedName("BankCardId")
        val bankCardId:String = "",
        @SerializedName("BankCardNum")
        val bankCardNum:String = "",
        @SerializedName("FailReason")
        val failReason:String = "",
        @SerializedName("GoodsState")
        val goodsState:String = "",
        @SerializedName("Id")
        val id:String = "",
        @SerializedName("OrderNum")
        val orderNum:String = "",
        @SerializedName("ReFundRemark")
        val reFundRemark:String = "",
        @SerializedName("ReFundVoucher")
        val reFundVoucher:String = "",
        @SerializedName("RecTime")
        val recTime:String = "",
        @SerializedName("updateTime")
        val updateTime:String = "",
        @SerializedName("RefundReason")
        val refundReason:String = "",
        @SerializedName("UserId")
        val userId:String = ""
    )
    /**
     * Holds only the supplier's Mobile value, and the property keeps the capitalised name, unlike
     * the other fields.
     */
    data class SuppInfo(
        @SerializedName("Mobile")
        val Mobile:String = ""
    )
}
