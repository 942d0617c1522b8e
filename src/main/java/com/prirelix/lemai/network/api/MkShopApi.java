/*
 * Declares the Retrofit endpoints for the store feature: warehouse product lists, store settings,
 * store orders, product details, favorites, and balance and income lists. Every method returns an
 * RxJava Flowable, so with Retrofit's RxJava adapter nothing is sent until something subscribes,
 * and each subscription sends its own request. Every method except the first two is a form-encoded
 * POST whose @Field keys, case included, become the body keys. Most send the Token and UserId
 * pair. Paged calls send the page number under either "page" or "CurrentPage", and four calls use
 * userAPI paths instead of mkShopAPI.
 */
package com.prirelix.lemai.network.api;

import com.prirelix.lemai.data.response.HbBalanceResponse;
import com.prirelix.lemai.data.response.FansListResponse;
import com.prirelix.lemai.data.response.GoodsListResponse;
import com.prirelix.lemai.data.response.QuotaResult;
import com.prirelix.lemai.data.response.GoodsCountResponse;
import com.prirelix.lemai.data.response.ShopDetailResponse;
import com.prirelix.lemai.data.response.ShopPicListResponse;
import com.prirelix.lemai.data.response.ProfitResponse;
import com.prirelix.lemai.data.response.ShopIdResponse;
import com.prirelix.lemai.data.response.MkShopIdResponse;
import com.prirelix.lemai.data.response.EarningResponse;
import com.prirelix.lemai.data.response.AmountRecordResponse;
import com.prirelix.lemai.data.response.FlagResult;
import com.prirelix.lemai.data.response.MkOrderListResponse;
import com.prirelix.lemai.data.response.MkShopStatsResponse;
import com.prirelix.lemai.data.response.MkShopProductDetailResponse;
import com.prirelix.lemai.network.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/*门店*/
public interface MkShopApi {

    @POST("mkShopAPI/getShopGoodsPic")
    Flowable<ShopPicListResponse> getShopGoodsPics();
    /**
     * Same shape as getShopGoodsPics but a different path; both parse into ShopPicListResponse, so
     * a change to that type changes how both replies are read.
     */
    @POST("mkShopAPI/getShopInvitingList")
    Flowable<ShopPicListResponse> getInvitingList();

    /**
     * Sends only listing filters, with no Token or UserId. The keys "mkShopId" and "Keyword" are
     * spelled with exactly these cases, unlike "MkShopId" elsewhere. Retrofit omits a field whose
     * value is null, so passing null for Keyword leaves that key out of the body.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getProductListByWarehousePaging")
    Flowable<GoodsListResponse> getWarehouseProductsPaging(@Field("flag") String flag,
                                                          @Field("page") int page,
                                                          @Field("mkShopId") String mkShopId,
                                                          @Field("orderFld") String orderFld,
                                                          @Field("Keyword") String Keyword,
                                                          @Field("orderDesc") String orderDesc);

    /**
     * Sends no MkShopId, only Token and UserId, and parses the reply as MkShopStatsResponse.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getMkShop")
    Flowable<MkShopStatsResponse> getMkShop(@Field("Token") String token,
                                     @Field("UserId") String userId);

    /**
     * Posts to getProductListByWarehouse, the path without "Paging", and parses into QuotaResult
     * rather than GoodsListResponse; the int Type is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getProductListByWarehouse")
    Flowable<QuotaResult> getWarehouseProducts(@Field("Token") String token,
                                     @Field("UserId") String userId,
                                     @Field("Type") int type);

    /**
     * Goes to userAPI rather than mkShopAPI, and the path is spelled getKenerl; the string is
     * joined to the base URL as written, so changing its spelling changes the URL requested. Note
     * the lowercase "type" key.
     */
    @FormUrlEncoded
    @POST("userAPI/getKenerl")
    Flowable<FansListResponse> getKernelList(@Field("Token") String token,
                                          @Field("UserId") String userId,
                                          @Field("CurrentPage") int currentPage,
                                          @Field("type") int type);

