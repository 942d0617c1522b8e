/*
 * Declares Retrofit calls for the online shop: the home page and its paged feeds, shop and
 * category product lists, search, product and shop detail, SKU lists, favourites, cart and
 * delivery addresses. Most filter-only reads use GET with @Query values, while writes and several
 * user-scoped lists use form-encoded POST with @Field values, and each method returns an RxJava
 * Flowable of its parsed response type. Paged lists take a page int, and sorted lists take
 * orderFld and orderDesc as plain strings that go straight to the server. Calls tied to a user
 * carry Token and UserId, and coordinates travel as strings rather than numbers. getShouyeNew2 and
 * getShouyeNew2Located post to the same path: the first sends no body, and the second sends a form
 * with city, coordinates and user fields.
 */
package com.prirelix.lemai.network.api;

import com.prirelix.lemai.data.response.CategoryListResponse;
import com.prirelix.lemai.data.response.ClassifyListResponse;
import com.prirelix.lemai.data.response.GetReceiveListResponse;
import com.prirelix.lemai.data.response.OnlineSkuListResponse;
import com.prirelix.lemai.data.response.ShopKindGoodsListResponse;
import com.prirelix.lemai.data.response.ShopGoodsListResponse;
import com.prirelix.lemai.data.response.GoodsPictureResponse;
import com.prirelix.lemai.data.response.HomeResponse;
import com.prirelix.lemai.data.response.ProductBuyInfoResponse;
import com.prirelix.lemai.data.response.ProductListResponse;
import com.prirelix.lemai.data.response.ProvinceListResponse;
import com.prirelix.lemai.data.response.ShProductListResponse;
import com.prirelix.lemai.data.response.OnlineShopDetailResponse;
import com.prirelix.lemai.data.response.ShopKindListResponse;
import com.prirelix.lemai.data.response.TitleListResponse;
import com.prirelix.lemai.network.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShopApi {

    /**
     * 获取首页数据
     */
    @POST("userAPI/getShouye_New2")
    Flowable<HomeResponse> getShouyeNew2();

    /**
     * 首页大爆炸
     */
    @FormUrlEncoded
    @POST("userAPI/explosionPaging")
    Flowable<HomeResponse> getExplosionPaging(@Field("page") int page);

    /**
     * 获取商家广告商品
     */
    @FormUrlEncoded
    @POST("shopAPI/getProductListByGuanggaoType")
    Flowable<GoodsPictureResponse>  getProductListByGuanggaoType(@Field("page") int page, @Field("type") int type);

    /**
     * 获取商家分类商品列表
     */
    @GET("userAPI/getAShopProductList")
    Flowable<ShopGoodsListResponse> getAShopProductList(@Query("page") int page, @Query("orderFld") String orderFld,
                                                @Query("SuppId") String SuppId, @Query("orderDesc") String orderDesc);

    /**
     * 获取惠分享分类
     */
    @GET("genaralAPI/getShopKindList")
    Flowable<ShopKindListResponse> getShopKindList(@Query("type") String type);

    /**
     * 根据分类获取商品列表（Online）
     */
    @FormUrlEncoded
    @POST("shopAPI/getProductListByShopKind")
    Flowable<ShopKindGoodsListResponse> getProductListByShopKind(@Field("shopKind") String ShopKind, @Field("page") int page);

    /**
     * 获取用户的地址列表
     */
    @FormUrlEncoded
    @POST("userAPI/getReceiveAddressList")
    Flowable<GetReceiveListResponse> getReceiveAddressList(@Field("Token") String token, @Field("UserId") String UserId);

    /**
     * 获取商品详情信息
     */
    @GET("userAPI/getAShopProductDetail")
    Flowable<ProductBuyInfoResponse> getAShopProductDetail(@Query("Token") String token, @Query("UserId") String UserId,
                                                      @Query("ProdId") String ProdId);

    /**
     * 用户收藏 商家/商品/商品SKU
     */
    @FormUrlEncoded
    @POST("userAPI/collection")
    Flowable<BaseResponse> collection(@Field("Token") String token, @Field("UserId") String UserId,
                                          @Field("TargetId") String targetId, @Field("Type") String Type,
                                          @Field("MkShopId") String MkShopId);
    
    /**
     * 获取首页数据（需定位城市坐标时用）
     */
    @FormUrlEncoded
    @POST("userAPI/getShouye_New2")
    Flowable<HomeResponse> getShouyeNew2Located(@Field("CityId") String cityId, @Field("CityName") String cityName,
                                           @Field("Latitude") String latitude, @Field("Longitude") String longitude,
                                           @Field("Token") String Token, @Field("UserId") String UserId);

    /**
     * 添加购物车
     */
    @FormUrlEncoded
    @POST("userAPI/addToShopCart")
    Flowable<BaseResponse> addToShopCart(@Field("Token") String Token, @Field("UserId") String UserId,
            @Field("SuppId") String SuppId, @Field("ProdId") String ProdId, @Field("SKUId") String SKUId,
            @Field("ProdCount") String ProdCount, @Field("ChildrenSKUId") String ChildrenSKUId,
            @Field("MkShopId") String MkShopId);

    /**
     * 获取分类中所有二级分类对应的一级分类的列表
     */
    @GET("ClassifyAPI/getClassifyList")
    Flowable<ClassifyListResponse> getClassifyList();

    /**
     * 获取热门搜索
     */
    @GET("shopAPI/getHotSearchTag")
    Flowable<TitleListResponse> getHotSearchTag(@Query("type") int type);

    /**
     * 搜索商品
     */
    @GET("shopAPI/searchProductOnline")
    Flowable<GoodsPictureResponse> searchProductOnline(@Query("page") int page, @Query("orderFld") String orderFld,
                                              @Query("Keyword") String keyword, @Query("orderDesc") String orderDesc);

    /**
     * 获取二级分类(Online)
     */
    @GET("userAPI/getProductCategoryList")
    Flowable<CategoryListResponse> getProductCategoryList(@Query("shopKind") String shopKind);

    /**
     * 根据经纬度获取商家
     */
    @GET("shopAPI/getSupplierByArea")
    Flowable<ProvinceListResponse> getSupplierByArea(@Query("longitude") String longitude, @Query("latitude") String latitude);

    /**
     * 获取商家详情信息
     */
    @GET("userAPI/getABShopDetail")
    Flowable<OnlineShopDetailResponse> getABShopDetail(@Query("Token") String token, @Query("UserId") String UserId,
                                             @Query("SuppId") String SuppId);

    /**
     * 获取商品Sku的列表
     */
    @GET("shopAPI/getOnlineSKUList")
    Flowable<OnlineSkuListResponse> getOnlineSKUList(@Query("ProductId") String productId);

    /**
     * 获取该商品Sku的列表 惠币
     */
    @GET("shopAPI/getOnlineSKUListByHB")
    Flowable<OnlineSkuListResponse> getOnlineSKUListByHB(@Query("ProductId") String ProductId);

    /**
     * 根据商品分类（id）获取商品列表
     */
    @GET("ClassifyAPI/getCategoryProduct")
    Flowable<GoodsPictureResponse>  getCategoryProduct(@Query("page") int page, @Query("orderFld") String orderFld,
                                              @Query("CtgrSrl") String CtgrSrl, @Query("orderDesc") String orderDesc);

    /**
     * 根据VIP分类(常规,多级)获取商品列表
     */
    @GET("VipShopMallAPI/getVipShopList")
    Flowable<ProductListResponse> getVipShopList(@Query("page") int page, @Query("orderFld") String orderFld,
                                            @Query("Keyword") String Keyword, @Query("orderDesc") String orderDesc);

    /**
     * 首页最新 快乐
     */
    @FormUrlEncoded
    @POST("userAPI/explosionPagingByHappy")
    Flowable<ShProductListResponse> getExplosionPagingByHappy(@Field("page") int page);

    /**
     * 首页最新 养生
     */
    @FormUrlEncoded
    @POST("userAPI/explosionPagingByHealthy")
    Flowable<ShProductListResponse> getExplosionPagingByHealthy(@Field("page") int page);

}
