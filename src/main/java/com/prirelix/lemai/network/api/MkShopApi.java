package com.prirelix.lemai.network.api;

import com.prirelix.lemai.data.response.HbBalanceResponse;
import com.prirelix.lemai.data.response.FansListResponse;
import com.prirelix.lemai.data.response.GoodsListResponse;
import com.prirelix.lemai.data.response.QuotaResult;
import com.prirelix.lemai.data.response.GoodsCountResponse;
import com.prirelix.lemai.data.response.ShopDetailResponse;
import com.prirelix.lemai.data.response.GoodsListResponse2;
import com.prirelix.lemai.data.response.ProfitResponse;
import com.prirelix.lemai.data.response.ShopIdResponse;
import com.prirelix.lemai.data.response.MkShopIdResponse;
import com.prirelix.lemai.data.response.EarningResponse;
import com.prirelix.lemai.data.response.AmountRecordResponse;
import com.prirelix.lemai.data.response.FlagResult;
import com.prirelix.lemai.data.response.OrderListResponse2;
import com.prirelix.lemai.data.response.MkShopStatsResponse;
import com.prirelix.lemai.data.response.ProductDetailResponse2;
import com.prirelix.lemai.network.BaseResponse;

import io.reactivex.c_2;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.o;

/*门店*/
public interface MkShopApi {

    /**
     * This takes no arguments, so neither Token nor UserId is sent.
     */
    @o(a = "mkShopAPI/getShopGoodsPic")
    c_2<GoodsListResponse2> getShopGoodsPics();
    /**
     * Like getShopGoodsPics, this sends no fields.
     */
    @o(a = "mkShopAPI/getShopInvitingList")
    c_2<GoodsListResponse2> getInvitingList();

    /**
     * This shares its path with getWarehouseProductsPagingByShopKind but sends a different field
     * set and no Token or UserId. "mkShopId" is lower-case here, while most calls send "MkShopId".
     */
    @e
    @o(a = "mkShopAPI/getProductListByWarehousePaging")
    c_2<GoodsListResponse> getWarehouseProductsPaging(@c(a = "flag") String flag,
                                                          @c(a = "page") int page,
                                                          @c(a = "mkShopId") String mkShopId,
                                                          @c(a = "orderFld") String orderFld,
                                                          @c(a = "Keyword") String Keyword,
                                                          @c(a = "orderDesc") String orderDesc);

    /**
     * In this interface Token comes before UserId, the reverse of PayApi. Both are Strings, so
     * swapped arguments compile silently.
     */
    @e
    @o(a = "mkShopAPI/getMkShop")
    c_2<MkShopStatsResponse> getMkShop(@c(a = "Token") String token,
                                     @c(a = "UserId") String userId);

    @e
    @o(a = "mkShopAPI/getProductListByWarehouse")
    c_2<QuotaResult> getWarehouseProducts(@c(a = "Token") String token,
                                     @c(a = "UserId") String userId,
                                     @c(a = "Type") int type);

    /**
     * This pages with "CurrentPage" and filters with a lower-case "type" key.
     */
    @e
    @o(a = "userAPI/getKenerl")
    c_2<FansListResponse> getKernelList(@c(a = "Token") String token,
                                          @c(a = "UserId") String userId,
                                          @c(a = "CurrentPage") int currentPage,
                                          @c(a = "type") int type);

    /**
     * The shopId argument is sent as MkShopId. State and page are ints.
     */
    @e
    @o(a = "mkShopAPI/getMkOrderList")
    c_2<OrderListResponse2> getMkOrderList(@c(a = "Token") String token,
                                        @c(a = "UserId") String userId,
                                        @c(a = "State") int state,
                                        @c(a = "page") int page,
                                        @c(a = "MkShopId") String shopId);

    @e
    @o(a = "mkShopAPI/getShopGoodsShopDetails")
    c_2<ShopDetailResponse> getShopGoodsDetails(@c(a = "Token") String token,
                                           @c(a = "UserId") String userId,
                                           @c(a = "Type") int type,
                                           @c(a = "flag") String flag);

