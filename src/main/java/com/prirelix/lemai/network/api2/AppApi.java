/*
 * Wraps three MainApi calls, passing their arguments straight through and composing each returned
 * Flowable with ApiTransformer and then ErrorHandler.
 */
package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.rx.ErrorHandler;
import com.prirelix.lemai.data.response.HomeDataResponse;
import com.prirelix.lemai.data.response.LinkResponse;
import com.prirelix.lemai.data.response.MobileRegularResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.api.MainApi;
import com.prirelix.lemai.network.client.ServiceFactory;

import io.reactivex.Flowable;

import retrofit2.http.POST;

public class AppApi {

    /**
     * The proxy is built once per AppApi instance, and ServiceFactory gives each instance its own
     * OkHttp client.
     */
    private final MainApi api = ServiceFactory.createService(MainApi.class);

    @retrofit2.http.FormUrlEncoded
    @POST("genaralAPI/versionUpdate")
    public Flowable<LinkResponse> getVersionUpdate(
            String platform,
            String version) {

        return api.versionUpdate(platform, version).compose(new ApiTransformer()).compose(new ErrorHandler());
    }

    /**
     * type and currentPage are both ints, so swapped arguments compile. Neither value is
     * range-checked before it is sent.
     */
    public Flowable<HomeDataResponse> getNews(int type, int currentPage) {
        return api
                .getNews(type, currentPage)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<MobileRegularResponse> getMobileRegularExpression() {
        return api
                .getMobileRegularExpression()
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }
}
