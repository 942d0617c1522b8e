package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.rx.ErrorHandler;
import com.prirelix.lemai.data.response.GetPayOutDetailResponse;
import com.prirelix.lemai.data.response.IntegralRecord;
import com.prirelix.lemai.data.response.ObjectListResponse;
import com.prirelix.lemai.data.response.PagedResult;
import com.prirelix.lemai.data.response.PayRecordResponse;
import com.prirelix.lemai.data.response.PointsRecordResponse;
import com.prirelix.lemai.data.response.PreFreezeResponse;
import com.prirelix.lemai.data.response.RangeListResult;
import com.prirelix.lemai.data.response.RequestMoneyDataResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.client.ServiceFactory;
import com.prirelix.lemai.network.api.UserMoneyApi;

import io.reactivex.Flowable;

/**
 * Each method forwards to UserMoneyApi, then applies a new ApiTransformer followed by a new
 * ErrorHandler. No argument is validated here, and the service is created once per instance.
 */
public class WithdrawApi {
    private final UserMoneyApi withdrawService = ServiceFactory.createService(UserMoneyApi.class);

    public Flowable<ObjectListResponse> fetchWithdrawQuota(String token, String dateKey, int latitude) {
        return withdrawService.getMoneyHistory(token, dateKey, latitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This has the same arguments and return type as fetchWithdrawQuota; only the service method
     * differs.
     */
    public Flowable<ObjectListResponse> fetchWithdrawLimit(String token, String dateKey, int latitude) {
        return withdrawService.getMoney3History(token, dateKey, latitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<IntegralRecord> fetchWithdrawFee(String token, String dateKey, int latitude) {
        return withdrawService.getWithdrawHistory(token, dateKey, latitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<PointsRecordResponse> fetchWithdrawStatus(String timestamp, String codeKey, int codeId) {
        return withdrawService.getPointsHistory(timestamp, codeKey, codeId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<RangeListResult> fetchWithdrawRange(String token, String dateKey, int latitude, int longitude) {
        return withdrawService.getRedPacketHistory(token, dateKey, latitude, longitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<RequestMoneyDataResponse> fetchWithdrawInfo(String timestamp, String latitude) {
        return withdrawService.getRequestMoneyData(timestamp, latitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Five Strings are followed by one int. The positional order must match
     * UserMoneyApi.requestMoneyOut, since swapped Strings still compile.
     */
    public Flowable<BaseResponse> submitWithdraw(String timestamp, String dateKey, String codeKey, String codeId, String authToken, int longitude) {
        return withdrawService.requestMoneyOut(timestamp, dateKey, codeKey, codeId, authToken, longitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<PagedResult> fetchWithdrawPage(String token, String dateKey, String page, int latitude, int longitude) {
        return withdrawService.getUserIncomeRecord(token, dateKey, page, latitude, longitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<PreFreezeResponse> fetchWithdrawDetail(String dateKey, String sign, int p) {
        return withdrawService.preFreezeMoney(dateKey, sign, p)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * latitude is an int and longitude a String here, while fetchWithdrawRange takes both as ints.
     */
    public Flowable<BaseResponse> fetchWithdrawTag(String token, String authToken, int latitude, String longitude) {
        return withdrawService.freezeMoney(token, authToken, latitude, longitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<PayRecordResponse> fetchWithdrawHistory(String token, String dateKey, int latitude, int longitude) {
        return withdrawService.getSettlementHistory(token, dateKey, latitude, longitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This returns GetPayOutDetailResponse, not PreFreezeResponse, and takes token where
     * fetchWithdrawDetail takes sign.
     */
    public Flowable<GetPayOutDetailResponse> fetchWithdrawDetailAlt(String dateKey, String token, int p) {
        return withdrawService.getPayOutDetail(dateKey, token, p)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Only BaseResponse comes back, so the result carries no type specific to this call.
     */
    public Flowable<BaseResponse> cancelWithdraw(String token, String authToken, String timestamp, String sign, String accountId) {
        return withdrawService.sendFavorNtHongbao(token, authToken, timestamp, sign, accountId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }
}
