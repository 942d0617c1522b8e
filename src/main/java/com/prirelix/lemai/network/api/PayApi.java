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

import io.reactivex.c_2;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.o;

/*支付*/
public interface PayApi {

    /**
     * ChargeMoney and CouponMoney are Strings, so the caller decides their decimal formatting.
     * ChargeType is the only numeric field.
     */
    @e
    @o(a = "userAPI/isCanPay")
    c_2<BaseResponse> checkCanPay(@c(a = "UserId") String userId,
                                  @c(a = "ChargeType") int chargeType,
                                  @c(a = "Token") String token,
                                  @c(a = "SuppId") String suppId,
                                  @c(a = "ChargeMoney") String money,
                                  @c(a = "IsCoupon") String iscoupon,
                                  @c(a = "CouponMoney") String couponmoney);

    /**
     * Paging here uses the key "page", while several other lists use "CurrentPage".
     */
    @e
    @o(a = "userAPI/orderHistoryList")
    c_2<OrderListResponse> getOrderHistory(@c(a = "UserId") String userId,
                                           @c(a = "Token") String token,
                                           @c(a = "page") int page);

    @e
    @o(a = "userAPI/showPayHongbao")
    c_2<ConsumeSummaryResponse> getPayRedPacket(@c(a = "UserId") String userId,
                                                @c(a = "Token") String token,
                                                @c(a = "PayOrderSrl") String payOrderSrl);

    /**
     * Type is an int and OrderMoney a String, so the amount's format comes from the caller.
     */
    @e
    @o(a = "payAPI/payConsume")
    c_2<FinanceResult> payConsume(@c(a = "UserId") String userId,
                                               @c(a = "Token") String token,
                                               @c(a = "SuppId") String suppId,
                                               @c(a = "Type") int type,
                                               @c(a = "OrderMoney") String ordermoney);

    /**
     * The reason is sent as "PayReason" and typed String here, but the order-creation calls send
     * "payReason" as an int. Keep each key spelled exactly as written.
     */
    @e
    @o(a = "genaralAPI/getPayTradeNumber")
    c_2<PayOrderResponse> getPayTradeNumber(@c(a = "UserId") String userId,
                                            @c(a = "Token") String token,
                                            @c(a = "SuppId") String suppId,
                                            @c(a = "ChargeType") int type,
                                            @c(a = "ChargeMoney") String ordermoney,
                                            @c(a = "CouponMoney") String couponMoney,
                                            @c(a = "IsCoupon") String isCoupon,
                                            @c(a = "PayReason") String payReason);

    /**
     * The order is named by PayOrderSrl and the password is sent under PayPass.
     */
    @e
    @o(a = "payAPI/chuangkePay")
    c_2<RedPacketPayResponse> payByChuangke(@c(a = "UserId") String userId,
                                            @c(a = "Token") String token,
                                            @c(a = "PayOrderSrl") String payOrderSrl,
                                            @c(a = "PayPass") String payPass);

    /**
     * It takes the same fields as payByChuangke plus IsCoupon, and returns the same response type.
     */
    @e
    @o(a = "userAPI/qianbaoPay")
    c_2<RedPacketPayResponse> payByWallet(@c(a = "UserId") String userId,
                                          @c(a = "Token") String token,
                                          @c(a = "PayOrderSrl") String payOrderSrl,
                                          @c(a = "IsCoupon") String isCoupon,
                                          @c(a = "PayPass") String payPass);

    /**
     * This call shares UserId, Token, isCon, ChargeType, payReason and MkShopId with the other two
     * creation calls. "isCon" and "payReason" start lower-case and must stay that way.
     */
    @e
    @o(a = "orderAPI/createShopCartOrder")
    c_2<PayOrderResponse> createShopCartOrder(@c(a = "UserId") String userId,
                                              @c(a = "Token") String token,
                                              @c(a = "RcvAddrId") String addressId,
                                              @c(a = "ShopCartId") String shopCartId,
                                              @c(a = "isCon") String isCon,
                                              @c(a = "ChargeType") int chargeType,
                                              @c(a = "payReason") int payReason,
                                              @c(a = "MkShopId") String mkShopId);

