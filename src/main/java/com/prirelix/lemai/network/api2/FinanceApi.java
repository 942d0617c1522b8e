package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.common.ErrorHandler;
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
import com.prirelix.lemai.network.service.FinanceService;

import io.reactivex.c_2;

/**
 * Each method forwards its arguments to FinanceService and then applies a new ApiTransformer
 * followed by a new ErrorHandler, in that order. Nothing is checked or converted here, so nulls
 * and empty strings reach the service as given.
 */
public class FinanceApi {
    private final FinanceService financeService;

    /**
     * The service is created once per FinanceApi instance, and every method below reuses it.
     */
    public FinanceApi() {
        this.financeService = ServiceFactory.createService(FinanceService.class);
    }

    /**
     * The arguments are positional and must follow the order of
     * FinanceService.submitMerchantAction. delFlag is the only int among them.
     */
    public c_2<BaseResponse> submitMerchantAction(String merchantId, int delFlag, String autoTime, String memberId, String token, String timestamp, String sign) {
        return this.financeService.submitMerchantAction(merchantId, delFlag, autoTime, memberId, token, timestamp, sign).a(new ApiTransformer()).a(new ErrorHandler());
    }

    /**
     * Thirteen positional arguments, ten of them Strings. Keep the order identical to
     * FinanceService.createPayOrder, because the compiler cannot catch two String arguments
     * swapped. The amount is passed as text and is not parsed here.
     */
    public c_2<PayOrderResponse> createPayOrder(String sign, String paltTradeNo, String subject, String orderId, String content, String amount, String memberId, String currencyType, String gratitudeId, int payType, int adn, String token, int p) {
        return this.financeService.createPayOrder(sign, paltTradeNo, subject, orderId, content, amount, memberId, currencyType, gratitudeId, payType, adn, token, p).a(new ApiTransformer()).a(new ErrorHandler());
    }

    public c_2<RedPacketPayResponse> requestRedPacketPay(String orderId, String memberId, String redId, String method, String p) {
        return this.financeService.requestRedPacketPay(orderId, memberId, redId, method, p).a(new ApiTransformer()).a(new ErrorHandler());
    }

    public c_2<RedPacketPayResponse> confirmRedPacketPay(String memberId, String orderId, String paySubject, String payType) {
        return this.financeService.confirmRedPacketPay(memberId, orderId, paySubject, payType).a(new ApiTransformer()).a(new ErrorHandler());
    }

    public c_2<ConsumeSummaryResponse> fetchConsumeSummary(String token, String memberId, String p) {
        return this.financeService.fetchConsumeSummary(token, memberId, p).a(new ApiTransformer()).a(new ErrorHandler());
    }

    public c_2<OrderStringResponse> fetchOrderString(String memberId, String orderType, String orderSign, String couponId, String p) {
        return this.financeService.fetchOrderString(memberId, orderType, orderSign, couponId, p).a(new ApiTransformer()).a(new ErrorHandler());
    }

    public c_2<PayResultResponse> fetchPayResult(String orderSign, String memberId, String token, String p) {
        return this.financeService.fetchPayResult(orderSign, memberId, token, p).a(new ApiTransformer()).a(new ErrorHandler());
    }

    /**
     * The last service argument is always "2", so callers cannot set it. fetchPayResult calls a
     * different service method with a caller-supplied p.
     */
    public c_2<PayResultResponse> fetchPayResultByType(String orderSign, String memberId, String token, String type) {
        return this.financeService.fetchPayResultByType(orderSign, memberId, token, type, "2").a(new ApiTransformer()).a(new ErrorHandler());
    }

    public c_2<BalanceResult> fetchBalance(String merchantId, String orderId, String needCard) {
        return this.financeService.fetchBalance(merchantId, orderId, needCard).a(new ApiTransformer()).a(new ErrorHandler());
    }

    public c_2<PayOrderResponse> createCouponPayOrder(String merchantId, String couponCurrencyType, String couponId, int sku, String num, String remark, String sign, String token) {
        return this.financeService.createCouponPayOrder(merchantId, couponCurrencyType, couponId, sku, num, remark, sign, token).a(new ApiTransformer()).a(new ErrorHandler());
    }

    public c_2<FinanceResult> fetchFinanceResult(String type, String memberId, String amount, int p, String token) {
        return this.financeService.fetchFinanceResult(type, memberId, amount, p, token).a(new ApiTransformer()).a(new ErrorHandler());
    }

    public c_2<OrderListResponse> fetchOrderList(String merchantId, String orderNos, int p) {
        return this.financeService.fetchOrderList(merchantId, orderNos, p).a(new ApiTransformer()).a(new ErrorHandler());
    }

    public c_2<CouponCodeResponse> fetchCouponCode(String merchantId, String code, String p) {
        return this.financeService.fetchCouponCode(merchantId, code, p).a(new ApiTransformer()).a(new ErrorHandler());
    }

    public c_2<DetailResult> fetchDetail(String couponId, String merchantId, String serverTime, String p, String mobileNumber) {
        return this.financeService.fetchDetail(couponId, merchantId, serverTime, p, mobileNumber).a(new ApiTransformer()).a(new ErrorHandler());
    }

    /**
     * Unlike createPayOrder, amount here is an int, as is point. Both are passed on without any
     * range check.
     */
    public c_2<PayOrderResponse> createPointPayOrder(String memberId, String sign, String merchantId, String orderId, String payType, String source, int amount, int point, String token) {
        return this.financeService.createPointPayOrder(memberId, sign, merchantId, orderId, payType, source, amount, point, token).a(new ApiTransformer()).a(new ErrorHandler());
    }

    public c_2<PayOrderResponse> createMemberPayOrder(String token, String sign, String memberId, String merchantId, String couponId, int num, int flag, String timestamp) {
        return this.financeService.createMemberPayOrder(token, sign, memberId, merchantId, couponId, num, flag, timestamp).a(new ApiTransformer()).a(new ErrorHandler());
    }
}
