/*
 * Declares the Retrofit payment endpoints: pay checks, order creation, trade numbers, balance
 * payments, and Alipay and WeChat signing and status queries. Each method is a form-encoded POST
 * that returns a cold RxJava Flowable, sent once per subscription. Fields are identified by their
 * @Field keys, so the Java parameter order (UserId first, then Token) matters only to callers. The
 * three order creators and getPayTradeNumber all return PayOrderResponse, while the pay, sign and
 * query calls take a PayOrderSrl string. Money amounts are Strings and are posted exactly as the
 * caller formats them.
 */
package com.prirelix.lemai.network.api;

import com.prirelix.lemai.data.response.BalanceResult;
import com.prirelix.lemai.data.response.CouponCodeResponse;
import com.prirelix.lemai.data.response.DetailResult;
import com.prirelix.lemai.data.response.FinanceResult;
import com.prirelix.lemai.data.response.OrderListResponse;
import com.prirelix.lemai.data.response.OrderStringResponse;
import com.prirelix.lemai.data.response.PayOrderResponse;
import com.prirelix.lemai.data.response.PayResultResponse;
import com.prirelix.lemai.data.response.RedPacketPayResponse;
import com.prirelix.lemai.data.response.ConsumeSummaryResponse;
import com.prirelix.lemai.network.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/*支付*/
public interface PayApi {

    /**
     * ChargeType is an int code while IsCoupon and CouponMoney are Strings. The Java names money,
     * iscoupon and couponmoney differ from their keys, and only the keys are posted.
     */
    @FormUrlEncoded
    @POST("userAPI/isCanPay")
    Flowable<BaseResponse> checkCanPay(@Field("UserId") String userId,
                                  @Field("ChargeType") int chargeType,
                                  @Field("Token") String token,
                                  @Field("SuppId") String suppId,
                                  @Field("ChargeMoney") String money,
                                  @Field("IsCoupon") String iscoupon,
                                  @Field("CouponMoney") String couponmoney);

    /**
     * Paged with the lowercase "page" key and parsed as OrderListResponse.
     */
    @FormUrlEncoded
    @POST("userAPI/orderHistoryList")
    Flowable<OrderListResponse> getOrderHistory(@Field("UserId") String userId,
                                           @Field("Token") String token,
                                           @Field("page") int page);

    /**
     * Looks up by PayOrderSrl and parses into ConsumeSummaryResponse.
     */
    @FormUrlEncoded
    @POST("userAPI/showPayHongbao")
    Flowable<ConsumeSummaryResponse> getPayRedPacket(@Field("UserId") String userId,
                                                @Field("Token") String token,
                                                @Field("PayOrderSrl") String payOrderSrl);

    /**
     * OrderMoney carries the caller's amount string unchanged and Type is an int code; the reply
     * is FinanceResult, not PayOrderResponse.
     */
    @FormUrlEncoded
    @POST("payAPI/payConsume")
    Flowable<FinanceResult> payConsume(@Field("UserId") String userId,
                                               @Field("Token") String token,
                                               @Field("SuppId") String suppId,
                                               @Field("Type") int type,
                                               @Field("OrderMoney") String ordermoney);

    /**
     * Java names and keys differ here: type is posted as ChargeType, ordermoney as ChargeMoney,
     * and payReason as PayReason (a String). CouponMoney comes before IsCoupon, the reverse of
     * checkCanPay, and since both are Strings, swapping them at a call site still compiles.
     */
    @FormUrlEncoded
    @POST("genaralAPI/getPayTradeNumber")
    Flowable<PayOrderResponse> getPayTradeNumber(@Field("UserId") String userId,
                                            @Field("Token") String token,
                                            @Field("SuppId") String suppId,
                                            @Field("ChargeType") int type,
                                            @Field("ChargeMoney") String ordermoney,
                                            @Field("CouponMoney") String couponMoney,
                                            @Field("IsCoupon") String isCoupon,
                                            @Field("PayReason") String payReason);

    /**
     * Pays by PayOrderSrl with a PayPass string; payByWallet takes the same keys plus IsCoupon,
     * and both parse into RedPacketPayResponse.
     */
    @FormUrlEncoded
    @POST("payAPI/chuangkePay")
    Flowable<RedPacketPayResponse> payByChuangke(@Field("UserId") String userId,
                                            @Field("Token") String token,
                                            @Field("PayOrderSrl") String payOrderSrl,
                                            @Field("PayPass") String payPass);

    /**
     * Lives under userAPI, while chuangkePay is under payAPI.
     */
    @FormUrlEncoded
    @POST("userAPI/qianbaoPay")
    Flowable<RedPacketPayResponse> payByWallet(@Field("UserId") String userId,
                                          @Field("Token") String token,
                                          @Field("PayOrderSrl") String payOrderSrl,
                                          @Field("IsCoupon") String isCoupon,
                                          @Field("PayPass") String payPass);

