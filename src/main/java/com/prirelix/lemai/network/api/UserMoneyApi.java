package com.prirelix.lemai.network.api;

import com.prirelix.lemai.data.response.GetPayOutDetailResponse;
import com.prirelix.lemai.data.response.PagedResult;
import com.prirelix.lemai.data.response.RangeListResult;
import com.prirelix.lemai.data.response.RequestMoneyDataResponse;
import com.prirelix.lemai.data.response.PayRecordResponse;
import com.prirelix.lemai.data.response.IntegralRecord;
import com.prirelix.lemai.data.response.PreFreezeResponse;
import com.prirelix.lemai.data.response.ObjectListResponse;
import com.prirelix.lemai.data.response.PointsRecordResponse;
import com.prirelix.lemai.network.BaseResponse;

import io.reactivex.c_2;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;

/*用户资金接口*/
public interface UserMoneyApi {

    @f(a = "userAPI/getRequestMoneyData")
    c_2<RequestMoneyDataResponse> getRequestMoneyData(@t(a = "Token") String token,
                                                    @t(a = "UserId") String targetUserId);

    /*账户金额流水*/
    @f(a = "userAPI/getHistoryMoneyList")
    c_2<ObjectListResponse> getMoneyHistory(@t(a = "Token") String token,
                                                    @t(a = "UserId") String targetUserId,
                                                    @t(a = "page") int page);

    /*获取红包列表*/
    @f(a = "userAPI/getReHB")
    c_2<RangeListResult> getRedPacketHistory(@t(a = "Token") String token,
                                                      @t(a = "UserId") String targetUserId,
                                                      @t(a = "CurrentPage") int currentPage,
                                                      @t(a = "Type") int type);

    /*冻结资金*/
    @e
    @o(a = "userAPI/frozenMoney")
    c_2<BaseResponse> freezeMoney(@c(a = "Token") String token,
                                                    @c(a = "UserId") String targetUserId,
                                                    @c(a = "MoneyType") int moneyType,
                                                    @c(a = "PreMoney") String preMoney);

    /*用户收益流水*/
    @e
    @o(a = "userAPI/userIncomeRecord")
    c_2<PagedResult> getUserIncomeRecord(@c(a = "Token") String token,
                                                       @c(a = "UserId") String currentUserId,
                                                       @c(a = "friendId") String ChildId,
                                                       @c(a = "page") int page,
                                                       @c(a = "type") int type);

    /**
     * Amount is a String. Sender and recipient are both Strings, sent as UserId and ToUserId, so
     * swapping them compiles. The password key is "PayPassword", not "PayPass" as in
     * requestMoneyOut.
     */
    @e
    @o(a = "userAPI/sendFavorUserNTHB")
    c_2<BaseResponse> sendFavorNtHongbao(@c(a = "Token") String token,
                                                       @c(a = "UserId") String currentUserId,
                                                       @c(a = "Amount") String amount,
                                                       @c(a = "ToUserId") String ToUserId,
                                                       @c(a = "PayPassword") String PayPassword);

    /*提现申请*/
    @e
    @o(a = "userAPI/requestMoneyOut")
    c_2<BaseResponse> requestMoneyOut(@c(a = "Token") String token,
                                      @c(a = "UserId") String currentUserId,
                                      @c(a = "CardId") String cardId,
                                      @c(a = "OutMoney") String outMoney,
                                      @c(a = "PayPass") String payPass,
                                      @c(a = "type") int type);

    /**
     * This has the same parameters and response type as getMoneyHistory; only the path differs.
     */
    @f(a = "userAPI/getHistoryMoney3List")
    c_2<ObjectListResponse> getMoney3History(@t(a = "Token") String token,
                                                    @t(a = "UserId") String targetUserId,
                                                    @t(a = "page") int page);

    /*结算中心流水*/
    @e
    @o(a = "userAPI/getSettlementHistory")
    c_2<PayRecordResponse> getSettlementHistory(@c(a = "Token") String token,
                                      @c(a = "UserId") String currentUserId,
                                      @c(a = "Type") int type,
                                      @c(a = "CurrentPage") int currentPage);

    /*提现申请流水*/
    @f(a = "userAPI/getTixianMoneyHistory")
    c_2<IntegralRecord> getWithdrawHistory(@t(a = "Token") String token,
                                                    @t(a = "UserId") String targetUserId,
                                                    @t(a = "page") int page);

    /*积分流水*/
    @f(a = "userAPI/getJifenHistory")
    c_2<PointsRecordResponse> getPointsHistory(@t(a = "Token") String token,
                                                    @t(a = "UserId") String targetUserId,
                                                    @t(a = "page") int page);

    /**
     * This pages with "CurrentPage", while the neighbouring histories use "page".
     */
    @e
    @o(a = "userAPI/getPayOutDetail")
    c_2<GetPayOutDetailResponse> getPayOutDetail(@c(a = "Token") String token,
                                                @c(a = "UserId") String userId,
                                                @c(a = "CurrentPage") int currentPage);

    /*预冻结资金*/
    @e
    @o(a = "userAPI/preFrozenMoney")
    c_2<PreFreezeResponse> preFreezeMoney(@c(a = "Token") String token,
                                                 @c(a = "UserId") String userId,
                                                 @c(a = "MoneyType") int moneyType);

}
