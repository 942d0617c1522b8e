package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.rx.ErrorHandler;
import com.prirelix.lemai.data.response.CartResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.client.ServiceFactory;
import com.prirelix.lemai.network.api.ShopCartApi;

import io.reactivex.Flowable;

/**
 * Each method forwards to ShopCartApi, then applies a new ApiTransformer followed by a new
 * ErrorHandler. Arguments are not checked here.
 */
public class UserApi {
    private final ShopCartApi userService = ServiceFactory.createService(ShopCartApi.class);

    public Flowable<CartResponse> getShopCartList(String token, String userId, int page) {
        return userService.getShopCartList(token, userId, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> deleteShopCartProduct(String token, String userId, String mkShopId, String prodCartId) {
        return userService.deleteShopCartProduct(token, userId, mkShopId, prodCartId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> deleteInvalidProducts(String token, String userId) {
        return userService.deleteInvalidProducts(token, userId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * count is passed as an int without a range check. The result is typed only as BaseResponse.
     */
    public Flowable<BaseResponse> updateCartProdCount(String token, String userId, int count, String prodCartId) {
        return userService.updateCartProdCount(token, userId, count, prodCartId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }
}
