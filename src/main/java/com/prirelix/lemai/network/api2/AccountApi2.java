/*
 * Exposes calls of the MkShopApi service as typed Flowables. Each public method takes the same
 * parameters, in the same order, as the service method it calls. The only state is the final
 * service reference, which is fetched from ServiceFactory when the instance is built. Each call
 * builds a new chain: the ApiTransformer stage wraps the service Flowable, and the ErrorHandler
 * wraps that, so the error stage sees whatever the transformer stage emits or signals. The methods
 * do not depend on each other and need no call order beyond constructing the object.
 */
package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.rx.ErrorHandler;
import com.prirelix.lemai.data.response.AmountRecordResponse;
import com.prirelix.lemai.data.response.EarningResponse;
import com.prirelix.lemai.data.response.FansListResponse;
import com.prirelix.lemai.data.response.FlagResult;
import com.prirelix.lemai.data.response.GoodsCountResponse;
import com.prirelix.lemai.data.response.GoodsListResponse;
import com.prirelix.lemai.data.response.ShopPicListResponse;
import com.prirelix.lemai.data.response.HbBalanceResponse;
import com.prirelix.lemai.data.response.MkShopIdResponse;
import com.prirelix.lemai.data.response.MkShopStatsResponse;
import com.prirelix.lemai.data.response.MkOrderListResponse;
import com.prirelix.lemai.data.response.MkShopProductDetailResponse;
import com.prirelix.lemai.data.response.ProfitResponse;
import com.prirelix.lemai.data.response.QuotaResult;
import com.prirelix.lemai.data.response.ShopDetailResponse;
import com.prirelix.lemai.data.response.ShopIdResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.client.ServiceFactory;
import com.prirelix.lemai.network.api.MkShopApi;

import io.reactivex.Flowable;

/**
 * Every method forwards to MkShopApi, then applies a new ApiTransformer followed by a new
 * ErrorHandler. No argument is validated here; nulls and empty strings go through unchanged.
 */
public class AccountApi2 {
    /**
     * Obtained once in the field initializer, so it is set before any method can run. Because it
     * is final, every call made through this instance uses the same reference. Two AccountApi2
     * instances each ask ServiceFactory separately, and whether they get the same object is up to
     * ServiceFactory.
     */
    private final MkShopApi accountService = ServiceFactory.createService(MkShopApi.class);

