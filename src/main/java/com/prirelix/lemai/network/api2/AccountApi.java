/*
 * Forwards each call to the network.api.OrderApi proxy, passing the arguments unchanged and in the
 * same order. That proxy type is different from the api2 OrderApi class, although the simple names
 * match. Every method composes the proxy's result with ApiTransformer first and ErrorHandler
 * second, and returns the result as one Flowable per request. The class holds no state besides the
 * proxy, and its methods need no particular call order.
 */
package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.rx.ErrorHandler;
import com.prirelix.lemai.data.response.ApplicationOfReFundDetailResponse;
import com.prirelix.lemai.data.response.LogisticsResponse;
import com.prirelix.lemai.data.response.OrderDetailResponse;
import com.prirelix.lemai.data.response.PointsResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api.OrderApi;
import com.prirelix.lemai.network.client.ServiceFactory;

import io.reactivex.Flowable;

public class AccountApi {

    /**
     * The proxy is created when AccountApi is constructed. ServiceFactory builds a new OkHttp
     * client and Retrofit instance on every createService call, so each AccountApi instance has
     * its own client.
     */
    private final OrderApi api = ServiceFactory.createService(OrderApi.class);

    /**
     * state, page and type are ints in that order.
     */
    public Flowable<PointsResponse> getOrderOnlineList(String token,
                                                            String userId,
                                                            int state,
                                                            int page,
                                                            int type) {
        // ErrorHandler is applied to what ApiTransformer emits, so it also sees errors raised
        // inside ApiTransformer. With the RxJava2 call adapter set up in ServiceFactory, nothing
        // is sent until the Flowable is subscribed, and each new subscription sends the request
        // again.
        return api
                .getOrderOnlineList(token, userId, state, page, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * cancelOrder, deleteOrder, orderReceive, getOrderDetail and getApplicationOfReFundDetail each
     * pass three Strings. Only the method called selects the request.
     */
    public Flowable<BaseResponse> cancelOrder(String token,
                                         String userId,
                                         String orderId) {
        return api
                .cancelOrder(token, userId, orderId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> deleteOrder(String token,
                                           String userId,
                                           String orderId) {
        return api
                .deleteOrder(token, userId, orderId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This call takes orderNum and id, not orderId, after token and userId. All four are Strings,
     * so a swap compiles and hands the values to the wrong proxy parameters.
     */
    public Flowable<BaseResponse> revocationRefund(String token,
                                           String userId,
                                           String orderNum,
                                           String id) {
        return api
                .revocationRefund(token, userId, orderNum, id)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> orderReceive(String token,
                                            String userId,
                                            String orderId) {
        return api
                .orderReceive(token, userId, orderId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<OrderDetailResponse> getOrderDetail(String token,
                                                      String userId,
                                                      String orderId) {
        return api
                .getOrderDetail(token, userId, orderId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This call takes orderNum where getOrderDetail takes orderId. The types match, so passing one
     * id in place of the other compiles.
     */
    public Flowable<ApplicationOfReFundDetailResponse> getApplicationOfReFundDetail(String token,
                                                                    String userId,
                                                                    String orderNum) {
        return api
                .getApplicationOfReFundDetail(token, userId, orderNum)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * suppId follows orderId. Both are Strings, so the compiler cannot catch a swap.
     */
    public Flowable<LogisticsResponse> getKuaidiInfo(String token,
                                                String userId,
                                                String orderId,
                                                String suppId) {
        return api
                .getKuaidiInfo(token, userId, orderId, suppId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * All eight arguments are Strings and are forwarded in this exact order. Reordering them, here
     * or at a call site, still compiles but hands the values to the wrong proxy parameters.
     */
    public Flowable<BaseResponse> applicationOfReFund(String token,
                                           String userId,
                                           String orderNum,
                                           String bankCardId,
                                           String refundReason,
                                           String goodsState,
                                           String refundRemark,
                                           String refundVoucher) {
        return api
                .applicationOfReFund(token, userId, orderNum, bankCardId, refundReason, goodsState, refundRemark, refundVoucher)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


}
