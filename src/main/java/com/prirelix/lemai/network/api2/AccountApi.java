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
     * The single-type import makes OrderApi here refer to the network.api interface, not the
     * OrderApi class in this package.
     */
    private final OrderApi api = ServiceFactory.createService(OrderApi.class);

    /**
     * addr, category_id and type are ints in that order.
     */
    public Flowable<PointsResponse> getAccountStatistics(String cate,
                                                            String result,
                                                            int addr,
                                                            int category_id,
                                                            int type) {
        return api
                .getOrderOnlineList(cate, result, addr, category_id, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * bindAccount, unbindAccount, getAccountInfo, getAccountBalance and getAccountCoupons each
     * pass three Strings. Only the method called selects the request.
     */
    public Flowable<BaseResponse> bindAccount(String status,
                                         String folder,
                                         String did) {
        return api
                .cancelOrder(status, folder, did)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> unbindAccount(String os_token,
                                           String mtime,
                                           String uuid) {
        return api
                .deleteOrder(os_token, mtime, uuid)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> updateAccount(String mtime,
                                           String apply_id,
                                           String product_url,
                                           String pager) {
        return api
                .revocationRefund(mtime, apply_id, product_url, pager)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> getAccountInfo(String goods_url,
                                            String apply_id,
                                            String pager) {
        return api
                .orderReceive(goods_url, apply_id, pager)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<OrderDetailResponse> getAccountBalance(String cate,
                                                      String result,
                                                      String remark) {
        return api
                .getOrderDetail(cate, result, remark)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ApplicationOfReFundDetailResponse> getAccountCoupons(String contents,
                                                                    String secret,
                                                                    String send_code) {
        return api
                .getApplicationOfReFundDetail(contents, secret, send_code)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<LogisticsResponse> getAccountLog(String goods_id,
                                                String goods_url,
                                                String handle_id,
                                                String remark) {
        return api
                .getKuaidiInfo(goods_id, goods_url, handle_id, remark)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Eight Strings pass straight through, so their order is not checked.
     */
    public Flowable<BaseResponse> createAccount(String mtime,
                                           String params,
                                           String signing,
                                           String id,
                                           String mobile,
                                           String amount,
                                           String jiguang_id,
                                           String contents) {
        return api
                .applicationOfReFund(mtime, params, signing, id, mobile, amount, jiguang_id, contents)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


}
