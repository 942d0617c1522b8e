/*
 * Exposes PayApi calls as typed Flowables, one public method per service method, with the
 * parameters in the service's order. The service reference is fetched in the constructor and kept
 * in a final field, which is the only state. The methods share nothing else and need no particular
 * call order. userId is the first parameter of every method, the reverse of the token-first order
 * used by AccountApi2. token comes second in every method except checkCanPay, where chargeType
 * sits between userId and token.
 */
package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.rx.ErrorHandler;
import com.prirelix.lemai.data.response.FinanceResult;
import com.prirelix.lemai.data.response.BalanceResult;
import com.prirelix.lemai.data.response.OrderListResponse;
import com.prirelix.lemai.data.response.DetailResult;
import com.prirelix.lemai.data.response.ConsumeSummaryResponse;
import com.prirelix.lemai.data.response.RedPacketPayResponse;
import com.prirelix.lemai.data.response.CouponCodeResponse;
import com.prirelix.lemai.data.response.PayOrderResponse;
import com.prirelix.lemai.data.response.OrderStringResponse;
import com.prirelix.lemai.data.response.PayResultResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.client.ServiceFactory;
import com.prirelix.lemai.network.api.PayApi;

import io.reactivex.Flowable;

/**
 * Each method forwards its arguments to PayApi and then applies a new ApiTransformer
 * followed by a new ErrorHandler, in that order. Nothing is checked or converted here, so nulls
 * and empty strings reach the service as given.
 */
public class FinanceApi {
    /**
     * Set only in the constructor and final, so every method of an instance uses the one reference
     * that ServiceFactory returned.
     */
    private final PayApi financeService;

    /**
     * Fetches the service once per FinanceApi instance and does nothing else.
     */
    public FinanceApi() {
        this.financeService = ServiceFactory.createService(PayApi.class);
    }

    /**
     * The arguments are positional and must follow the order of
     * PayApi.checkCanPay. chargeType is the only int among them.
     */
    public Flowable<BaseResponse> checkCanPay(String userId, int chargeType, String token, String suppId, String money, String isCoupon, String couponMoney) {
        // money and couponMoney are Strings, so amounts pass through as text with no parsing or
        // rounding here.
        return this.financeService.checkCanPay(userId, chargeType, token, suppId, money, isCoupon, couponMoney).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * Thirteen positional arguments, ten of them Strings. Keep the order identical to
     * PayApi.createSingleOrder, because the compiler cannot catch two String arguments
     * swapped. The count is passed as text and is not parsed here.
     */
    public Flowable<PayOrderResponse> createSingleOrder(String userId, String token, String addressId, String productId, String skuId, String childSkuId, String count, String isCon, String userRemark, int chargeType, int payReason, String mkShopId, int goodsType) {
        // count and isCon are adjacent Strings. chargeType, payReason and goodsType are ints, and
        // mkShopId is the only String between payReason and goodsType.
        return this.financeService.createSingleOrder(userId, token, addressId, productId, skuId, childSkuId, count, isCon, userRemark, chargeType, payReason, mkShopId, goodsType).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * payPass is forwarded exactly as given; this layer neither checks nor transforms it.
     */
    public Flowable<RedPacketPayResponse> payByWallet(String userId, String token, String payOrderSrl, String isCoupon, String payPass) {
        return this.financeService.payByWallet(userId, token, payOrderSrl, isCoupon, payPass).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * Same shape as payByWallet without isCoupon, and both return RedPacketPayResponse.
     */
    public Flowable<RedPacketPayResponse> payByChuangke(String userId, String token, String payOrderSrl, String payPass) {
        return this.financeService.payByChuangke(userId, token, payOrderSrl, payPass).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * Takes a payOrderSrl like the pay methods but returns ConsumeSummaryResponse, not
     * RedPacketPayResponse.
     */
    public Flowable<ConsumeSummaryResponse> getPayRedPacket(String userId, String token, String payOrderSrl) {
        return this.financeService.getPayRedPacket(userId, token, payOrderSrl).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * amount comes before subject and payOrderSrl here. signWeChat takes payOrderSrl first, then
     * amount and subject. All are Strings, so mixing the two orders compiles.
     */
    public Flowable<OrderStringResponse> signAlipay(String userId, String token, String amount, String subject, String payOrderSrl) {
        return this.financeService.signAlipay(userId, token, amount, subject, payOrderSrl).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * amount comes before payOrderSrl, the same order queryWeChatSingle takes.
     */
    public Flowable<PayResultResponse> querySingleAlipay(String userId, String token, String amount, String payOrderSrl) {
        return this.financeService.querySingleAlipay(userId, token, amount, payOrderSrl).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * The last service argument is always "2", so callers cannot set it. querySingleAlipay calls a
     * different service method, without the Type field.
     */
    public Flowable<PayResultResponse> queryWeChatSingle(String userId, String token, String amount, String payOrderSrl) {
        return this.financeService.queryWeChatSingle(userId, token, amount, payOrderSrl, "2").compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * Returns BalanceResult for a suppId, and no amount is sent.
     */
    public Flowable<BalanceResult> getScanCodePayInfo(String userId, String token, String suppId) {
        return this.financeService.getScanCodePayInfo(userId, token, suppId).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * type is an int but payReason is a String here, while the create order methods take payReason
     * as an int. couponMoney comes before isCoupon, the reverse of checkCanPay's isCoupon then
     * couponMoney.
     */
    public Flowable<PayOrderResponse> getPayTradeNumber(String userId, String token, String suppId, int type, String orderMoney, String couponMoney, String isCoupon, String payReason) {
        return this.financeService.getPayTradeNumber(userId, token, suppId, type, orderMoney, couponMoney, isCoupon, payReason).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * Shares the first five parameters of getPayTradeNumber in the same order but returns
     * FinanceResult.
     */
    public Flowable<FinanceResult> payConsume(String userId, String token, String suppId, int type, String orderMoney) {
        return this.financeService.payConsume(userId, token, suppId, type, orderMoney).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * page is an int passed on unchanged, without a range check.
     */
    public Flowable<OrderListResponse> getOrderHistory(String userId, String token, int page) {
        return this.financeService.getOrderHistory(userId, token, page).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * The order identifier is named payOrderNo here rather than payOrderSrl and is forwarded as
     * the third argument.
     */
    public Flowable<CouponCodeResponse> getCouponNo(String userId, String token, String payOrderNo) {
        return this.financeService.getCouponNo(userId, token, payOrderNo).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    public Flowable<DetailResult> signWeChat(String userId, String token, String payOrderSrl, String amount, String subject) {
        return this.financeService.signWeChat(userId, token, payOrderSrl, amount, subject).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * chargeType and payReason are ints here. Both are passed on without any range check.
     */
    public Flowable<PayOrderResponse> createPeripheryOrder(String userId, String token, String productId, String skuId, String count, String isCon, int chargeType, int payReason, String mkShopId) {
        // Unlike createSingleOrder, this sends no addressId, childSkuId, userRemark or goodsType.
        return this.financeService.createPeripheryOrder(userId, token, productId, skuId, count, isCon, chargeType, payReason, mkShopId).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * shopCartId takes the place of productId, skuId and count. As in the other create calls,
     * isCon comes before chargeType.
     */
    public Flowable<PayOrderResponse> createShopCartOrder(String userId, String token, String addressId, String shopCartId, String isCon, int chargeType, int payReason, String mkShopId) {
        return this.financeService.createShopCartOrder(userId, token, addressId, shopCartId, isCon, chargeType, payReason, mkShopId).compose(new ApiTransformer()).compose(new ErrorHandler());
    }
}
