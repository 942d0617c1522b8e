package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.common.ErrorHandler;
import com.prirelix.lemai.data.response.UserInfoResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.client.ServiceFactory;
import com.prirelix.lemai.network.service.UserService;

import io.reactivex.c_2;

/**
 * Each method forwards to UserService, then applies a new ApiTransformer followed by a new
 * ErrorHandler. Arguments are not checked here.
 */
public class UserApi {
    private final UserService userService = ServiceFactory.createService(UserService.class);

    public c_2<UserInfoResponse> fetchUserInfo(String token, String authToken, int selfId) {
        return userService.fetchUserInfo(token, authToken, selfId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<BaseResponse> updateUserInfo(String userId, String timestamp, String avatar, String sign) {
        return userService.updateUserInfo(userId, timestamp, avatar, sign)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<BaseResponse> fetchUserSettings(String token, String authToken) {
        return userService.fetchUserSettings(token, authToken)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * flag is passed as an int without a range check. The result is typed only as BaseResponse.
     */
    public c_2<BaseResponse> fetchUserTag(String userId, String timestamp, int flag, String authToken) {
        return userService.fetchUserTag(userId, timestamp, flag, authToken)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }
}
