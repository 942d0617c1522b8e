package com.prirelix.lemai.network.api;

import com.prirelix.lemai.data.response.AreaListResponse;
import com.prirelix.lemai.data.response.ComboResponse;
import com.prirelix.lemai.data.response.OfflineOrderDetailResponse;
import com.prirelix.lemai.data.response.CouponInfoResponse;
import com.prirelix.lemai.data.response.GroupInfoListResponse;
import com.prirelix.lemai.data.response.NearByPageResponse;
import com.prirelix.lemai.data.response.NearBlastSellerDetailResponse;
import com.prirelix.lemai.data.response.NearbyShopListResponse;
import com.prirelix.lemai.data.response.PointsResponse;
import com.prirelix.lemai.data.response.ProductCouponResponse;
import com.prirelix.lemai.data.response.ProductDetailResponse;
import com.prirelix.lemai.data.response.NearShopBlastListResponse;
import com.prirelix.lemai.data.response.SaleHomeResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @description： OfflineShopApi
 */

public interface OfflineShopApi {

    /**
     * 常用地区列表
     */
    @POST("userAPI/getHotDistrictList")
    Flowable<AreaListResponse> getHotDistrictList();

    /**
     * 惠超市搜索商家
     */
    @GET("userAPI/offline/searchShop")
    Flowable<NearbyShopListResponse> searchShop(@Query("Keyword") String keyword, @Query("page") int page,
                           @Query("CityName") String cityName, @Query("Longitude") String longitude,
                           @Query("Latitude") String latitude, @Query("type") int  type);

    /***
     * 我的订单列表
     */
    @FormUrlEncoded
    @POST("userAPI/getOrderOnlineOfflineList")
    Flowable<PointsResponse> getOrderOnlineOfflineList(@Field("Token") String Token,
                                                  @Field("UserId") String UserId, @Field("State") int State,
                                                  @Field("page") int Page, @Field("type") int type);

    /**
     * 获取附近爆款商家详情
     */
    @FormUrlEncoded
    @POST("userAPI/getNearBlastSellerDetail")
    Flowable<NearBlastSellerDetailResponse> getNearBlastSellerDetail(@Field("SuppId") String SuppId,
                                                                @Field("Longitude") String Longitude,
                                                                @Field("Latitude") String Latitude);

    /**
     * 每日精品
     */
    @FormUrlEncoded
    @POST("userAPI/getNearShopBlastList")
    Flowable<NearShopBlastListResponse> getNearShopBlastList(@Field("CityName") String cityName,
                                     @Field("Longitude") String longitude, @Field("Latitude") String latitude,
                                                       @Field("page") int Page);

    /**
     * 惠社区首页精选
     */
    @FormUrlEncoded
    @POST("userAPI/offline/getShouyeOfflineNew")
    Flowable<SaleHomeResponse> getShouyeOfflineNew(@Field("CityId") String CityId, @Field("CityName") String CityName,
                                              @Field("Longitude") String Longitude, @Field("Latitude") String Latitude);

    /**
     * 惠社区/优证码获取首页附近商家列表
     */
    @FormUrlEncoded
    @POST("userAPI/offline/getNearShopListPaging")
    Flowable<NearByPageResponse> getNearShopListPaging(@Field("CityId") String CityId, @Field("CityName") String CityName,
                                              @Field("Longitude") String Longitude, @Field("Latitude") String Latitude,
                                                  @Field("page") int page);

    /**
     * 惠社区分类
     */
    @FormUrlEncoded
    @POST("userAPI/offline/getLabelNearSupplierList")
    Flowable<NearByPageResponse> getLabelNearSupplierList(@Field("CityId") String CityId, @Field("CityName") String CityName,
                                                 @Field("Longitude") String Longitude, @Field("Latitude") String Latitude,
                                                     @Field("page") int page, @Field("ShopKind") String ShopKind);

    /**
     * 获取在线商城商品详情（新）
     */
    @FormUrlEncoded
    @POST("userAPI/offline/getProductDetail")
    Flowable<ComboResponse> getProductDetail(@Field("Token") String Token, @Field("UserId") String UserId,
                                        @Field("ProdId") String ProdId, @Field("isSupp") String isSupp,
                                        @Field("isProducts") String isProducts,
                                        @Field("Longitude") String Longitude, @Field("Latitude") String Latitude);

    /**
     * 获取的商家最新惠超市商品列表（循环嵌套）
     */
    @FormUrlEncoded
    @POST("userAPI/getShopListBySeller")
    Flowable<ProductCouponResponse> getShopListBySeller(@Field("SuppId") String SuppId,
                                        @Field("CityId") String CityId, @Field("CityName") String CityName,
                                        @Field("type") String type, @Field("page") int page);

    /**
     * 根据SuppId id获取商家的爆款列表
     */
    @GET("userAPI/getBlastShopListBySeller")
    Flowable<ProductCouponResponse> getBlastShopListBySeller(@Query("SuppId") String SuppId, @Query("page") int Page);

    /**
     * 获取商品详情（超市商品）
     */
    @FormUrlEncoded
    @POST("userAPI/offline/getProductDetail")
    Flowable<ProductDetailResponse> getProductDetailWithLocation(@Field("Token") String Token, @Field("UserId") String UserId,
                                             @Field("ProdId") String ProdId, @Field("Longitude") String Longitude,
                                             @Field("Latitude") String Latitude, @Field("isSupp") String isSupp,
                           @Field("isProducts") String isProducts);

    /**
     * 优证码详情
     */
    @FormUrlEncoded
    @POST("userAPI/offline/getOrderDetailNew")
    Flowable<OfflineOrderDetailResponse> getOrderDetailNew(@Field("Token") String Token, @Field("UserId") String UserId,
                                       @Field("OrderId") String OrderId, @Field("Longitude") String Longitude,
                                     @Field("Latitude") String Latitude);

    /**
     * 获取拼单列表
     */
    @FormUrlEncoded
    @POST("userAPI/getGroupList")
    Flowable<GroupInfoListResponse> getGroupList(@Field("productId") String productId);

    /**
     * 获取团购信息列表
     */
    @FormUrlEncoded
    @POST("userAPI/getGroupInfoList")
    Flowable<CouponInfoResponse> getGroupInfoList(@Field("groupInfoId") String groupInfoId);

}