    /**
     * The three order creators share the isCon, ChargeType, lowercase payReason (an int here) and
     * MkShopId keys. This one takes RcvAddrId and ShopCartId in place of a product and SKU.
     */
    @FormUrlEncoded
    @POST("orderAPI/createShopCartOrder")
    Flowable<PayOrderResponse> createShopCartOrder(@Field("UserId") String userId,
                                              @Field("Token") String token,
                                              @Field("RcvAddrId") String addressId,
                                              @Field("ShopCartId") String shopCartId,
                                              @Field("isCon") String isCon,
                                              @Field("ChargeType") int chargeType,
                                              @Field("payReason") int payReason,
                                              @Field("MkShopId") String mkShopId);

    /**
     * Unlike the other two creators it sends no RcvAddrId; Count is a String, so the caller
     * formats the quantity.
     */
    @FormUrlEncoded
    @POST("orderAPI/createPeripheryTranOrder")
    Flowable<PayOrderResponse> createPeripheryOrder(@Field("UserId") String userId,
                                               @Field("Token") String token,
                                               @Field("ProductId") String productId,
                                               @Field("SkuId") String skuId,
                                               @Field("Count") String count,
                                               @Field("isCon") String isCon,
                                               @Field("ChargeType") int chargeType,
                                               @Field("payReason") int payReason,
                                               @Field("MkShopId") String mkShopId);

    /**
     * Has the most keys in this interface: ChildSkuId, UserRemark and an int goodsType on top of
     * the single-product keys. A null String such as UserRemark is omitted from the body.
     */
    @FormUrlEncoded
    @POST("orderAPI/createSingleTranOrder")
    Flowable<PayOrderResponse> createSingleOrder(@Field("UserId") String userId,
                                            @Field("Token") String token,
                                            @Field("RcvAddrId") String addressId,
                                            @Field("ProductId") String productId,
                                            @Field("SkuId") String skuId,
                                            @Field("ChildSkuId") String childSkuId,
                                            @Field("Count") String count,
                                            @Field("isCon") String isCon,
                                            @Field("UserRemark") String userRemark,
                                            @Field("ChargeType") int chargeType,
                                            @Field("payReason") int payReason,
                                            @Field("MkShopId") String mkShopId,
                                            @Field("goodsType") int goodsType);

    /**
     * Sends only SuppId with the credentials and parses into BalanceResult.
     */
    @FormUrlEncoded
    @POST("payAPI/getScanCodePayInfo")
    Flowable<BalanceResult> getScanCodePayInfo(@Field("UserId") String userId,
                                          @Field("Token") String token,
                                          @Field("SuppId") String suppId);

    /**
     * Amount and PayOrderSrl are posted as given, and the reply shares PayResultResponse with the
     * WeChat query.
     */
    @FormUrlEncoded
    @POST("payAPI/ZFBSingleQuery")
    Flowable<PayResultResponse> querySingleAlipay(@Field("UserId") String userId,
                                             @Field("Token") String token,
                                             @Field("Amount") String amount,
                                             @Field("PayOrderSrl") String payOrderSrl);

    /**
     * Keys run Amount, Subject, PayOrderSrl, while signWeChat takes PayOrderSrl before Amount.
     * Since all of them are Strings, copying a call between the two compiles but swaps the values.
     */
    @FormUrlEncoded
    @POST("payAPI/ZFBSign")
    Flowable<OrderStringResponse> signAlipay(@Field("UserId") String userId,
                                        @Field("Token") String token,
                                        @Field("Amount") String amount,
                                        @Field("Subject") String subject,
                                        @Field("PayOrderSrl") String payOrderSrl);

    /**
     * Uses the nested path userAPI/offline/showCouponNo, and its key is PayOrderNo, not
     * PayOrderSrl.
     */
    @FormUrlEncoded
    @POST("userAPI/offline/showCouponNo")
    Flowable<CouponCodeResponse> getCouponNo(@Field("UserId") String userId,
                                        @Field("Token") String token,
                                        @Field("PayOrderNo") String payOrderNo);

    /**
     * Adds a String Type key that the Alipay query does not send.
     */
    @FormUrlEncoded
    @POST("payAPI/WXSingleQuery")
    Flowable<PayResultResponse> queryWeChatSingle(@Field("UserId") String userId,
                                             @Field("Token") String token,
                                             @Field("Amount") String amount,
                                             @Field("PayOrderSrl") String payOrderSrl,
                                             @Field("Type") String type);

    /**
     * Returns DetailResult rather than the OrderStringResponse of the Alipay sign call.
     */
    @FormUrlEncoded
    @POST("payAPI/WXSign")
    Flowable<DetailResult> signWeChat(@Field("UserId") String userId,
                                          @Field("Token") String token,
                                          @Field("PayOrderSrl") String payOrderSrl,
                                          @Field("Amount") String amount,
                                          @Field("Subject") String subject);
}
