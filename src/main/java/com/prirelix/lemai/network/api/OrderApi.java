/*
 * Declares Retrofit calls for a user's online orders: paging the order list, cancelling, deleting,
 * confirming receipt, tracking shipment, reading order detail, and applying for, revoking or
 * viewing a refund. Every method is a form-encoded POST that sends Token and UserId, and each
 * returns an RxJava Flowable of the parsed response. The userAPI calls identify the order by
 * OrderId, while the three orderAPI refund calls use OrderNum instead, so callers must pass the
 * matching identifier. The revoke call also needs a separate Id alongside the order number.
 */
package com.prirelix.lemai.network.api;

import com.prirelix.lemai.data.response.ApplicationOfReFundDetailResponse;
import com.prirelix.lemai.data.response.LogisticsResponse;
import com.prirelix.lemai.data.response.OrderDetailResponse;
import com.prirelix.lemai.data.response.PointsResponse;
import com.prirelix.lemai.network.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;


public interface OrderApi {

    /***
     * 我的订单：在线订单列表
     */
    @FormUrlEncoded
    @POST("userAPI/getOrderOnlineList")
    Flowable<PointsResponse> getOrderOnlineList(@Field("Token") String Token,
                                                  @Field("UserId") String UserId, @Field("State") int State,
                                                  @Field("page") int Page, @Field("type") int type);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("userAPI/cancelOrder")
    Flowable<BaseResponse> cancelOrder(@Field("Token") String Token, @Field("UserId") String UserId, @Field("OrderId") String OrderId);

    /**
     * 撤销申请退款
     */
    @FormUrlEncoded
    @POST("orderAPI/revocationRefund")
    Flowable<BaseResponse> revocationRefund(@Field("Token") String Token, @Field("UserId") String UserId, @Field("OrderNum") String OrderNum, @Field("Id") String Id);



    /**
     *  申请退款
     */
    @FormUrlEncoded
    @POST("orderAPI/applicationOfReFund")
    Flowable<BaseResponse> applicationOfReFund(@Field("Token") String Token, @Field("UserId") String UserId, @Field("OrderNum") String OrderNum, @Field("BankCardId") String BankCardId, @Field("RefundReason") String RefundReason, @Field("GoodsState") String GoodsState, @Field("ReFundRemark") String ReFundRemark, @Field("ReFundVoucher") String ReFundVoucher);


    /**
     * 删除交易记录
     */
    @FormUrlEncoded
    @POST("userAPI/deleteOrder")
    Flowable<BaseResponse> deleteOrder(@Field("Token") String Token, @Field("UserId") String UserId, @Field("OrderId") String OrderId);

    /**
     * 获取物流信息
     */
    @FormUrlEncoded
    @POST("userAPI/getKuaidiInfo")
    Flowable<LogisticsResponse> getKuaidiInfo(@Field("Token") String Token, @Field("UserId") String UserId,
                                         @Field("OrderId") String OrderId, @Field("SuppId") String SuppId);

    /**
     *  确认收货
     */
    @FormUrlEncoded
    @POST("userAPI/orderReceive")
    Flowable<BaseResponse> orderReceive(@Field("Token") String Token, @Field("UserId") String UserId, @Field("OrderId") String OrderId);

    /**
     * 在线交易订单详情
     */
    @FormUrlEncoded
    @POST("userAPI/getOrderDetail")
    Flowable<OrderDetailResponse> getOrderDetail(@Field("Token") String Token, @Field("UserId") String UserId, @Field("OrderId") String OrderId);

    //申请退款明细
    @FormUrlEncoded
    @POST("orderAPI/applicationOfReFundDetail")
    Flowable<ApplicationOfReFundDetailResponse> getApplicationOfReFundDetail(@Field("Token") String Token, @Field("UserId") String UserId, @Field("OrderNum") String OrderNum);

}
