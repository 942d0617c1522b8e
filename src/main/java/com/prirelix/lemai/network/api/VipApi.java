package com.prirelix.lemai.network.api;

import com.prirelix.lemai.data.response.GetLiBaoProductListResponse;
import com.prirelix.lemai.data.response.InviteStatsResponse;
import com.prirelix.lemai.data.response.OpenMemberResponse;
import com.prirelix.lemai.data.response.ProductListResponse;
import com.prirelix.lemai.data.response.PurchaseListResponse;
import com.prirelix.lemai.data.response.UserListResponse;
import com.prirelix.lemai.network.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @description： VipApi
 */

public interface VipApi {

    /**
     * 福利中心：
     * 获取礼包列表
     */
    @FormUrlEncoded
    @POST("userAPI/getLiBaoProductList")
    Flowable<GetLiBaoProductListResponse> getLiBaoProductList(@Field("Token") String Token, @Field("UserId") String UserId,
            @Field("page") int page);

    /**
     * 免费好友的列表
     */
    @FormUrlEncoded
    @POST("userAPI/getCanSendFavorUsers")
    Flowable<UserListResponse> getCanSendFavorUsers(@Field("Token") String Token, @Field("UserId") String UserId,
                                               @Field("CurrentPage") int CurrentPage, @Field("Keyword") String Keyword);

    /**
     * 友情赠送（邀请好友列表）
     */
    @FormUrlEncoded
    @POST("userAPI/getUserFriendList")
    Flowable<UserListResponse> getUserFriendList(@Field("Token") String Token, @Field("UserId") String UserId,
                                            @Field("page") int page, @Field("Keyword") String Keyword,
                                            @Field("Type") String Type);

    /**
     * 免费福利：
     * 赠送好友卡惠币
     */
    @FormUrlEncoded
    @POST("userAPI/sendFavorUserTOHB")
    Flowable<BaseResponse> sendFavorUserTOHB(@Field("Token") String token, @Field("UserId") String UserId,
                                           @Field("FriendId") String FriendId);

    /**
     * 我的惠分享：
     * 惠分享订单转移给好友
     */
    @FormUrlEncoded
    @POST("userAPI/setPurchaseToFriend")
    Flowable<BaseResponse> setPurchaseToFriend(@Field("Token") String Token, @Field("UserId") String UserId,
                                          @Field("PurchaseId") String PurchaseId, @Field("FriendId") String FriendId);

    /**
     * 获取会员充值记录
     */
    @FormUrlEncoded
    @POST("userAPI/getVoucherHistory")
    Flowable<PurchaseListResponse> getVoucherHistory(@Field("Token") String Token, @Field("UserId") String UserId,
                                           @Field("page") int page);

    /**
     * 领取福利中心礼包
     */
    @FormUrlEncoded
    @POST("userAPI/getVipLiBao")
    Flowable<BaseResponse> getVipLiBao(@Field("Token") String token, @Field("UserId") String UserId,
                                  @Field("ProductId") String ProductId, @Field("RcvAddrId") String RcvAddrId);

    /**
     * 福利中心：
     * 获取福利统计
     */
    @FormUrlEncoded
    @POST("userAPI/getVIPReghts")
    Flowable<InviteStatsResponse> getVIPReghts(@Field("Token") String Token, @Field("UserId") String UserId,
                                          @Field("CurrentPage") int currentPage);

    /**
     * 获取Vip购买记录
     */
    @GET("userAPI/getPurchaseHistoryList")
    Flowable<OpenMemberResponse> getPurchaseHistoryList(@Query("Token") String token, @Query("UserId") String UserId);

    /**
     * 根据商品分类获取商家提供的商品列表
     */
    @GET("VipShopMallAPI/getVipShopList")
    Flowable<ProductListResponse> getVipShopListByType(@Query("page") int page, @Query("type") int type);

}
