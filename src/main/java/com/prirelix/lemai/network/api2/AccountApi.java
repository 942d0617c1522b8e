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

import io.reactivex.c_2;

public class AccountApi {

    /**
     * The single-type import makes OrderApi here refer to the network.api interface, not the
     * OrderApi class in this package.
     */
    private final OrderApi api = ServiceFactory.createService(OrderApi.class);

    /**
     * addr, category_id and type are ints in that order.
     */
    public c_2<PointsResponse> getAccountStatistics(String cate,
                                                            String result,
                                                            int addr,
                                                            int category_id,
                                                            int type) {
        return api
                .a(cate, result, addr, category_id, type)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * bindAccount, unbindAccount, getAccountInfo, getAccountBalance and getAccountCoupons each
     * pass three Strings. Only the method called selects the request.
     */
    public c_2<BaseResponse> bindAccount(String status,
                                         String folder,
                                         String did) {
        return api
                .a(status, folder, did)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<BaseResponse> unbindAccount(String os_token,
                                           String mtime,
                                           String uuid) {
        return api
                .b(os_token, mtime, uuid)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This call takes four Strings, the same shape as getAccountLog's b call.
     */
    public c_2<BaseResponse> updateAccount(String mtime,
                                           String apply_id,
                                           String product_url,
                                           String pager) {
        return api
                .a(mtime, apply_id, product_url, pager)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<BaseResponse> getAccountInfo(String goods_url,
                                            String apply_id,
                                            String pager) {
        return api
                .c(goods_url, apply_id, pager)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<OrderDetailResponse> getAccountBalance(String cate,
                                                      String result,
                                                      String remark) {
        return api
                .d(cate, result, remark)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<ApplicationOfReFundDetailResponse> getAccountCoupons(String contents,
                                                                    String secret,
                                                                    String send_code) {
        return api
                .e(contents, secret, send_code)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<LogisticsResponse> getAccountLog(String goods_id,
                                                String goods_url,
                                                String handle_id,
                                                String remark) {
        return api
                .b(goods_id, goods_url, handle_id, remark)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * Eight Strings pass straight through, so their order is not checked.
     */
    public c_2<BaseResponse> createAccount(String mtime,
                                           String params,
                                           String signing,
                                           String id,
                                           String mobile,
                                           String amount,
                                           String jiguang_id,
                                           String contents) {
        return api
                .a(mtime, params, signing, id, mobile, amount, jiguang_id, contents)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


}
