package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.common.ErrorHandler;
import com.prirelix.lemai.data.response.GetPayOutDetailResponse;
import com.prirelix.lemai.data.response.WithdrawPageResponse;
import com.prirelix.lemai.data.response.WithdrawRangeResponse;
import com.prirelix.lemai.data.response.WithdrawInfoResponse;
import com.prirelix.lemai.data.response.WithdrawHistoryResponse;
import com.prirelix.lemai.data.response.WithdrawFeeResponse;
import com.prirelix.lemai.data.response.WithdrawDetailResponse;
import com.prirelix.lemai.data.response.WithdrawQuotaResponse;
import com.prirelix.lemai.data.response.WithdrawStatusResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.client.ServiceFactory;
import com.prirelix.lemai.network.service.WithdrawService;

import io.reactivex.c_2;

/**
 * Each method forwards to WithdrawService, then applies a new ApiTransformer followed by a new
 * ErrorHandler. No argument is validated here, and the service is created once per instance.
 */
public class WithdrawApi {
    private final WithdrawService withdrawService = ServiceFactory.createService(WithdrawService.class);

    public c_2<WithdrawQuotaResponse> fetchWithdrawQuota(String token, String dateKey, int latitude) {
        return withdrawService.fetchWithdrawQuota(token, dateKey, latitude)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This has the same arguments and return type as fetchWithdrawQuota; only the service method
     * differs.
     */
    public c_2<WithdrawQuotaResponse> fetchWithdrawLimit(String token, String dateKey, int latitude) {
        return withdrawService.fetchWithdrawLimit(token, dateKey, latitude)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<WithdrawFeeResponse> fetchWithdrawFee(String token, String dateKey, int latitude) {
        return withdrawService.fetchWithdrawFee(token, dateKey, latitude)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<WithdrawStatusResponse> fetchWithdrawStatus(String timestamp, String codeKey, int codeId) {
        return withdrawService.fetchWithdrawStatus(timestamp, codeKey, codeId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<WithdrawRangeResponse> fetchWithdrawRange(String token, String dateKey, int latitude, int longitude) {
        return withdrawService.fetchWithdrawRange(token, dateKey, latitude, longitude)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<WithdrawInfoResponse> fetchWithdrawInfo(String timestamp, String latitude) {
        return withdrawService.fetchWithdrawInfo(timestamp, latitude)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * Five Strings are followed by one int. The positional order must match
     * WithdrawService.submitWithdraw, since swapped Strings still compile.
     */
    public c_2<BaseResponse> submitWithdraw(String timestamp, String dateKey, String codeKey, String codeId, String authToken, int longitude) {
        return withdrawService.submitWithdraw(timestamp, dateKey, codeKey, codeId, authToken, longitude)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<WithdrawPageResponse> fetchWithdrawPage(String token, String dateKey, String page, int latitude, int longitude) {
        return withdrawService.fetchWithdrawPage(token, dateKey, page, latitude, longitude)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<WithdrawDetailResponse> fetchWithdrawDetail(String dateKey, String sign, int p) {
        return withdrawService.fetchWithdrawDetail(dateKey, sign, p)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * latitude is an int and longitude a String here, while fetchWithdrawRange takes both as ints.
     */
    public c_2<BaseResponse> fetchWithdrawTag(String token, String authToken, int latitude, String longitude) {
        return withdrawService.fetchWithdrawTag(token, authToken, latitude, longitude)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<WithdrawHistoryResponse> fetchWithdrawHistory(String token, String dateKey, int latitude, int longitude) {
        return withdrawService.fetchWithdrawHistory(token, dateKey, latitude, longitude)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This returns GetPayOutDetailResponse, not WithdrawDetailResponse, and takes token where
     * fetchWithdrawDetail takes sign.
     */
    public c_2<GetPayOutDetailResponse> fetchWithdrawDetailAlt(String dateKey, String token, int p) {
        return withdrawService.fetchWithdrawDetailAlt(dateKey, token, p)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * Only BaseResponse comes back, so the result carries no type specific to this call.
     */
    public c_2<BaseResponse> cancelWithdraw(String token, String authToken, String timestamp, String sign, String accountId) {
        return withdrawService.cancelWithdraw(token, authToken, timestamp, sign, accountId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }
}