    /**
     * This call has no RcvAddrId, unlike createShopCartOrder and createSingleOrder.
     */
    @e
    @o(a = "orderAPI/createPeripheryTranOrder")
    c_2<PayOrderResponse> createPeripheryOrder(@c(a = "UserId") String userId,
                                               @c(a = "Token") String token,
                                               @c(a = "ProductId") String productId,
                                               @c(a = "SkuId") String skuId,
                                               @c(a = "Count") String count,
                                               @c(a = "isCon") String isCon,
                                               @c(a = "ChargeType") int chargeType,
                                               @c(a = "payReason") int payReason,
                                               @c(a = "MkShopId") String mkShopId);

    /**
     * Count is a String even though it holds a quantity. goodsType and ChildSkuId are sent only by
     * this creation call.
     */
    @e
    @o(a = "orderAPI/createSingleTranOrder")
    c_2<PayOrderResponse> createSingleOrder(@c(a = "UserId") String userId,
                                            @c(a = "Token") String token,
                                            @c(a = "RcvAddrId") String addressId,
                                            @c(a = "ProductId") String productId,
                                            @c(a = "SkuId") String skuId,
                                            @c(a = "ChildSkuId") String childSkuId,
                                            @c(a = "Count") String count,
                                            @c(a = "isCon") String isCon,
                                            @c(a = "UserRemark") String userRemark,
                                            @c(a = "ChargeType") int chargeType,
                                            @c(a = "payReason") int payReason,
                                            @c(a = "MkShopId") String mkShopId,
                                            @c(a = "goodsType") int goodsType);

    @e
    @o(a = "payAPI/getScanCodePayInfo")
    c_2<BalanceResult> getScanCodePayInfo(@c(a = "UserId") String userId,
                                          @c(a = "Token") String token,
                                          @c(a = "SuppId") String suppId);

    @e
    @o(a = "payAPI/ZFBSingleQuery")
    c_2<PayResultResponse> querySingleAlipay(@c(a = "UserId") String userId,
                                             @c(a = "Token") String token,
                                             @c(a = "Amount") String amount,
                                             @c(a = "PayOrderSrl") String payOrderSrl);

    /**
     * Arguments go out as Amount, Subject, PayOrderSrl, while signWeChat takes PayOrderSrl before
     * Amount and Subject. All are Strings, so a call that swaps them still compiles and sends the
     * wrong values.
     */
    @e
    @o(a = "payAPI/ZFBSign")
    c_2<OrderStringResponse> signAlipay(@c(a = "UserId") String userId,
                                        @c(a = "Token") String token,
                                        @c(a = "Amount") String amount,
                                        @c(a = "Subject") String subject,
                                        @c(a = "PayOrderSrl") String payOrderSrl);

    /**
     * The order key here is "PayOrderNo", not the "PayOrderSrl" used by the pay and query calls.
     */
    @e
    @o(a = "userAPI/offline/showCouponNo")
    c_2<CouponCodeResponse> getCouponNo(@c(a = "UserId") String userId,
                                        @c(a = "Token") String token,
                                        @c(a = "PayOrderNo") String payOrderNo);

    /**
     * Unlike querySingleAlipay, this also sends a Type field, typed String.
     */
    @e
    @o(a = "payAPI/WXSingleQuery")
    c_2<PayResultResponse> queryWeChatSingle(@c(a = "UserId") String userId,
                                             @c(a = "Token") String token,
                                             @c(a = "Amount") String amount,
                                             @c(a = "PayOrderSrl") String payOrderSrl,
                                             @c(a = "Type") String type);

    /**
     * The positional order here is PayOrderSrl, Amount, Subject, which differs from signAlipay.
     * Check the call sites when moving code between the two.
     */
    @e
    @o(a = "payAPI/WXSign")
    c_2<DetailResult> signWeChat(@c(a = "UserId") String userId,
                                          @c(a = "Token") String token,
                                          @c(a = "PayOrderSrl") String payOrderSrl,
                                          @c(a = "Amount") String amount,
                                          @c(a = "Subject") String subject);
}