    /**
     * "type" is lower-case here, while getShopGoodsDetails sends "Type".
     */
    @e
    @o(a = "mkShopAPI/getMkShopAShopProductDetail")
    c_2<ProductDetailResponse2> getMkShopAProductDetail(@c(a = "Token") String token,
                                                     @c(a = "UserId") String userId,
                                                     @c(a = "type") int type,
                                                     @c(a = "ProdId") String prodId,
                                                     @c(a = "MkShopId") String shopId);

    /**
     * The B variant adds Latitude and Longitude as Strings. Like the A variant, it uses lower-case
     * "type".
     */
    @e
    @o(a = "mkShopAPI/getMkShopBShopProductDetail")
    c_2<ProductDetailResponse2> getMkShopBProductDetail(@c(a = "Token") String token,
                                                @c(a = "UserId") String userId,
                                                @c(a = "type") int type,
                                                @c(a = "ProdId") String prodId,
                                                @c(a = "MkShopId") String shopId,
                                                @c(a = "Latitude") String latitude,
                                                @c(a = "Longitude") String longitude);

    @e
    @o(a = "mkShopAPI/getShopGoodsManage")
    c_2<GoodsCountResponse> getShopGoodsManage(@c(a = "Token") String token,
                                       @c(a = "UserId") String userId,
                                       @c(a = "MkShopId") String mkShopId);

    /**
     * MkType and Type are two int selectors side by side. Swapping them compiles and sends the
     * wrong values.
     */
    @e
    @o(a = "mkShopAPI/setMkShopProduct")
    c_2<BaseResponse> setMkShopProduct(@c(a = "Token") String token,
                               @c(a = "UserId") String userId,
                               @c(a = "ProductId") String productId,
                               @c(a = "MkType") int mkType,
                               @c(a = "Type") int type);

    /**
     * This uses the same path as getWarehouseProductsPaging. The filters shopKind, IsDelete, flag
     * and isOpen are all Strings, so their order matters at the call site.
     */
    @e
    @o(a = "mkShopAPI/getProductListByWarehousePaging")
    c_2<GoodsListResponse> getWarehouseProductsPagingByShopKind(@c(a = "Token") String token,
                                                    @c(a = "UserId") String userId,
                                                    @c(a = "shopKind") String shopKind,
                                                    @c(a = "page") int page,
                                                    @c(a = "IsDelete") String isDelete,
                                                    @c(a = "flag") String flag,
                                                    @c(a = "isOpen") String isOpen);

    @e
    @o(a = "mkShopAPI/getMkOrderDetail")
    c_2<FlagResult> getMkOrderDetail(@c(a = "Token") String token,
                                     @c(a = "UserId") String userId,
                                     @c(a = "MkShopId") String mkShopId,
                                     @c(a = "OrderId") String orderId);

    /**
     * Type is a String here, unlike the int Type fields elsewhere in this interface.
     */
    @e
    @o(a = "userAPI/collection")
    c_2<BaseResponse> collectTarget(@c(a = "Token") String token,
                                    @c(a = "UserId") String userId,
                                    @c(a = "TargetId") String targetId,
                                    @c(a = "Type") String type,
                                    @c(a = "MkShopId") String mkShopId);

    /**
     * All shop fields are Strings, so a swapped argument compiles. "fit" is the only lower-case
     * key here.
     */
    @e
    @o(a = "mkShopAPI/setMkShop")
    c_2<ShopIdResponse> setMkShop(@c(a = "Token") String token,
                             @c(a = "UserId") String userId,
                             @c(a = "MkShopId") String mkShopId,
                             @c(a = "MkShopName") String shopName,
                             @c(a = "MkShopLogoImage") String mkShopLogoImage,
                             @c(a = "MkShopDetail") String mkShopDetail,
                             @c(a = "MkShopImage") String mkShopImage,
                             @c(a = "fit") String fit);

    /**
     * Only Token and UserId are sent.
     */
    @e
    @o(a = "mkShopAPI/setShopGoodsByAI")
    c_2<BaseResponse> setShopGoodsByAi(@c(a = "Token") String token,
                                  @c(a = "UserId") String userId);

