package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.rx.ErrorHandler;
import com.prirelix.lemai.data.response.HomeDataResponse;
import com.prirelix.lemai.data.response.LinkResponse;
import com.prirelix.lemai.data.response.MobileRegularResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.api.MainApi;
import com.prirelix.lemai.network.client.ServiceFactory;

import io.reactivex.c_2;

import retrofit2.b.o;

public class AppApi {

    /**
     * Every AppApi instance builds its own client and service through ServiceFactory.
     */
    private final MainApi api = ServiceFactory.createService(MainApi.class);

    @retrofit2.b.e
    @o(a = "genaralAPI/versionUpdate")
    public c_2<LinkResponse> getVersionUpdate(
            String platform,
            String version) {

        return api.a(platform, version).a(new ApiTransformer()).a(new ErrorHandler());
    }

    /**
     * Overloads are chosen by argument type. If these parameters became Strings, this call would
     * send the same request as getVersionUpdate.
     */
    public c_2<HomeDataResponse> getHomeData(int handle_id, int form) {
        return api
                .a(handle_id, form)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<MobileRegularResponse> getBanners() {
        return api
                .a()
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }
}
