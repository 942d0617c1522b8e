/*
 * Exposes UserMoneyApi calls as typed Flowables, with each public method taking the parameters of
 * the service method it calls in the same order. The only state is the final service reference,
 * and the methods do not depend on each other or on call order. Each call builds a fresh chain in
 * which the ApiTransformer stage wraps the service Flowable and the ErrorHandler wraps that. token
 * is the first parameter of every method. The second is a user id, named targetUserId,
 * currentUserId or userId depending on the method.
 */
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
    /**
     * Set in the field initializer, so it exists before any method runs. Because it is final, it
     * is never replaced.
     */
    private final UserMoneyApi withdrawService = ServiceFactory.createService(UserMoneyApi.class);

    /**
     * page is passed on unchanged, so zero or a negative value reaches the service as given.
     */
    public Flowable<ObjectListResponse> getMoneyHistory(String token, String targetUserId, int page) {
        return withdrawService.getMoneyHistory(token, targetUserId, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This has the same arguments and return type as getMoneyHistory; only the service method
     * differs.
     */
    public Flowable<ObjectListResponse> getMoney3History(String token, String targetUserId, int page) {
        return withdrawService.getMoney3History(token, targetUserId, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Returns IntegralRecord, while the two methods above return ObjectListResponse, although all
     * three take token, targetUserId and page.
     */
    public Flowable<IntegralRecord> getWithdrawHistory(String token, String targetUserId, int page) {
        return withdrawService.getWithdrawHistory(token, targetUserId, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Takes the same three parameters again but returns PointsRecordResponse.
     */
    public Flowable<PointsRecordResponse> getPointsHistory(String token, String targetUserId, int page) {
        return withdrawService.getPointsHistory(token, targetUserId, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Two adjacent ints, currentPage then type, so a swap compiles.
     */
    public Flowable<RangeListResult> getRedPacketHistory(String token, String targetUserId, int currentPage, int type) {
        return withdrawService.getRedPacketHistory(token, targetUserId, currentPage, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Takes no page or type, only token and targetUserId.
     */
    public Flowable<RequestMoneyDataResponse> getRequestMoneyData(String token, String targetUserId) {
        return withdrawService.getRequestMoneyData(token, targetUserId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Five Strings are followed by one int. The positional order must match
     * UserMoneyApi.requestMoneyOut, since swapped Strings still compile.
     */
    public Flowable<BaseResponse> requestMoneyOut(String token, String currentUserId, String cardId, String outMoney, String payPass, int type) {
        return withdrawService.requestMoneyOut(token, currentUserId, cardId, outMoney, payPass, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * childId is a further String after currentUserId, and page comes before type, both ints.
     */
    public Flowable<PagedResult> getUserIncomeRecord(String token, String currentUserId, String childId, int page, int type) {
        return withdrawService.getUserIncomeRecord(token, currentUserId, childId, page, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * moneyType is an int. The result is PreFreezeResponse, a different type from freezeMoney's
     * BaseResponse.
     */
    public Flowable<PreFreezeResponse> preFreezeMoney(String token, String userId, int moneyType) {
        return withdrawService.preFreezeMoney(token, userId, moneyType)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * moneyType is an int and preMoney a String here, while getRedPacketHistory takes currentPage
     * and type as ints.
     */
    public Flowable<BaseResponse> freezeMoney(String token, String targetUserId, int moneyType, String preMoney) {
        return withdrawService.freezeMoney(token, targetUserId, moneyType, preMoney)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * type comes before currentPage here, the reverse of getRedPacketHistory. Both are ints, so
     * the compiler cannot catch a swap.
     */
    public Flowable<PayRecordResponse> getSettlementHistory(String token, String currentUserId, int type, int currentPage) {
        return withdrawService.getSettlementHistory(token, currentUserId, type, currentPage)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This returns GetPayOutDetailResponse, not the PreFreezeResponse of preFreezeMoney.
     */
    public Flowable<GetPayOutDetailResponse> getPayOutDetail(String token, String userId, int currentPage) {
        return withdrawService.getPayOutDetail(token, userId, currentPage)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * amount and toUserId are adjacent Strings, followed by payPassword. All are forwarded as
     * given, and the amount is text that is not parsed here.
     */
    public Flowable<BaseResponse> sendFavorNtHongbao(String token, String currentUserId, String amount, String toUserId, String payPassword) {
        return withdrawService.sendFavorNtHongbao(token, currentUserId, amount, toUserId, payPassword)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }
}