    @e
    @o(a = "mkShopAPI/getThisMonthOrder")
    c_2<ProfitResponse> getThisMonthOrder(@c(a = "Token") String token,
                                  @c(a = "UserId") String userId,
                                  @c(a = "CurrentPage") int currentPage);

    @e
    @o(a = "mkShopAPI/getMkBShopRecord")
    c_2<AmountRecordResponse> getMkBShopRecord(@c(a = "Token") String token,
                                               @c(a = "UserId") String userId,
                                               @c(a = "MkShopId") String mkShopId);

    @e
    @o(a = "mkShopAPI/getShopGoodsManagePaging")
    c_2<GoodsListResponse> getShopGoodsManagePaging(@c(a = "Token") String token,
                                                    @c(a = "UserId") String userId,
                                                    @c(a = "MkShopId") String mkShopId,
                                                    @c(a = "page") int page,
                                                    @c(a = "Type") int type);

    /**
     * This is the UnderLine counterpart of getWarehouseProductsPagingByShopKind, with identical
     * field names and order.
     */
    @e
    @o(a = "mkShopAPI/getProductListByWarehouseUnderLinePaging")
    c_2<GoodsListResponse> getUnderlineProductsPagingByShopKind(@c(a = "Token") String token,
                                                                @c(a = "UserId") String userId,
                                                                @c(a = "shopKind") String shopKind,
                                                                @c(a = "page") int page,
                                                                @c(a = "IsDelete") String isDelete,
                                                                @c(a = "flag") String flag,
                                                                @c(a = "isOpen") String isOpen);

    /**
     * This mirrors the fields of getWarehouseProductsPaging on the UnderLine path. Keep the two in
     * step when a field changes.
     */
    @e
    @o(a = "mkShopAPI/getProductListByWarehouseUnderLinePaging")
    c_2<GoodsListResponse> getUnderlineProductsPaging(@c(a = "flag") String flag,
                                                                @c(a = "page") int page,
                                                                @c(a = "mkShopId") String mkShopId,
                                                                @c(a = "orderFld") String orderFld,
                                                                @c(a = "Keyword") String Keyword,
                                                                @c(a = "orderDesc") String orderDesc);

    /**
     * This posts to the same setMkShop path as setMkShop but sends only RenovationType and
     * MkShopId. The name, logo, detail, image and fit fields are not sent at all.
     */
    @e
    @o(a = "mkShopAPI/setMkShop")
    c_2<ShopIdResponse> renovateMkShop(@c(a = "Token") String token,
                                       @c(a = "UserId") String userId,
                                       @c(a = "RenovationType") String renovationType,
                                       @c(a = "MkShopId") String mkShopId);

    @e
    @o(a = "userAPI/getGlobalHB")
    c_2<HbBalanceResponse> getGlobalHongbao(@c(a = "Token") String token,
                                            @c(a = "UserId") String userId,
                                            @c(a = "CurrentPage") int currentPage);

    /**
     * This has the same parameters and response type as getGlobalHongbao; only the path differs.
     */
    @e
    @o(a = "userAPI/getNMaiHB")
    c_2<HbBalanceResponse> getNMaiHongbao(@c(a = "Token") String token,
                                            @c(a = "UserId") String userId,
                                            @c(a = "CurrentPage") int currentPage);

    @e
    @o(a = "mkShopAPI/getUrlToMD")
    c_2<MkShopIdResponse> getUrlToMd(@c(a = "Token") String token,
                                       @c(a = "UserId") String userId,
                                       @c(a = "ProdId") String prodId);

    @e
    @o(a = "mkShopAPI/getMkDiamondDetail")
    c_2<EarningResponse> getMkDiamondDetail(@c(a = "Token") String token,
                                            @c(a = "UserId") String userId,
                                            @c(a = "CurrentPage") int currentPage);

    /**
     * This has the same parameters and response type as getMkDiamondDetail; only the path differs.
     */
    @e
    @o(a = "mkShopAPI/getMkIncomeDetail")
    c_2<EarningResponse> getMkIncomeDetail(@c(a = "Token") String token,
                                            @c(a = "UserId") String userId,
                                            @c(a = "CurrentPage") int currentPage);
}