    /**
     * Takes no arguments, and the service method is called with none. compose returns a new
     * Flowable, so each call to this method builds a fresh chain with its own transformer
     * instances.
     */
    public Flowable<ShopPicListResponse> getShopGoodsPics() {
        return accountService.getShopGoodsPics()
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Forwards eight String arguments by position. Because they are all Strings, swapping a pair
     * such as shopName and mkShopId still compiles, so keep this order equal to
     * MkShopApi.setMkShop.
     */
    public Flowable<ShopIdResponse> setMkShop(String token, String userId, String mkShopId, String shopName, String mkShopLogoImage, String mkShopDetail, String mkShopImage, String fit) {
        return accountService.setMkShop(token, userId, mkShopId, shopName, mkShopLogoImage, mkShopDetail, mkShopImage, fit)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Sends only token and userId with no shop id, unlike getShopGoodsManage, which adds mkShopId.
     */
    public Flowable<MkShopStatsResponse> getMkShop(String token, String userId) {
        return accountService.getMkShop(token, userId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This returns ShopPicListResponse, the same type as getShopGoodsPics, so both results are read the
     * same way.
     */
    public Flowable<ShopPicListResponse> getInvitingList() {
        // The chain is assembled when this method returns. Reversing the two compose calls would
        // change which stage receives the other's output.
        return accountService.getInvitingList()
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Typed only as BaseResponse, so the caller gets no specific payload type from this call.
     */
    public Flowable<BaseResponse> setShopGoodsByAi(String token, String userId) {
        return accountService.setShopGoodsByAi(token, userId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * type is an int and is passed on unchanged, without a range check.
     */
    public Flowable<QuotaResult> getWarehouseProducts(String token, String userId, int type) {
        return accountService.getWarehouseProducts(token, userId, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * page is an int here, while isDelete and flag are Strings. All three are passed through
     * without conversion.
     */
    public Flowable<GoodsListResponse> getWarehouseProductsPagingByShopKind(String token, String userId, String shopKind, int page, String isDelete, String flag, String isOpen) {
        // shopKind, isDelete, flag and isOpen are Strings placed on either side of the int page.
        // Their order must match MkShopApi, because a swap among them still compiles.
        return accountService.getWarehouseProductsPagingByShopKind(token, userId, shopKind, page, isDelete, flag, isOpen)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This has the same parameter list and return type as getWarehouseProductsPagingByShopKind but calls a separate
     * service method. Swapping one for the other still compiles, so choose by endpoint, not by
     * types.
     */
    public Flowable<GoodsListResponse> getUnderlineProductsPagingByShopKind(String token, String userId, String shopKind, int page, String isDelete, String flag, String isOpen) {
        return accountService.getUnderlineProductsPagingByShopKind(token, userId, shopKind, page, isDelete, flag, isOpen)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * mkType and type are adjacent ints, so swapping them compiles. productId is the only
     * identifier sent besides token and userId.
     */
    public Flowable<BaseResponse> setMkShopProduct(String token, String userId, String productId, int mkType, int type) {
        return accountService.setMkShopProduct(token, userId, productId, mkType, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Returns GoodsCountResponse. getShopGoodsManagePaging takes the same first three arguments,
     * adds page and type, and returns GoodsListResponse instead.
     */
    public Flowable<GoodsCountResponse> getShopGoodsManage(String token, String userId, String mkShopId) {
        return accountService.getShopGoodsManage(token, userId, mkShopId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * page and type are adjacent ints in that order, so the compiler will not catch them being
     * swapped.
     */
    public Flowable<GoodsListResponse> getShopGoodsManagePaging(String token, String userId, String mkShopId, int page, int type) {
        return accountService.getShopGoodsManagePaging(token, userId, mkShopId, page, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * No shop or product id is sent from this layer; the request carries only type and flag
     * besides token and userId.
     */
    public Flowable<ShopDetailResponse> getShopGoodsDetails(String token, String userId, int type, String flag) {
        return accountService.getShopGoodsDetails(token, userId, type, flag)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * prodId comes before shopId. Both are Strings, so a swap still compiles.
     */
    public Flowable<MkShopProductDetailResponse> getMkShopAProductDetail(String token, String userId, int type, String prodId, String shopId) {
        return accountService.getMkShopAProductDetail(token, userId, type, prodId, shopId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Compared with getMkShopAProductDetail, this adds latitude and longitude as Strings after
     * shopId. The coordinates are not parsed or range-checked here, so any text reaches the
     * service.
     */
    public Flowable<MkShopProductDetailResponse> getMkShopBProductDetail(String token, String userId, int type, String prodId, String shopId, String latitude, String longitude) {
        return accountService.getMkShopBProductDetail(token, userId, type, prodId, shopId, latitude, longitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Takes the same token, userId and mkShopId as getShopGoodsManage but returns
     * AmountRecordResponse.
     */
    public Flowable<AmountRecordResponse> getMkBShopRecord(String token, String userId, String mkShopId) {
        return accountService.getMkBShopRecord(token, userId, mkShopId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * currentPage and type are ints here, while collectTarget takes targetId and type as Strings.
     */
    public Flowable<FansListResponse> getKernelList(String token, String userId, int currentPage, int type) {
        // currentPage comes before type, and both are ints, so a swap compiles.
        return accountService.getKernelList(token, userId, currentPage, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * state and page are ints here.
     */
    public Flowable<MkOrderListResponse> getMkOrderList(String token, String userId, int state, int page, String shopId) {
        // state comes before page, and both are ints, so the compiler cannot catch them being
        // swapped. shopId is the trailing String.
        return accountService.getMkOrderList(token, userId, state, page, shopId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * The arguments are forwarded under their given names, in the order
     * MkShopApi.getMkOrderDetail declares.
     */
    public Flowable<FlagResult> getMkOrderDetail(String token, String userId, String mkShopId, String orderId) {
        return accountService.getMkOrderDetail(token, userId, mkShopId, orderId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Paged by currentPage alone; this call has no type or shop id.
     */
    public Flowable<ProfitResponse> getThisMonthOrder(String token, String userId, int currentPage) {
        return accountService.getThisMonthOrder(token, userId, currentPage)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * currentPage has no lower bound here, so zero or a negative page reaches the service as
     * given.
     */
    public Flowable<HbBalanceResponse> getGlobalHongbao(String token, String userId, int currentPage) {
        return accountService.getGlobalHongbao(token, userId, currentPage)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This has the same parameters and return type as getGlobalHongbao; only the service
     * method called differs.
     */
    public Flowable<HbBalanceResponse> getNMaiHongbao(String token, String userId, int currentPage) {
        return accountService.getNMaiHongbao(token, userId, currentPage)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Has the same three parameters and return type as getMkIncomeDetail. Since only the service
     * method differs, the compiler will not flag using one in place of the other.
     */
    public Flowable<EarningResponse> getMkDiamondDetail(String token, String userId, int currentPage) {
        return accountService.getMkDiamondDetail(token, userId, currentPage)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<EarningResponse> getMkIncomeDetail(String token, String userId, int currentPage) {
        return accountService.getMkIncomeDetail(token, userId, currentPage)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * targetId comes before type in this list. Keep that order in step with
     * MkShopApi.collectTarget.
     */
    public Flowable<BaseResponse> collectTarget(String token, String userId, String targetId, String type, String mkShopId) {
        // type is a String here, although most other methods in this class take type as an int.
        return accountService.collectTarget(token, userId, targetId, type, mkShopId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * prodId is the only argument beyond token and userId, and the result is typed as
     * MkShopIdResponse.
     */
    public Flowable<MkShopIdResponse> getUrlToMd(String token, String userId, String prodId) {
        return accountService.getUrlToMd(token, userId, prodId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Unlike most methods here, this takes no token or userId. flag comes first, page is the only
     * int, and orderFld, keyword and orderDesc are adjacent Strings whose order must match the
     * service.
     */
    public Flowable<GoodsListResponse> getWarehouseProductsPaging(String flag, int page, String mkShopId, String orderFld, String keyword, String orderDesc) {
        return accountService.getWarehouseProductsPaging(flag, page, mkShopId, orderFld, keyword, orderDesc)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This matches getWarehouseProductsPaging except for the service method it calls. Both
     * return AccountRecordsResponse.
     */
    public Flowable<GoodsListResponse> getUnderlineProductsPaging(String flag, int page, String mkShopId, String orderFld, String keyword, String orderDesc) {
        // Forwards flag, page, mkShopId, orderFld, keyword and orderDesc in the same positions as
        // getWarehouseProductsPaging.
        return accountService.getUnderlineProductsPaging(flag, page, mkShopId, orderFld, keyword, orderDesc)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This returns ShopIdResponse, the same type as setMkShop.
     */
    public Flowable<ShopIdResponse> renovateMkShop(String token, String userId, String renovationType, String mkShopId) {
        // renovationType comes before mkShopId. Both are Strings, so a swap still compiles.
        return accountService.renovateMkShop(token, userId, renovationType, mkShopId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }
}
