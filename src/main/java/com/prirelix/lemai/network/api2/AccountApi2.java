package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.common.ErrorHandler;
import com.prirelix.lemai.data.response.AccountLimitsTypeResponse;
import com.prirelix.lemai.data.response.AccountSummaryResponse;
import com.prirelix.lemai.data.response.AccountRecordsResponse;
import com.prirelix.lemai.data.response.AccountIndexResponse;
import com.prirelix.lemai.data.response.AccountInfoResponse;
import com.prirelix.lemai.data.response.AccountTagResponse;
import com.prirelix.lemai.data.response.ProfileResponse;
import com.prirelix.lemai.data.response.AccountLimitsResponse;
import com.prirelix.lemai.data.response.UpdateProfileResponse;
import com.prirelix.lemai.data.response.AccountBalanceResponse;
import com.prirelix.lemai.data.response.AccountMetaResponse;
import com.prirelix.lemai.data.response.AccountOptionsResponse;
import com.prirelix.lemai.data.response.AccountFlagsResponse;
import com.prirelix.lemai.data.response.AccountPageResponse;
import com.prirelix.lemai.data.response.SettingsResponse;
import com.prirelix.lemai.data.response.AccountTagDetailResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.client.ServiceFactory;
import com.prirelix.lemai.network.service.AccountService;

import io.reactivex.c_2;

/**
 * Every method forwards to AccountService, then applies a new ApiTransformer followed by a new
 * ErrorHandler. No argument is validated here; nulls and empty strings go through unchanged.
 */
public class AccountApi2 {
    /**
     * This field initializer runs once per AccountApi2 instance, so all methods share a single
     * service.
     */
    private final AccountService accountService = ServiceFactory.createService(AccountService.class);

