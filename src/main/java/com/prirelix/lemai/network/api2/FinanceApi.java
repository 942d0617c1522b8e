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
    private final PayApi financeService;

    /**
     * The service is created once per FinanceApi instance, and every method below reuses it.
     */
    public FinanceApi() {
        this.financeService = ServiceFactory.createService(PayApi.class);
    }

    /**
     * The arguments are positional and must follow the order of
     * PayApi.checkCanPay. delFlag is the only int among them.
     */
    public Flowable<BaseResponse> submitMerchantAction(String merchantId, int delFlag, String autoTime, String memberId, String token, String timestamp, String sign) {
        return this.financeService.checkCanPay(merchantId, delFlag, autoTime, memberId, token, timestamp, sign).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * Thirteen positional arguments, ten of them Strings. Keep the order identical to
     * PayApi.createSingleOrder, because the compiler cannot catch two String arguments
     * swapped. The amount is passed as text and is not parsed here.
     */
    public Flowable<PayOrderResponse> createPayOrder(String sign, String paltTradeNo, String subject, String orderId, String content, String amount, String memberId, String currencyType, String gratitudeId, int payType, int adn, String token, int p) {
        return this.financeService.createSingleOrder(sign, paltTradeNo, subject, orderId, content, amount, memberId, currencyType, gratitudeId, payType, adn, token, p).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    public Flowable<RedPacketPayResponse> requestRedPacketPay(String orderId, String memberId, String redId, String method, String p) {
        return this.financeService.payByWallet(orderId, memberId, redId, method, p).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    public Flowable<RedPacketPayResponse> confirmRedPacketPay(String memberId, String orderId, String paySubject, String payType) {
        return this.financeService.payByChuangke(memberId, orderId, paySubject, payType).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    public Flowable<ConsumeSummaryResponse> fetchConsumeSummary(String token, String memberId, String p) {
        return this.financeService.getPayRedPacket(token, memberId, p).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    public Flowable<OrderStringResponse> fetchOrderString(String memberId, String orderType, String orderSign, String couponId, String p) {
        return this.financeService.signAlipay(memberId, orderType, orderSign, couponId, p).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    public Flowable<PayResultResponse> fetchPayResult(String orderSign, String memberId, String token, String p) {
        return this.financeService.querySingleAlipay(orderSign, memberId, token, p).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * The last service argument is always "2", so callers cannot set it. fetchPayResult calls a
     * different service method with a caller-supplied p.
     */
    public Flowable<PayResultResponse> fetchPayResultByType(String orderSign, String memberId, String token, String type) {
        return this.financeService.queryWeChatSingle(orderSign, memberId, token, type, "2").compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    public Flowable<BalanceResult> fetchBalance(String merchantId, String orderId, String needCard) {
        return this.financeService.getScanCodePayInfo(merchantId, orderId, needCard).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    public Flowable<PayOrderResponse> createCouponPayOrder(String merchantId, String couponCurrencyType, String couponId, int sku, String num, String remark, String sign, String token) {
        return this.financeService.getPayTradeNumber(merchantId, couponCurrencyType, couponId, sku, num, remark, sign, token).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    public Flowable<FinanceResult> fetchFinanceResult(String type, String memberId, String amount, int p, String token) {
        return this.financeService.payConsume(type, memberId, amount, p, token).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    public Flowable<OrderListResponse> fetchOrderList(String merchantId, String orderNos, int p) {
        return this.financeService.getOrderHistory(merchantId, orderNos, p).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    public Flowable<CouponCodeResponse> fetchCouponCode(String merchantId, String code, String p) {
        return this.financeService.getCouponNo(merchantId, code, p).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    public Flowable<DetailResult> fetchDetail(String couponId, String merchantId, String serverTime, String p, String mobileNumber) {
        return this.financeService.signWeChat(couponId, merchantId, serverTime, p, mobileNumber).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * Unlike createPayOrder, amount here is an int, as is point. Both are passed on without any
     * range check.
     */
    public Flowable<PayOrderResponse> createPointPayOrder(String memberId, String sign, String merchantId, String orderId, String payType, String source, int amount, int point, String token) {
        return this.financeService.createPeripheryOrder(memberId, sign, merchantId, orderId, payType, source, amount, point, token).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    public Flowable<PayOrderResponse> createMemberPayOrder(String token, String sign, String memberId, String merchantId, String couponId, int num, int flag, String timestamp) {
        return this.financeService.createShopCartOrder(token, sign, memberId, merchantId, couponId, num, flag, timestamp).compose(new ApiTransformer()).compose(new ErrorHandler());
    }
}
