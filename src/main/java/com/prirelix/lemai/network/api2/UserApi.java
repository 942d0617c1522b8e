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

    public Flowable<CartResponse> fetchUserInfo(String token, String authToken, int selfId) {
        return userService.getShopCartList(token, authToken, selfId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> updateUserInfo(String userId, String timestamp, String avatar, String sign) {
        return userService.deleteShopCartProduct(userId, timestamp, avatar, sign)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> fetchUserSettings(String token, String authToken) {
        return userService.deleteInvalidProducts(token, authToken)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * flag is passed as an int without a range check. The result is typed only as BaseResponse.
     */
    public Flowable<BaseResponse> fetchUserTag(String userId, String timestamp, int flag, String authToken) {
        return userService.updateCartProdCount(userId, timestamp, flag, authToken)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }
}