    /**
     * The key is MkShopId while the Java parameter is shopId; only the annotation text reaches the
     * server, so renaming the parameter is harmless but editing the key is not.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getMkOrderList")
    Flowable<MkOrderListResponse> getMkOrderList(@Field("Token") String token,
                                        @Field("UserId") String userId,
                                        @Field("State") int state,
                                        @Field("page") int page,
                                        @Field("MkShopId") String shopId);

    /**
     * flag is a String while Type is an int; both end up as form text, so Type 2 is posted as "2".
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getShopGoodsShopDetails")
    Flowable<ShopDetailResponse> getShopGoodsDetails(@Field("Token") String token,
                                           @Field("UserId") String userId,
                                           @Field("Type") int type,
                                           @Field("flag") String flag);

    /**
     * The A and B detail calls share MkShopProductDetailResponse and the same first five keys,
     * including a lowercase "type"; this one differs only by sending no Latitude or Longitude.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getMkShopAShopProductDetail")
    Flowable<MkShopProductDetailResponse> getMkShopAProductDetail(@Field("Token") String token,
                                                     @Field("UserId") String userId,
                                                     @Field("type") int type,
                                                     @Field("ProdId") String prodId,
                                                     @Field("MkShopId") String shopId);

    /**
     * Latitude and Longitude are Strings, so their number format is whatever text the caller
     * passes, posted unchanged; a null coordinate drops that key from the body.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getMkShopBShopProductDetail")
    Flowable<MkShopProductDetailResponse> getMkShopBProductDetail(@Field("Token") String token,
                                                @Field("UserId") String userId,
                                                @Field("type") int type,
                                                @Field("ProdId") String prodId,
                                                @Field("MkShopId") String shopId,
                                                @Field("Latitude") String latitude,
                                                @Field("Longitude") String longitude);

    /**
     * Returns GoodsCountResponse; getShopGoodsManagePaging posts to a separate path with these
     * three keys plus page and Type and returns GoodsListResponse instead.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getShopGoodsManage")
    Flowable<GoodsCountResponse> getShopGoodsManage(@Field("Token") String token,
                                       @Field("UserId") String userId,
                                       @Field("MkShopId") String mkShopId);

    /**
     * MkType and Type are both plain int codes next to ProductId, so swapping the two arguments
     * still compiles and silently posts the codes under the wrong keys.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/setMkShopProduct")
    Flowable<BaseResponse> setMkShopProduct(@Field("Token") String token,
                               @Field("UserId") String userId,
                               @Field("ProductId") String productId,
                               @Field("MkType") int mkType,
                               @Field("Type") int type);

    /**
     * Shares the getProductListByWarehousePaging path with getWarehouseProductsPaging but posts a
     * different key set: Token, UserId, shopKind, IsDelete and isOpen alongside flag and page.
     * IsDelete, flag and isOpen are Strings, so their exact text comes from the caller.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getProductListByWarehousePaging")
    Flowable<GoodsListResponse> getWarehouseProductsPagingByShopKind(@Field("Token") String token,
                                                    @Field("UserId") String userId,
                                                    @Field("shopKind") String shopKind,
                                                    @Field("page") int page,
                                                    @Field("IsDelete") String isDelete,
                                                    @Field("flag") String flag,
                                                    @Field("isOpen") String isOpen);

    /**
     * Needs both MkShopId and OrderId, and is the only method here whose reply parses as
     * FlagResult.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getMkOrderDetail")
    Flowable<FlagResult> getMkOrderDetail(@Field("Token") String token,
                                     @Field("UserId") String userId,
                                     @Field("MkShopId") String mkShopId,
                                     @Field("OrderId") String orderId);

    /**
     * Lives under userAPI. Type is a String here, while the other Type keys in this interface are
     * ints, and MkShopId travels alongside TargetId.
     */
    @FormUrlEncoded
    @POST("userAPI/collection")
    Flowable<BaseResponse> collectTarget(@Field("Token") String token,
                                    @Field("UserId") String userId,
                                    @Field("TargetId") String targetId,
                                    @Field("Type") String type,
                                    @Field("MkShopId") String mkShopId);

