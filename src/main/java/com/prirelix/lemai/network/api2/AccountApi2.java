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
     * This field initializer runs once per AccountApi2 instance, so all methods share a single
     * service.
     */
    private final MkShopApi accountService = ServiceFactory.createService(MkShopApi.class);

    public Flowable<ShopPicListResponse> fetchProfile() {
        return accountService.getShopGoodsPics()
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ShopIdResponse> updateProfile(String nickname, String avatar, String gender, String birthday, String city, String district, String token, String sign) {
        return accountService.setMkShop(nickname, avatar, gender, birthday, city, district, token, sign)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<MkShopStatsResponse> fetchSettings(String memberId, String token) {
        return accountService.getMkShop(memberId, token)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This returns ShopPicListResponse, the same type as fetchProfile, so both results are read the
     * same way.
     */
    public Flowable<ShopPicListResponse> fetchAccountList() {
        return accountService.getInvitingList()
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * The result is typed only as BaseResponse, with no response class specific to this call.
     */
    public Flowable<BaseResponse> fetchAccountDetail(String memberId, String token) {
        return accountService.setShopGoodsByAi(memberId, token)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<QuotaResult> fetchAccountByIndex(String memberId, String token, int tx) {
        return accountService.getWarehouseProducts(memberId, token, tx)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * timestamp is an int here, while page and limit are Strings. All three are passed through
     * without conversion.
     */
    public Flowable<GoodsListResponse> fetchAccountRecords(String memberId, String token, String authToken, int timestamp, String page, String limit, String sign) {
        return accountService.getWarehouseProductsPagingByShopKind(memberId, token, authToken, timestamp, page, limit, sign)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This has the same parameter list and return type as fetchAccountRecords but calls a separate
     * service method. Swapping one for the other still compiles, so choose by endpoint, not by
     * types.
     */
    public Flowable<GoodsListResponse> fetchAccountHistory(String memberId, String token, String authToken, int timestamp, String page, String limit, String sign) {
        return accountService.getUnderlineProductsPagingByShopKind(memberId, token, authToken, timestamp, page, limit, sign)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> fetchAccountRange(String datekey, String datespan, String indata, int tx, int p) {
        return accountService.setMkShopProduct(datekey, datespan, indata, tx, p)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<GoodsCountResponse> fetchAccountInfo(String timestamp, String indata, String sign) {
        return accountService.getShopGoodsManage(timestamp, indata, sign)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<GoodsListResponse> fetchAccountHistoryRange(String authToken, String timestamp, String token, int tx, int p) {
        return accountService.getShopGoodsManagePaging(authToken, timestamp, token, tx, p)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ShopDetailResponse> fetchAccountTag(String memberId, String token, int p, String sign) {
        return accountService.getShopGoodsDetails(memberId, token, p, sign)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<MkShopProductDetailResponse> fetchAccountTagDetail(String memberId, String token, int p, String timestamp, String sign) {
        return accountService.getMkShopAProductDetail(memberId, token, p, timestamp, sign)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<MkShopProductDetailResponse> fetchAccountTagFull(String memberId, String token, int p, String timestamp, String page, String limit, String sign) {
        return accountService.getMkShopBProductDetail(memberId, token, p, timestamp, page, limit, sign)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<AmountRecordResponse> fetchAccountOptions(String memberId, String timestamp, String longitude) {
        return accountService.getMkBShopRecord(memberId, timestamp, longitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * latitude and longitude are ints here, while fetchAccountStatus takes lng and lat as Strings.
     * Any scaling between the two forms is not done in this class.
     */
    public Flowable<FansListResponse> fetchAccountSummary(String memberId, String timestamp, int latitude, int longitude) {
        return accountService.getKernelList(memberId, timestamp, latitude, longitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * page and limit are ints here, but Strings in fetchAccountRecords and fetchAccountTagFull.
     */
    public Flowable<MkOrderListResponse> fetchAccountPage(String memberId, String timestamp, int page, int limit, String sign) {
        return accountService.getMkOrderList(memberId, timestamp, page, limit, sign)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * The arguments are forwarded under their given names, in the order
     * MkShopApi.getMkOrderDetail declares.
     */
    public Flowable<FlagResult> fetchAccountFlags(String tk, String sk, String sz, String siteId) {
        return accountService.getMkOrderDetail(tk, sk, sz, siteId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ProfitResponse> fetchAccountLimits(String memberId, String timestamp, int p) {
        return accountService.getThisMonthOrder(memberId, timestamp, p)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<HbBalanceResponse> fetchAccountLimitsByType(String memberId, String timestamp, int p) {
        return accountService.getGlobalHongbao(memberId, timestamp, p)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This has the same parameters and return type as fetchAccountLimitsByType; only the service
     * method called differs.
     */
    public Flowable<HbBalanceResponse> fetchAccountLimitsExtra(String memberId, String timestamp, int p) {
        return accountService.getNMaiHongbao(memberId, timestamp, p)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<EarningResponse> fetchAccountMeta(String timestamp, String cityId, int p) {
        return accountService.getMkDiamondDetail(timestamp, cityId, p)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<EarningResponse> fetchAccountMetaExtra(String timestamp, String siteId, int p) {
        return accountService.getMkIncomeDetail(timestamp, siteId, p)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * lng comes before lat in this list. Keep that order in step with
     * MkShopApi.collectTarget.
     */
    public Flowable<BaseResponse> fetchAccountStatus(String timestamp, String sign, String lng, String lat, String p) {
        return accountService.collectTarget(timestamp, sign, lng, lat, p)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<MkShopIdResponse> fetchAccountBalance(String memberId, String timestamp, String cityId) {
        return accountService.getUrlToMd(memberId, timestamp, cityId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<GoodsListResponse> fetchAccountByCode(String memberId, int timestamp, String code, String token, String sign, String type) {
        return accountService.getWarehouseProductsPaging(memberId, timestamp, code, token, sign, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This matches fetchAccountByCode except that the last argument is requestTime instead of
     * type. Both return AccountRecordsResponse.
     */
    public Flowable<GoodsListResponse> fetchAccountByCodeAlt(String memberId, int timestamp, String code, String token, String sign, String requestTime) {
        return accountService.getUnderlineProductsPaging(memberId, timestamp, code, token, sign, requestTime)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This returns ShopIdResponse, the same type as updateProfile.
     */
    public Flowable<ShopIdResponse> fetchAccountExtras(String timestamp, String indata, String token, String sign) {
        return accountService.renovateMkShop(timestamp, indata, token, sign)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }
}