    public c_2<ProfileResponse> fetchProfile() {
        return accountService.fetchProfile()
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<UpdateProfileResponse> updateProfile(String nickname, String avatar, String gender, String birthday, String city, String district, String token, String sign) {
        return accountService.updateProfile(nickname, avatar, gender, birthday, city, district, token, sign)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<SettingsResponse> fetchSettings(String memberId, String token) {
        return accountService.fetchSettings(memberId, token)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This returns ProfileResponse, the same type as fetchProfile, so both results are read the
     * same way.
     */
    public c_2<ProfileResponse> fetchAccountList() {
        return accountService.fetchAccountList()
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * The result is typed only as BaseResponse, with no response class specific to this call.
     */
    public c_2<BaseResponse> fetchAccountDetail(String memberId, String token) {
        return accountService.fetchAccountDetail(memberId, token)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AccountIndexResponse> fetchAccountByIndex(String memberId, String token, int tx) {
        return accountService.fetchAccountByIndex(memberId, token, tx)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * timestamp is an int here, while page and limit are Strings. All three are passed through
     * without conversion.
     */
    public c_2<AccountRecordsResponse> fetchAccountRecords(String memberId, String token, String authToken, int timestamp, String page, String limit, String sign) {
        return accountService.fetchAccountRecords(memberId, token, authToken, timestamp, page, limit, sign)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This has the same parameter list and return type as fetchAccountRecords but calls a separate
     * service method. Swapping one for the other still compiles, so choose by endpoint, not by
     * types.
     */
    public c_2<AccountRecordsResponse> fetchAccountHistory(String memberId, String token, String authToken, int timestamp, String page, String limit, String sign) {
        return accountService.fetchAccountHistory(memberId, token, authToken, timestamp, page, limit, sign)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<BaseResponse> fetchAccountRange(String datekey, String datespan, String indata, int tx, int p) {
        return accountService.fetchAccountRange(datekey, datespan, indata, tx, p)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AccountInfoResponse> fetchAccountInfo(String timestamp, String indata, String sign) {
        return accountService.fetchAccountInfo(timestamp, indata, sign)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AccountRecordsResponse> fetchAccountHistoryRange(String authToken, String timestamp, String token, int tx, int p) {
        return accountService.fetchAccountHistoryRange(authToken, timestamp, token, tx, p)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AccountTagResponse> fetchAccountTag(String memberId, String token, int p, String sign) {
        return accountService.fetchAccountTag(memberId, token, p, sign)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AccountTagDetailResponse> fetchAccountTagDetail(String memberId, String token, int p, String timestamp, String sign) {
        return accountService.fetchAccountTagDetail(memberId, token, p, timestamp, sign)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AccountTagDetailResponse> fetchAccountTagFull(String memberId, String token, int p, String timestamp, String page, String limit, String sign) {
        return accountService.fetchAccountTagFull(memberId, token, p, timestamp, page, limit, sign)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AccountOptionsResponse> fetchAccountOptions(String memberId, String timestamp, String longitude) {
        return accountService.fetchAccountOptions(memberId, timestamp, longitude)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * latitude and longitude are ints here, while fetchAccountStatus takes lng and lat as Strings.
     * Any scaling between the two forms is not done in this class.
     */
    public c_2<AccountSummaryResponse> fetchAccountSummary(String memberId, String timestamp, int latitude, int longitude) {
        return accountService.fetchAccountSummary(memberId, timestamp, latitude, longitude)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * page and limit are ints here, but Strings in fetchAccountRecords and fetchAccountTagFull.
     */
    public c_2<AccountPageResponse> fetchAccountPage(String memberId, String timestamp, int page, int limit, String sign) {
        return accountService.fetchAccountPage(memberId, timestamp, page, limit, sign)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * The arguments are forwarded under their given names, in the order
     * AccountService.fetchAccountFlags declares.
     */
    public c_2<AccountFlagsResponse> fetchAccountFlags(String tk, String sk, String sz, String siteId) {
        return accountService.fetchAccountFlags(tk, sk, sz, siteId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AccountLimitsResponse> fetchAccountLimits(String memberId, String timestamp, int p) {
        return accountService.fetchAccountLimits(memberId, timestamp, p)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AccountLimitsTypeResponse> fetchAccountLimitsByType(String memberId, String timestamp, int p) {
        return accountService.fetchAccountLimitsByType(memberId, timestamp, p)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This has the same parameters and return type as fetchAccountLimitsByType; only the service
     * method called differs.
     */
    public c_2<AccountLimitsTypeResponse> fetchAccountLimitsExtra(String memberId, String timestamp, int p) {
        return accountService.fetchAccountLimitsExtra(memberId, timestamp, p)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AccountMetaResponse> fetchAccountMeta(String timestamp, String cityId, int p) {
        return accountService.fetchAccountMeta(timestamp, cityId, p)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AccountMetaResponse> fetchAccountMetaExtra(String timestamp, String siteId, int p) {
        return accountService.fetchAccountMetaExtra(timestamp, siteId, p)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * lng comes before lat in this list. Keep that order in step with
     * AccountService.fetchAccountStatus.
     */
    public c_2<BaseResponse> fetchAccountStatus(String timestamp, String sign, String lng, String lat, String p) {
        return accountService.fetchAccountStatus(timestamp, sign, lng, lat, p)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AccountBalanceResponse> fetchAccountBalance(String memberId, String timestamp, String cityId) {
        return accountService.fetchAccountBalance(memberId, timestamp, cityId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AccountRecordsResponse> fetchAccountByCode(String memberId, int timestamp, String code, String token, String sign, String type) {
        return accountService.fetchAccountByCode(memberId, timestamp, code, token, sign, type)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This matches fetchAccountByCode except that the last argument is requestTime instead of
     * type. Both return AccountRecordsResponse.
     */
    public c_2<AccountRecordsResponse> fetchAccountByCodeAlt(String memberId, int timestamp, String code, String token, String sign, String requestTime) {
        return accountService.fetchAccountByCodeAlt(memberId, timestamp, code, token, sign, requestTime)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This returns UpdateProfileResponse, the same type as updateProfile.
     */
    public c_2<UpdateProfileResponse> fetchAccountExtras(String timestamp, String indata, String token, String sign) {
        return accountService.fetchAccountExtras(timestamp, indata, token, sign)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }
}