    /**
     * The setMkShop path is posted by two methods: this one sends the name, logo image, detail,
     * image and fit keys, while renovateMkShop sends RenovationType instead. Both parse into
     * ShopIdResponse, and any null String here is left out of the body.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/setMkShop")
    Flowable<ShopIdResponse> setMkShop(@Field("Token") String token,
                             @Field("UserId") String userId,
                             @Field("MkShopId") String mkShopId,
                             @Field("MkShopName") String shopName,
                             @Field("MkShopLogoImage") String mkShopLogoImage,
                             @Field("MkShopDetail") String mkShopDetail,
                             @Field("MkShopImage") String mkShopImage,
                             @Field("fit") String fit);

    /**
     * Sends only Token and UserId and gets back a bare BaseResponse, with no goods list in the
     * reply type.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/setShopGoodsByAI")
    Flowable<BaseResponse> setShopGoodsByAi(@Field("Token") String token,
                                  @Field("UserId") String userId);

    /**
     * Paged with CurrentPage, not page, and parsed as ProfitResponse.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getThisMonthOrder")
    Flowable<ProfitResponse> getThisMonthOrder(@Field("Token") String token,
                                  @Field("UserId") String userId,
                                  @Field("CurrentPage") int currentPage);

    /**
     * Keyed by MkShopId and sends no page key of any spelling.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getMkBShopRecord")
    Flowable<AmountRecordResponse> getMkBShopRecord(@Field("Token") String token,
                                               @Field("UserId") String userId,
                                               @Field("MkShopId") String mkShopId);

    /**
     * Type is an int code posted next to page; both become decimal text, so page 1 with Type 0
     * posts "1" and "0".
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getShopGoodsManagePaging")
    Flowable<GoodsListResponse> getShopGoodsManagePaging(@Field("Token") String token,
                                                    @Field("UserId") String userId,
                                                    @Field("MkShopId") String mkShopId,
                                                    @Field("page") int page,
                                                    @Field("Type") int type);

    /**
     * The UnderLine paging path is also posted by two methods. This one mirrors
     * getWarehouseProductsPagingByShopKind key for key, and getUnderlineProductsPaging mirrors
     * getWarehouseProductsPaging. Nothing shares these declarations, so the pairs are kept in step
     * by hand.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getProductListByWarehouseUnderLinePaging")
    Flowable<GoodsListResponse> getUnderlineProductsPagingByShopKind(@Field("Token") String token,
                                                                @Field("UserId") String userId,
                                                                @Field("shopKind") String shopKind,
                                                                @Field("page") int page,
                                                                @Field("IsDelete") String isDelete,
                                                                @Field("flag") String flag,
                                                                @Field("isOpen") String isOpen);

    /**
     * Sends no Token or UserId; mkShopId, Keyword and orderDesc keep exactly these cases.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getProductListByWarehouseUnderLinePaging")
    Flowable<GoodsListResponse> getUnderlineProductsPaging(@Field("flag") String flag,
                                                                @Field("page") int page,
                                                                @Field("mkShopId") String mkShopId,
                                                                @Field("orderFld") String orderFld,
                                                                @Field("Keyword") String Keyword,
                                                                @Field("orderDesc") String orderDesc);

    /**
     * Same setMkShop path as setMkShop, but it posts only RenovationType and MkShopId with the
     * credentials and none of the name or image keys.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/setMkShop")
    Flowable<ShopIdResponse> renovateMkShop(@Field("Token") String token,
                                       @Field("UserId") String userId,
                                       @Field("RenovationType") String renovationType,
                                       @Field("MkShopId") String mkShopId);

    /**
     * getGlobalHB and getNMaiHB take identical keys and both parse into HbBalanceResponse; only
     * the userAPI path differs.
     */
    @FormUrlEncoded
    @POST("userAPI/getGlobalHB")
    Flowable<HbBalanceResponse> getGlobalHongbao(@Field("Token") String token,
                                            @Field("UserId") String userId,
                                            @Field("CurrentPage") int currentPage);

    @FormUrlEncoded
    @POST("userAPI/getNMaiHB")
    Flowable<HbBalanceResponse> getNMaiHongbao(@Field("Token") String token,
                                            @Field("UserId") String userId,
                                            @Field("CurrentPage") int currentPage);

    /**
     * Sends a ProdId with the credentials but no MkShopId, and parses the reply as
     * MkShopIdResponse.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getUrlToMD")
    Flowable<MkShopIdResponse> getUrlToMd(@Field("Token") String token,
                                       @Field("UserId") String userId,
                                       @Field("ProdId") String prodId);

    /**
     * getMkDiamondDetail and getMkIncomeDetail send the same keys and share EarningResponse, so
     * that one type must fit the replies from both paths.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getMkDiamondDetail")
    Flowable<EarningResponse> getMkDiamondDetail(@Field("Token") String token,
                                            @Field("UserId") String userId,
                                            @Field("CurrentPage") int currentPage);

    @FormUrlEncoded
    @POST("mkShopAPI/getMkIncomeDetail")
    Flowable<EarningResponse> getMkIncomeDetail(@Field("Token") String token,
                                            @Field("UserId") String userId,
                                            @Field("CurrentPage") int currentPage);
}
