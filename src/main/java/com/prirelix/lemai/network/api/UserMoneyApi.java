/*
 * Declares the Retrofit endpoints for user funds: money, red-packet, settlement, withdrawal and
 * points histories, income records, freezing, transfers and withdrawal requests. Methods come in
 * two shapes. @GET calls put Token and UserId in the URL query string via @Query, while
 * @FormUrlEncoded @POST calls put them in the form body via @Field. Every call returns a cold
 * RxJava Flowable, and the page number goes out as "page" or "CurrentPage" depending on the
 * endpoint. freezeMoney posts MoneyType with a PreMoney amount string, while preFreezeMoney posts
 * only MoneyType and parses into PreFreezeResponse.
 */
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

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/*用户资金接口*/
public interface UserMoneyApi {

    /**
     * A GET, so both values travel in the query string; the Java name targetUserId is sent under
     * the key UserId.
     */
    @GET("userAPI/getRequestMoneyData")
    Flowable<RequestMoneyDataResponse> getRequestMoneyData(@Query("Token") String token,
                                                    @Query("UserId") String targetUserId);

    /*账户金额流水*/
    @GET("userAPI/getHistoryMoneyList")
    Flowable<ObjectListResponse> getMoneyHistory(@Query("Token") String token,
                                                    @Query("UserId") String targetUserId,
                                                    @Query("page") int page);

    /*获取红包列表*/
    @GET("userAPI/getReHB")
    Flowable<RangeListResult> getRedPacketHistory(@Query("Token") String token,
                                                      @Query("UserId") String targetUserId,
                                                      @Query("CurrentPage") int currentPage,
                                                      @Query("Type") int type);

    /*冻结资金*/
    @FormUrlEncoded
    @POST("userAPI/frozenMoney")
    Flowable<BaseResponse> freezeMoney(@Field("Token") String token,
                                                    @Field("UserId") String targetUserId,
                                                    @Field("MoneyType") int moneyType,
                                                    @Field("PreMoney") String preMoney);

    /*用户收益流水*/
    @FormUrlEncoded
    @POST("userAPI/userIncomeRecord")
    Flowable<PagedResult> getUserIncomeRecord(@Field("Token") String token,
                                                       @Field("UserId") String currentUserId,
                                                       @Field("friendId") String ChildId,
                                                       @Field("page") int page,
                                                       @Field("type") int type);

    /**
     * Amount, ToUserId and PayPassword are all Strings, so Amount's format is the caller's.
     * Because ToUserId and PayPassword sit next to each other as Strings, a call that swaps them
     * still compiles.
     */
    @FormUrlEncoded
    @POST("userAPI/sendFavorUserNTHB")
    Flowable<BaseResponse> sendFavorNtHongbao(@Field("Token") String token,
                                                       @Field("UserId") String currentUserId,
                                                       @Field("Amount") String amount,
                                                       @Field("ToUserId") String ToUserId,
                                                       @Field("PayPassword") String PayPassword);

    /*提现申请*/
    @FormUrlEncoded
    @POST("userAPI/requestMoneyOut")
    Flowable<BaseResponse> requestMoneyOut(@Field("Token") String token,
                                      @Field("UserId") String currentUserId,
                                      @Field("CardId") String cardId,
                                      @Field("OutMoney") String outMoney,
                                      @Field("PayPass") String payPass,
                                      @Field("type") int type);

    /**
     * Same query keys and ObjectListResponse result as getMoneyHistory; only the path
     * getHistoryMoney3List differs, so one type parses both lists.
     */
    @GET("userAPI/getHistoryMoney3List")
    Flowable<ObjectListResponse> getMoney3History(@Query("Token") String token,
                                                    @Query("UserId") String targetUserId,
                                                    @Query("page") int page);

    /*结算中心流水*/
    @FormUrlEncoded
    @POST("userAPI/getSettlementHistory")
    Flowable<PayRecordResponse> getSettlementHistory(@Field("Token") String token,
                                      @Field("UserId") String currentUserId,
                                      @Field("Type") int type,
                                      @Field("CurrentPage") int currentPage);

    /*提现申请流水*/
    @GET("userAPI/getTixianMoneyHistory")
    Flowable<IntegralRecord> getWithdrawHistory(@Query("Token") String token,
                                                    @Query("UserId") String targetUserId,
                                                    @Query("page") int page);

    /*积分流水*/
    @GET("userAPI/getJifenHistory")
    Flowable<PointsRecordResponse> getPointsHistory(@Query("Token") String token,
                                                    @Query("UserId") String targetUserId,
                                                    @Query("page") int page);

    /**
     * A POST paged with CurrentPage, unlike the GET histories that use page; parses into
     * GetPayOutDetailResponse.
     */
    @FormUrlEncoded
    @POST("userAPI/getPayOutDetail")
    Flowable<GetPayOutDetailResponse> getPayOutDetail(@Field("Token") String token,
                                                @Field("UserId") String userId,
                                                @Field("CurrentPage") int currentPage);

    /*预冻结资金*/
    @FormUrlEncoded
    @POST("userAPI/preFrozenMoney")
    Flowable<PreFreezeResponse> preFreezeMoney(@Field("Token") String token,
                                                 @Field("UserId") String userId,
                                                 @Field("MoneyType") int moneyType);

}
